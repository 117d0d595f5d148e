/*
 * Lists the framework's service identities as singleton constants, each labelled with a short tag
 * and description; an EventId pairs one of them with an event kind to address an event, as
 * ServiceSequencer does for every START and STOP it sends.
 */
package com.telvotra.ppf.event;

public final class ServiceType extends IdentifiedType
{

    /**
     * ServiceContainer subscribes to STARTED, START_ERROR and STOPPED under this type, so
     * lifecycle replies must carry it to reach the sequencer.
     */
    public static final ServiceType SYSTEM = new ServiceType("SYSTM: System service.");

    /**
     * Every START and STOP from ServiceSequencer carries this type, and ShutdownEvent uses it both
     * in its id and as its second argument.
     */
    public static final ServiceType SERVICE_MANAGER = new ServiceType("SMGR : Service Manager service.");
    /**
     * Private and non-final like several constants below, so only code inside this class can read
     * or reassign it.
     */
    private static ServiceType TRANSPORT = new ServiceType("TRANS: Transport service.");
    public static final ServiceType CONNECTION = new ServiceType("CONN : Connection service.");
    public static final ServiceType LOCATION = new ServiceType("LOC  : Location service.");
    private static ServiceType PROTOCOL = new ServiceType("PROTO: Protocol service.");
    public static final ServiceType CONFIGURATION = new ServiceType("CONF : Configuration service.");
    public static final ServiceType TEST = new ServiceType("TEST : Test service.");
    public static final ServiceType PEER = new ServiceType("PEER : Peer service.");
    public static final ServiceType APPLICATION = new ServiceType("APP   : Application service.");

    public static final ServiceType FILE_TRANSFER = new ServiceType("FT    : File tarnsfer service.");
    public static final ServiceType TIMEOUT = new ServiceType("TIMEOUT: Timeout service.");

    private static ServiceType DIAC_READ_APPS = new ServiceType("DIAC   : DIAC service to read applications list.");
    private static ServiceType DIAC_MONITOR_APPS = new ServiceType("DIAC   : DIAC service to monitor applications.");
    private static ServiceType DIAC_CONTROL_ADS = new ServiceType("DIAC   : DIAC service to control ads.");
    /**
     * From here the public constants are the identities other packages can reference directly.
     */
    public  static final ServiceType TREX = new ServiceType("TREX   : Protocol Engine service.");
    public  static final ServiceType PROXY = new ServiceType("PPF  : Proxy service.");
    public  static final ServiceType PPF_DIRECT = new ServiceType("PPFD : PPF direct service.");
    public  static final ServiceType PROXY_CHANNEL = new ServiceType("PROXY  : Channel service.");
    public  static final ServiceType PROXY_SELECTOR = new ServiceType("PROXY  : PPF Selector");

    private static ServiceType  DCEP = new ServiceType("DCEP  : Diac CE Protocol");
    public  static final ServiceType DCE_LOADER = new ServiceType("DCELD : Diac CE Loader");
    private static ServiceType  DCE_GATE = new ServiceType("DCEGTE: Diac CE Gate");
    private static ServiceType  DCE_STATISTIC = new ServiceType("DCESTT: Diac CE Statistic");
    private static ServiceType  APP_INSTALL = new ServiceType("APPINST: DIAC service to install apps");
    private static ServiceType  APP_MANAGER = new ServiceType("APPMNGR: DIACCE App Manager");
    private static ServiceType HTTP = new ServiceType("HTTP: HTTP service");

    private static ServiceType D4C_PROTOCOL = new ServiceType("D4CP: D4C Protocol service");
    private static ServiceType D4C_NOTIFICATION = new ServiceType("D4CN: D4C notification service");
    private static ServiceType AD_DISPLAY = new ServiceType("ADDSP: Ad display service");
    private static ServiceType USER_MODEL = new ServiceType("UM: Usre model service");
    private static ServiceType CACHE = new ServiceType("CACH: Caching service");

    public static final ServiceType LISTENER = new ServiceType("LIST  : Listener Service.");



    /**
     * Private, so the constants declared here are the only instances and callers compare against
     * these fixed identities; unlike the event kinds, only a description is passed to
     * IdentifiedType.
     */
    private ServiceType(String description)
    {
        super(description);
    }

}
