package com.zentarel;

import android.app.Application;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Environment;

import com.core.storage.FileStorageSource;
import com.core.storage.LicenseStore;
import com.core.storage.LicenseStorage;
import com.core.storage.StorageRegistry;
import com.core.net.JsonParser;
import com.core.net.JsonSerializer;
import com.core.net.ParserRegistry;
import com.core.net.PlatformNetwork;
import com.core.net.SerializerRegistry;
import com.framework.concurrent.MessageQueue;
import com.core.concurrent.TaskQueue;
import com.core.util.CrashReporter;
import com.a.location.LocationTrackerRegistry;
import com.a.location.PlatformLocationTracker;
import com.a.log.AndroidLogChannel;
import com.a.log.AsyncLogChannel;
import com.a.log.CompositeLogChannel;
import com.a.log.FormattingLogChannel;
import com.a.log.Logger;
import com.core.log.MessageFormatter;
import com.a.log.StackTraceFormatter;
import com.a.prefs.ConfigFile;
import com.ff.contacts.storage.CachingProfileStorage;
import com.ff.contacts.storage.ContactStorage;
import com.ff.contacts.storage.GatedProfileStorage;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.contacts.storage.SqliteContactStorage;
import com.ff.contacts.storage.TimestampedStorage;
import com.ff.storage.UserFilterStorage;
import com.ff.daemon.contacts.ContactCollector;
import com.ff.daemon.contacts.ReplyAddressFiller;
import com.ff.daemon.contacts.SelfContactSender;
import com.ff.daemon.contacts.TextMessageSender;
import com.ff.proximity.Connection;
import com.ff.proximity.ConnectionFactory;
import com.ff.proximity.LocationConnection;
import com.ff.proximity.Peer;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.analytics.AnalyticsTracker;
import com.ff.analytics.ErrorTrackingListener;
import com.ff.daemon.ConnectivityListener;
import com.ff.daemon.IncomingMessageNotifier;
import com.ff.daemon.NetworkService;
import com.ff.matching.MatchFinder;
import com.ff.matching.MatchFinderAdapter;
import com.ff.utils.FakeProfiles;
import com.ff.utils.FullNameFormatter;
import com.ff.utils.LogAutoConfigurator;
import com.ff.utils.PresenceTracker;
import com.ff.utils.ProfileQuickAccess;
import com.ff.utils.VerbosityConfigurator;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * ContactApplication is user-facing application class that holds global
 * client settings, storages and the network daemon.
 */
public class ContactApplication extends Application
{
  /**
   * Singleton instance.
   */
  private static ContactApplication instance;

  /**
   * Global application settings wrapper.
   */
  private final AppSettings preferences = new AppSettings();

  /**
   * Log channel dispatching messages to its registered channels.
   */
  private final CompositeLogChannel logDispatcher = new CompositeLogChannel();

  /**
   * List of remote contacts discovered by the service.
   */
  private ObservableContactStorage contactList;

  /**
   * Contact list storing this application user's profile.
   */
  private ObservableContactStorage selfContactList;

  /**
   * User filter storage.
   */
  private UserFilterStorage dataStore;

  /**
   * Executor running asynchronous daemon control operations.
   */
  private final TaskQueue executor = new TaskQueue(
    128,
    "Daemon Async Invocation Executor");

  /**
   * Events buffer shared with the daemon.
   */
  private final MessageQueue eventBuffer = new MessageQueue(1024);

  /**
   * Service event listeners.
   */
  private final Vector daemonListeners = new Vector();

  /**
   * Application network daemon, created in {@link #onCreate()}.
   */
  NetworkService daemon;

  /**
   * Locates spatially near peers for daemon on its behalf.
   */
  private LocationConnection locationSource;

  /**
   * Location tracker used to scan device's position for Proximity matching.
   */
  private PlatformLocationTracker locationTracker;

  /**
   * A watcher which determines whether the network service is running.
   */
  private PresenceTracker daemonWatcher;

  /**
   * Handles external commands related to the daemon.
   */
  private ConnectivityListener daemonController;

  /**
   * Configuration file.
   */
  private final ConfigFile configFile;

  /**
   * Automatic logger configurator.
   */
  private LogAutoConfigurator contactsScanner;

  /**
   * Creates user-facing application instance. Invoked by the platform.
   */
  public ContactApplication()
  {
    // The store must be registered before configFile below reads StorageRegistry.getStore(). Both
    // run in the constructor, before onCreate.
    StorageRegistry.setStore(new LicenseStore(new LicenseStorage(this)));

    // The serializer and parser are installed before any JSON handling, including GeoPoint2.toJson
    // and fromJson.
    SerializerRegistry.install(new JsonSerializer());
    ParserRegistry.register(new JsonParser());

    configFile = new ConfigFile(StorageRegistry.getStore(), "config.bin");

    // getInstance returns this object from here on. Fields set in onCreate, such as daemon and
    // contactList, stay null until onCreate runs.
    instance = this;

    AnalyticsTracker.init(this);

    // Starts the executor for StartDaemonTask and StopDaemonTask. Those tasks read daemon, which
    // is assigned only in onCreate.
    executor.start();
  }

  /**
   * Returns a global singleton instance.
   * 
   * @return application instance, or null if not created yet.
   */
  public static ContactApplication getInstance()
  {
    return ContactApplication.instance;
  }

  /**
   * Erases service data and stops the daemon.
   * 
   * @param togglePreferences whether the daemon start flag should be cleared,
   *          discovered contacts erased and the daemon service stopped.
   * @param clearContacts whether discovered contacts should be erased.
   */
  public final synchronized void resetData(
    boolean togglePreferences,
    boolean clearContacts)
  {
    // Clearing the start flag changes settings in memory only. saveConfig writes them to the file.
    if (togglePreferences)
    {
      preferences.setBoolean(CoreSettings.daemonStartRequired, false);
    }

    // Contacts are erased when either flag is set. togglePreferences implies clearContacts.
    if (togglePreferences || clearContacts)
    {
      try
      {
        // contactList is created in onCreate, so this call requires onCreate to have run.
        contactList.deleteAll();
      }
      catch (final IOException exception)
      {
        Logger.error(
          "ContactApplication",
          "Failed to delete all discovered contacts",
          exception);
      }

      Logger.info("ContactApplication", "All discovered contacts have been erased");
    }

    // The network service is always stopped, asynchronously on the executor. The DaemonService
    // itself is stopped only when togglePreferences is true.
    executor.post(new StopDaemonTask(this, togglePreferences));
  }

  /**
   * Marks the daemon as required and starts it asynchronously.
   */
  public final synchronized void startDaemon()
  {
    // The flag is set before the start is queued. It is held in memory until saveConfig.
    preferences.setBoolean(CoreSettings.daemonStartRequired, true);
    executor.post(new StartDaemonTask(this));
  }

  /**
   * Clears the daemon start flag, erases discovered contacts and stops the
   * daemon service.
   */
  public final synchronized void wipeAll()
  {
    // Passing true already erases contacts, so clearContacts adds nothing here.
    resetData(true, false);
  }

  /**
   * Returns application event buffer.
   * 
   * @return a reference, not null;
   */
  public final MessageQueue getEventBuffer()
  {
    return eventBuffer;
  }

  /**
   * Returns the daemon controller.
   * 
   * @return daemon controller.
   */
  public final ConnectivityListener getDaemonController()
  {
    return daemonController;
  }

  /**
   * Returns watcher for network service.
   * 
   * @return daemon service watcher.
   */
  public final PresenceTracker getDaemonWatcher()
  {
    return daemonWatcher;
  }

  /**
   * Returns assigned network service instance.
   * <p>
   * Note that daemon can be launched or stopped after the call, so caller must
   * take this into consideration when using the method's result.
   * 
   * @return service, or null before {@link #onCreate()}.
   */
  public final NetworkService getDaemon()
  {
    return daemon;
  }

  /**
   * Returns application-wide location tracker used by Proximity service and
   * some UI-bound code.
   * 
   * @return tracker reference.
   */
  public final PlatformLocationTracker getLocationTracker()
  {
    return locationTracker;
  }

  /**
   * Returns list of remote contacts scanned by the daemon.
   * 
   * @return remote contacts storage.
   */
  public final ObservableContactStorage getContactList()
  {
    return contactList;
  }

  /**
   * Returns local contact storage of profiles belonging to user (profiles
   * deployed for remote discovery by the user).
   * 
   * @return local contacts storage or null.
   */
  public final ObservableContactStorage getSelfContactList()
  {
    return selfContactList;
  }

  /**
   * Returns application preferences container.
   * 
   * @return preferences, not null.
   */
  public final AppSettings getPreferences()
  {
    return preferences;
  }

  /**
   * Returns application version name.
   * 
   * @return app version
   */
  public final String getAppVersion()
  {
    try
    {
      return this.getPackageManager()
        .getPackageInfo(this.getPackageName(), 0).versionName;
    }
    catch (PackageManager.NameNotFoundException exception)
    {
      // Wrapped as an unchecked exception that carries only the message text.
      throw new RuntimeException(
        "Can't determine app version: " + exception.getMessage());
    }
  }

  /**
   * Flushes application configuration state to a file.
   */
  public final void saveConfig()
  {
    try
    {
      configFile.save(preferences);
    }
    catch (final IOException exception)
    {
      // Save failures are logged, not thrown, so callers cannot tell whether the file was written.
      Logger.error("ContactApplication", exception);
    }
  }

  /**
   * @see android.app.Application#onCreate()
   */
  @Override
  public void onCreate()
  {
    // The formatting channel forwards into logDispatcher, which writes to the Android log. The
    // error tracking channel receives the same messages.
    final CompositeLogChannel channel = new CompositeLogChannel();
    channel.addChannel(new FormattingLogChannel(new MessageFormatter(), logDispatcher));
    channel.addChannel(new ErrorTrackingListener(this));
    logDispatcher.addChannel(new AndroidLogChannel());
    /*
     * Configures global logger with asynchronous channel as main facility for
     * handling log messages and logs stack traces for debugging.
     */
    Logger.configure(new AsyncLogChannel(channel), new StackTraceFormatter());
    // Installed after the logger is configured.
    Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());

    /*
     * Loads the configuration file into application settings.
     */
    try
    {
      // If loading fails, the settings keep their defaults and the failure is logged at level 1.
      configFile.load(preferences);
    }
    catch (final IOException exception)
    {
      Logger.log("ContactApplication", 1, exception);
    }

    // Set after loading, so a developer mode value saved in the config file is always overridden.
    preferences.setBoolean(CoreSettings.developerMode, false);
    Logger.info("ContactApplication", "Build mode = release");

    Logger.info("ContactApplication", "Build date = 15/07/2011 10:35 AM");
    Logger.info("ContactApplication", "Build number = 85");
    Logger.info("ContactApplication", "Build revision = 16783");

    final File externalDirectory = Environment.getExternalStorageDirectory();
    // This store reads from the external storage directory, unlike the registry store used for the
    // profile lists.
    final LicenseStore licenseStore = new LicenseStore(new FileStorageSource(externalDirectory));

    contactsScanner = new VerbosityConfigurator(
      licenseStore,
      preferences,
      logDispatcher);
    contactsScanner.start();

    // Profiles are kept in the registry store under "self_contact_list.v2". Changing that name
    // leaves existing saved profiles unread.
    selfContactList = new ObservableContactStorage(
      new TimestampedStorage(
        new CachingProfileStorage(
          new ContactStorage(StorageRegistry.getStore(), "self_contact_list.v2"))));

    contactList = new ObservableContactStorage(
      new GatedProfileStorage(new SqliteContactStorage(this), preferences));
    try
    {
      // Discovered contacts are cleared on every process start, so none carry over from a previous
      // run.
      contactList.deleteAll();
    }
    catch (final IOException exception)
    {
      Logger.error(
        "ContactApplication",
        "Failed to clear discovered profiles storage",
        exception);
    }

    /*
     * Sets up quick access to the user's own and discovered profiles.
     */
    ProfileQuickAccess.setup(selfContactList, contactList, preferences);

    // Created before LocationConnection and SelfContactSender, which take it. setTracker throws if
    // a tracker is already registered, so this block must run only once per process.
    locationTracker = new PlatformLocationTracker(
      (LocationManager)getSystemService(LOCATION_SERVICE));

    /*
     * Registers the tracker as the global platform location tracker.
     */
    LocationTrackerRegistry.setTracker(locationTracker);

    dataStore = new UserFilterStorage(StorageRegistry.getStore());

    ConnectionFactory connectionFactory = new ConnectionFactory(
      preferences,
      this.getApplicationContext(),
      new Peer(FakeProfiles.randomId()));
    // The connection type is read after the config file is loaded, so a saved choice applies.
    Connection connection = connectionFactory.createConnection(preferences.getInt(CoreSettings.proximityConnectionType));
    ContactCollector collector = new ContactCollector(
      contactList,
      selfContactList,
      preferences);

    // The collector is attached both to contactList and to the daemon's network events below.
    contactList.addListener(collector);

    locationSource = new LocationConnection(connection, locationTracker);

    // Built here but not started. StartDaemonTask starts it.
    daemon = new NetworkService(
      new PlatformNetwork(this),
      locationSource,
      preferences,
      daemonListeners);
    daemon.addSlave(new TextMessageSender(daemon, eventBuffer));
    daemon.addNetworkListener(new ReplyAddressFiller(preferences));
    daemon.addNetworkListener(new SelfContactSender(
      preferences,
      selfContactList,
      locationTracker,
      new MatchFinderAdapter(new MatchFinder(this))));
    daemon.addNetworkListener(collector);

    daemon.addNetworkListener(new IncomingMessageNotifier(
      contactList,
      new FullNameFormatter(),
      preferences,
      this));

    daemonController = new ConnectivityListener(daemon);

    // The watcher notifies daemonController, which was built from the same daemon.
    this.daemonWatcher = new PresenceTracker(daemon, preferences);
    this.daemonWatcher.addListener(daemonController);
  }

}
