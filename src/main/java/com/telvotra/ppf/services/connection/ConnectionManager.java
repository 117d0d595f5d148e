package com.telvotra.ppf.services.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.storage.LogContext;

/**
 * Singleton object controlling network access in the C-MCF system.
 */
public final class ConnectionManager {

	/** Singleton instance of the ConnectionManager */
	private static ConnectionManager instance = null;

	/**
	 * Access function to enable getting/using the singleton instance.
	 * 
	 * @param serviceIn Pointer to the ConnectionService that uses the ConnectionManager.
	 * This is also used to initialize the ConnectionManager static service link.
	 * 
	 * @return The ConnectionManager that will establish network connections.
	 */
	public static ConnectionManager getInstance(ConnectionService serviceIn) {
		// The static service is replaced on every call, so all later events from the manager and
		// its receiver go to the service passed most recently.
		service = serviceIn;
		
		// Setup runs on the first call alone; later calls reuse the instance and do not register
		// the receiver again.
		if (instance == null) {
			instance = new ConnectionManager();

			// get Wifi management
			instance.wifiManager = (WifiManager) LogContext.getContext().getSystemService(Context.WIFI_SERVICE);

			// get connection management
			instance.connectivityManager = (ConnectivityManager) LogContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);	
			
			// send network on/off message to connection service
			if (instance.connectivityManager.getActiveNetworkInfo() != null) {

				// network is on at start
				instance.connected = instance.connectivityManager.getActiveNetworkInfo().isConnected();
				instance.wifi = (instance.connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI);
				service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
				// The flags are set from the active network, so the start-up state check sees it.
				AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network in enabled state at start of ConnectionManegaer.");
			} else {
				
				// network is off at start
				service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_DISABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
				AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Network in disabled state at start of ConnectionManager.");				
			} // else
			
			// register receiver to monitor changes in connectivity state
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			// Registered once per instance; each connectivity broadcast then updates connected and
			// wifi and sends an AUX event to the service.
			LogContext.getContext().registerReceiver(instance.connectionReceiver, filter);
			instance.context = LogContext.getContext();
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Initialize ConnectionManager.");
		}
		return instance;
	} // getInstance

	/** Pointer to the system global WiFi Manager */
	private WifiManager wifiManager;
	
	/**
	 * Constructor -- do not need to do anything.
	 */
	private ConnectionManager() {
		super();
		
		// nothing to do in constructor
	} // ConnectionManager()

	/** Pointer to the connectivity manager for detecting when a connection is available. */
	ConnectivityManager connectivityManager;
	
	/** Pointer to the global ConnectionService. */
	static ConnectionService service;
	
	/**
	 * Enable the Wifi Interface.
	 */
	public void enableWifi() {
		
		// get info about WiFi connection
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// A null NetworkInfo, as on a device without WiFi, counts as not connected and falls
		// through to turning WiFi on.
		if ((wifiInfo != null) && (wifiInfo.isConnected())) {
			// wifi already available, so send network ready message immediately
			service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "WiFi already enabled. Send E_CS_AUX_NETWORK_ENABLED.");
		} else {
			// enable the WiFi interface
			wifiManager.setWifiEnabled(true);
			// No event is sent here; the enabled report comes from ConnectivityReceiver once a
			// connection forms.
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Enable WiFi interface.");
		} // else
		
	} // enableWifi()

	/**
	 * Disable the Wifi Interface.
	 */
	public void disableWifi() {
		// The disabled event is sent at once rather than waiting for the broadcast, so the service
		// may also get a second AUX_NETWORK_DISABLED from the receiver; each one is answered with
		// NetworkDisabled.
		wifiManager.setWifiEnabled(false);
		service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_DISABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
	} // disableWifi

	/**
	 * Enable the Cellular network interface.
	 */
	public void enableCell() {
		
		// get info about WiFi connection
		NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);		
		// WiFi and cell are checked separately, so with both connected AUX_NETWORK_ENABLED is sent
		// twice, and in NetworkOnState each one produces a NetworkReady.
		if ((wifiInfo != null) && (wifiInfo.isConnected())) {
			// wifi already available, so send network ready message immediately
			service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "During enable Cell, WiFi already enabled. Send E_CS_AUX_NETWORK_ENABLED.");
		} // if
		
		// get info about cell connection
		NetworkInfo cellInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);		
		if ((cellInfo != null) && (cellInfo.isConnected())) {
			// cell already available, so send network ready message immediately
			service.send(new Event(new EventId(ConnServEvent.AUX_NETWORK_ENABLED, ServiceType.CONNECTION), service.getServiceId(), 0));
		} else {
			AndroidLogger.getInstance().trace(ServiceType.CONNECTION, "Cellular connection enable request received.");
			
			// open the wireless settings so the user can connect the cellular network
			final Context context = LogContext.getContext();
			new WirelessSettingsOpener(this, context).run();
		} // else
		
	} // enableCell

	/** Flag to indicate currently connected to a network. */
	boolean connected = false;

	/** Flag to indicate currently connected by a WiFi network. */
	boolean wifi = false;

	/** Context the receiver is registered with. */
	private Context context;

	/**
	 * Unregisters the receiver when the connection service stops, so the next start sets the
	 * manager up again in the context the framework then runs in.
	 */
	static void release() {
		if (instance != null) {
			instance.context.unregisterReceiver(instance.connectionReceiver);
			instance = null;
		}
	}

	/** Pointer to the network connectivity change receiver. */
	private BroadcastReceiver connectionReceiver = new ConnectivityReceiver(this);

	/**
	 * Accessor to get connection status.
	 * 
	 * @return True if connected.
	 */
	public boolean isConnected() {
		// connected is set from the active network at start and updated by ConnectivityReceiver.
		return connected;
	} // isConnected

	/**
	 * Accessor to get current network in use: WiFi or Cellular.
	 * 
	 * @return True if using WiFi, false if Cellular.
	 */
	public boolean isWifi() {
		// wifi follows the active network type even when that network is not connected, so check
		// isConnected first.
		return wifi;
	} // isWifi
	
} // ConnectionManager
