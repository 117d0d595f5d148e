/*
 * Main test screen for a proximity framework session. onCreate runs SessionStarter on a background
 * thread to create the session, and the options menu then drives connect, disconnect, peer lookup,
 * location and send actions on it. Results go to the on-screen log through log(), which timestamps
 * each message and posts it to the UI thread, so background code can call it. Send actions first
 * show a peer picker whose listeners read peerNames. Location actions open MapDialog and continue
 * in onActivityResult. The back key and onDestroy send bye and release the session.
 */
package com.telvotra.ppftestapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.zentarel.R;
import com.telvotra.ppf.ConfigLoadException;
import com.telvotra.ppf.event.AndroidLogger;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.peer.PeerInfo;
import com.telvotra.ppf.session.ConnectionApi;
import com.telvotra.ppf.session.FileTransfer;

import java.io.File;
import java.sql.Date;

public class SyncSessionActivity extends Activity implements Logger, FileChooserListener {
    
    // packet for sending           
    static String testMessage = "This is message from Android Peer Proximity Framework test client.";
    /**
     * The static block fills this with (byte) i, so values cycle every 256 bytes: index 200 holds
     * -56 and index 256 holds 0.
     */
    static byte[] longPayload = new byte[100000];
    static {
        for (int i = 0; i < longPayload.length; i++) {
            longPayload[i] = (byte) i;
        }
    }
 
    // menu items identifiers
    private String peerName = "looloo";
    /**
     * Menu item ids; onCreateOptionsMenu adds items with them and onOptionsItemSelected switches
     * on the same values.
     */
    private final int hardStopId = 99;
    private final int directConnectId = 100;
    private final int proxyConnectId = 101;
    private final int getPeersId = 102;
    private final int sendShortId = 103;
    private final int sendLongId = 104;
    private final int enableLocationId = 105;
    private final int setLocationId = 1051;
    private final int reservedId106 = 106;
    private final int disconnectProxyId = 107;
    private final int disconnectDirectId = 108;
    private final int peerInfoId = 109;
    private final int discoveryId = 110;
    private final int reservedId111 = 111;
    private final int searchDistanceId = 112;
    private final int reservedId113 = 113;
    private final int testDataId = 114;
    private final int testDatagramsId = 115;
    private final int offlinePeerId = 116;
    private final int visibilityRangeId = 117;
    
    /**
     * Request codes for MapDialog; they must match cases 1 and 2 in onActivityResult.
     */
    private int mapRequestCode = 1;
    private int setLocationRequestCode = 2;
    private void startMapActivity(int requestCode) {
        Intent mapIntent = new Intent(this, MapDialog.class);
        startActivityForResult(mapIntent, requestCode);
    }

	/**
	 * Device ids of the peers at the last picker, without the "Send to All" entry; the picker
	 * listeners index it with which - 1.
	 */
	String[] peerNames;

    /**
     * Always returns true, so the menu event counts as handled; with no peers it shows nothing.
     * For peers A and B, names becomes ["Send to All", A, B] while peerNames stays [A, B].
     */
    private boolean showPeerPicker(DialogInterface.OnClickListener listener) {
        if (peers == null || peers.length == 0)
            return true;
        DeviceId[] ids = getPeers();
        peerNames = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            peerNames[i] = ids[i].toString();
        String[] names = new String[peerNames.length + 1];
        names[0] = "Send to All";
        for (int i = 0; i < ids.length; i++) {
            names[i + 1] = ids[i].toString();
        }
        fileDialog.createPeerDialog(this, names, listener);
        return true;
    }

    /**
     * Target id for the offline-peer menu item, built from an 18-byte array.
     */
    private static String emptyPeerId() {
        byte[] idbytes = new byte[18];
        for (int i = 0; i < idbytes.length; i++)
            idbytes[i] = 0;
        DeviceId id = new DeviceId(idbytes);
        return id.toString();
    }

	// the framework session
    public ConnectionApi session;

	PacketSender pinger;
    		 
    // where all log messages will be displayed
    TextView logView;
    
    // interface for logging
    Logger logger;
    
    /**
     * Filled by the Get peers menu item or by the map search in onActivityResult; read by the
     * picker, getPeers() and PeerListUpdater.
     */
    PeerInfo[] peers = null;
    /**
     * Both values start at 1000 and change through the range and distance dialogs, which pre-fill
     * the current value.
     */
    int visibilityRange = 1000;
    int searchDistance = 1000;
    /**
     * Maps each PeerInfo to its DeviceId in the same order; each caller checks peers for null
     * first.
     */
    private DeviceId[] getPeers() {
        DeviceId[] ids = new DeviceId[peers.length];
        for (int i=0; i<peers.length; i++)
            ids[i] = peers[i].getDeviceId();
        return ids;
    }

    // dialogs
    private FileDialogHelper fileDialog = new FileDialogHelper();
    
    FileTransfer client = null;

    /*
     * Returning from file chooser
     */
    @Override
    public final void onSelectionDone() {
        // Once a file choice is done, the peer picker opens with a DialogChoiceListener.
        showPeerPicker(new DialogChoiceListener(this));
    }

    @Override
    public final void onFileSelected(File file) {
        // Opens the rename dialog pre-filled with the file's absolute path.
        fileDialog.createRenameDialog(this, file.getAbsolutePath());
    }
    
    
    @Override
    public final void log(String s) {
		// The message is prefixed with the current GMT time. Posting through runOnUiThread lets
		// any thread call log, since logView may only be changed on the UI thread.
		String firstLineTime = "[" + new Date(System.currentTimeMillis()).toGMTString() + "] ";
		String finalMessage = firstLineTime + s;

		runOnUiThread(new TextAppender(logView, finalMessage));
    }
    
    /**
     * Written by SessionStarter on its own thread and read on the UI thread; both accessors
     * synchronize on the activity, so the write is seen.
     */
    private boolean started = false;
    
    public final synchronized void markStarted() {
        started = true;
    }

    private synchronized boolean isStarted() {
        return started;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MapDialog starts with RESULT_CANCELED, so only a RESULT_FIRST_USER result acts on the
        // stored map center.
        if (resultCode == RESULT_FIRST_USER) {
            switch (requestCode) {
            case 1:
                try {
                    // The E6 values are divided by 1,000,000.0, so a latitude of 48856600 becomes
                    // 48.8566. The search uses searchDistance, and its result replaces peers.
                    com.telvotra.ppf.location.DeviceLocation center = new com.telvotra.ppf.location.DeviceLocation(MapCenterHolder.getMapCenter().getLatitudeE6() / 1000000.0, MapCenterHolder.getMapCenter().getLongitudeE6() / 1000000.0, 0.0, 0.0);
                    peers = session.getLocationProps(center, searchDistance, 100);
                    runOnUiThread(new PeerIdPrinter(this));
                } catch (ConfigLoadException e1) {
                    logger.log("Error in get location services: " + e1.toString());
                }
                break;
            case 2:
                // Same conversion, but here the center becomes this device's location instead of a
                // search point.
                com.telvotra.ppf.location.DeviceLocation center = new com.telvotra.ppf.location.DeviceLocation(MapCenterHolder.getMapCenter().getLatitudeE6() / 1000000.0, MapCenterHolder.getMapCenter().getLongitudeE6() / 1000000.0, 0.0, 0.0);
                session.setLocation(center);
                runOnUiThread(new LocationSetOkTask(this));
                break;
            default:
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_list_activity);
        
        logView = (TextView) findViewById(R.id.syncActivityLogView);
        logView.append("\nStarted\n");

        // logger is set before the starter thread runs, because SessionStarter hands
        // activity.logger to the PacketSender it builds.
        logger = this;
        SyncEventHandler eventListener = new SyncEventHandler(this);
        TransferCallbacks transferCallbacks = new TransferCallbacks(this);

        (new Thread(new SessionStarter(this, eventListener, transferCallbacks))).start();
    }

    @Override 
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, hardStopId, 0, "Hard stop");
        menu.add(0, directConnectId, 0, "Connect to direct");
        menu.add(0, proxyConnectId, 0, "Connect to proxy");
        menu.add(0, getPeersId, 0, "Get peers.");
        menu.add(0, visibilityRangeId, 0, "Set visibility range.");
        menu.add(0, searchDistanceId, 0, "Set search peers distance.");
        menu.add(0, sendShortId, 0, "Send short.");
        menu.add(0, sendLongId, 0, "Send long.");
        menu.add(0, enableLocationId, 0, "Enable location.");
        menu.add(0, setLocationId, 0, "Set location.");
        menu.add(0, disconnectProxyId, 0, "Disconnect from proxy.");
        menu.add(0, disconnectDirectId, 0, "Disconnect from direct.");
        menu.add(0, peerInfoId, 0, "Get peer info.");
        menu.add(0, discoveryId, 0, "Service discovery for location (0,0).");
        menu.add(0, testDataId, 0, "Test sending data");
        menu.add(0, testDatagramsId, 0, "Test sending datagrams");
        menu.add(0, offlinePeerId, 0, "Send to offline peer");
        return true;
    }

    @Override
    protected void onDestroy() {
        // Sends bye before release, then clears the field so no later call uses the released
        // session.
        if (session != null) {
            try {
                session.sendBye();
                session.release();
            } catch (ConfigLoadException e) {
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, "Bye packet treated: " + e.toString());
            }
            session = null;
        }
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sends bye and releases the session as onDestroy does, logs the result,
        // pauses one second, then finishes and consumes the key. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String info = "";
            try {
                if (session != null) {
                    session.sendBye();
                    session.release();
                    session = null;
                    info = "Bye: OK";
                }
            } catch (ConfigLoadException e) {
                info = "Bye packet treated: " + e.toString();
            }
            AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
            logger.log(info);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                AndroidLogger.getInstance().error(ServiceType.APPLICATION, "Sleep in Bye handler interrupted.");
            }
            finish();
            return true;
        }           
        return super.onKeyDown(keyCode, event);
 
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Known items return true, and the picker items return showPeerPicker's result, which is
        // also true. Only unknown ids reach default and return false.
        boolean ret = true;
        switch (item.getItemId()) {
        case disconnectDirectId:
            String info = "";
            try {
                session.stopDirect();
                info = "Disconnect direct: OK";

            } catch (ConfigLoadException e) {
                info = "Disconnect direct: " + e;
            }
            logger.log(info);
            break;
        case disconnectProxyId:

            info = "";
            try {
                session.disconnectFromProxy();
                info = "Disconnect proxy: OK";

            } catch (ConfigLoadException e) {
                info = "Disconnect proxy: " + e;
            }
            logger.log(info);
            break;
        case enableLocationId:

            try {
                // On success the location is appended on the UI thread. On failure the error is
                // logged, and the second break ends the case.
                com.telvotra.ppf.location.DeviceLocation currentLocation = session.enableLocation();
                runOnUiThread(new LocationAppender(this, currentLocation));
                break;
            } catch (ConfigLoadException e) {
                logger.log("Error in enable location: " + e.toString());
            }
            break;

        case setLocationId:
            startMapActivity(setLocationRequestCode);
            break;

        case peerInfoId:
            // Needs a prior peer lookup; with peers null the item does nothing. Errors go both to
            // the timestamped log and straight to logView.
            if (peers != null) {
                DeviceId[] devices = getPeers();
                try {
                    PeerInfo[] infos = session.getProps(devices);
                    runOnUiThread(new PeerListPrinter(this, infos));
                } catch (ConfigLoadException ex) {
                    String msg = "Error in getting peer properties: " + ex.toString();
                    logger.log(msg);
                    logView.append(msg);
                }
            }
            break;

        case discoveryId:
            startMapActivity(mapRequestCode);
            break;

        case hardStopId:
            // run() is called directly, so DisposeTask executes on the UI thread rather than on a
            // new thread.
            new DisposeTask(this).run();
            break;

        case directConnectId:
            info = "";
            try {
                session.start();
                info = "Connect direct: OK";
            } catch (ConfigLoadException e) {
                info = "Connect direct: " + e.toString();
            }
            AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
            logger.log(info);
            break;
        case proxyConnectId:
            // The proxy connect task runs on its own thread, unlike the direct connect above.
            Thread t3 = new Thread(new WifiConnectTask(this));
            t3.start();

            break;

        case getPeersId:
            try {
                // The new array is stored before PeerListUpdater is posted, because the updater
                // reads peers when it runs.
                peers = session.getPeers(searchDistance, 100);
                runOnUiThread(new PeerListUpdater(this));
            } catch (ConfigLoadException e) {
                info = "Get peers: " + e.toString();
                AndroidLogger.getInstance().info(ServiceType.APPLICATION, info);
                logger.log(info);
            }
            break;

        case sendShortId:
            ret = showPeerPicker(new SendShortListener(this));
            break;

        case sendLongId:
            ret = showPeerPicker(new SendLongListener(this));
            break;

        case testDataId:
            ret = showPeerPicker(new TestDataListener(this));
            break;

        case testDatagramsId:
            ret = showPeerPicker(new TestDatagramsListener(this));
            break;

        case offlinePeerId:
            // Both checks are needed: started is set only after SessionStarter has assigned
            // pinger.
            if (!isStarted() || pinger == null) {
                logger.log("Session not started.");
                break;
            }
            String peerId = emptyPeerId();
            String detailedInfo = "";
            try {
                pinger.sendDatagrams(peerId);
                detailedInfo = "Test sending datagram to " + peerId;
            } catch (ConfigLoadException e) {
                detailedInfo = "Error in sending data to " + peerId + " : " + e.toString();
            }
            logger.log(detailedInfo);
            break;

        case searchDistanceId:
            // The dialog is pre-filled with the current value; DistanceDialogListener writes the
            // new one back on Ok.
            AlertDialog.Builder ab = new AlertDialog.Builder(this);
            ab.setTitle("Set search distance");
            ab.setMessage("Old value: " + searchDistance);
            EditText et = new EditText(this);
            et.setText(Integer.toString(searchDistance));
            ab.setView(et);
            ab.setPositiveButton("Ok", new DistanceDialogListener(this, et));
            ab.show();
            break;

        case visibilityRangeId:
            // Same pattern for the visibility range, whose listener also passes the value to the
            // session.
            AlertDialog.Builder ab2 = new AlertDialog.Builder(this);
            ab2.setTitle("Set visibility range.");
            ab2.setMessage("Old value: " + visibilityRange);
            EditText et2 = new EditText(this);
            et2.setText(Integer.toString(visibilityRange));
            ab2.setView(et2);
            ab2.setPositiveButton("Ok", new RangeDialogListener(this, et2));
            ab2.show();
            break;

        default:
            ret = false;
        }
        return ret;
    }
    
}
