/*
 * Tests start the whole framework through ProxyFactory.create with the Robolectric application
 * context and read back what it does. Each test first writes a log.cfg and clears ShadowLog, and
 * ends by releasing the ProxyState singleton so the next create starts from nothing. Start and
 * stop order is checked by comparing ServiceRegistry.getOrder with service names cut out of the
 * "Start service:" and "Stop service:" log lines. Location and configuration results are caught by
 * subscribing a queue to the application ProxyService and polling it with a timeout. Connectivity
 * is checked by polling service flags through waitFor.
 */
package com.telvotra.ppf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.telvotra.ppf.config2.ConfigEventType;
import com.telvotra.ppf.config2.ConfigNodeEvent;
import com.telvotra.ppf.config2.ConfigRequestEvent;
import com.telvotra.ppf.config2.ConfigResultEvent;
import com.telvotra.ppf.config2.ConfigSessionEvent;
import com.telvotra.ppf.config2.ConfigUpdateEvent;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.ServiceRegistry;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.location.DeviceLocation;
import com.telvotra.ppf.location.LocationDataEvent;
import com.telvotra.ppf.location.LocationEventType;
import com.telvotra.ppf.peer.AppId;
import com.telvotra.ppf.proxy3.ProxyService;
import com.telvotra.ppf.session.ConnectionApi;
import com.telvotra.ppf.session.ProxyConnection2;
import com.telvotra.ppf.session.ProxyFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The framework started by ProxyFactory.create, its four jobs, and its stop by release. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    /**
     * Set anew in setUp for each test, so files written through it land in the application's
     * private files directory that create reads.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Written before any create in the test, so the framework reads this file when it starts.
        write("log.cfg", "info:true\n");
        // Clears earlier output so logged only sees lines produced by this test.
        ShadowLog.clear();
    }

    @After
    public void tearDown() {
        // Without this the singleton would keep running, and a later create would return the same
        // running instance (see the second create in the first test) instead of starting again.
        ProxyState.getInstance().release();
    }

    private void write(String file, String text) throws Exception {
        // MODE_PRIVATE replaces any earlier file of the same name, so each write sets the whole
        // content.
        FileOutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private ConnectionApi create() {
        // Every call uses the same application id, and the first test shows a second call returns
        // the running instance.
        return ProxyFactory.create(new AppId("test/1"), context, null);
    }

    /** Service names the sequencer logged after the prefix, in order. */
    private static List<String> logged(String prefix) {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Messages without the prefix give -1 and are skipped, and a null message is skipped
            // without calling indexOf.
            int at = item.msg == null ? -1 : item.msg.indexOf(prefix);
            // Takes everything after the first match and trims it: a message "... Start service:
            // PEER " with prefix "Start service:" gives "PEER".
            if (at >= 0) names.add(item.msg.substring(at + prefix.length()).trim());
        }
        return names;
    }

    private static List<String> order() {
        List<String> names = new ArrayList<>();
        // Trimmed the same way as logged, so the two lists compare by plain string equality.
        for (ServiceType t : ServiceRegistry.getOrder()) names.add(t.toString().trim());
        return names;
    }

    /** Events of the given kind that reach the application service. */
    private static BlockingQueue<Event> listen(ConnectionApi api, EventId id) {
        // Unbounded, so events delivered before the test polls are kept rather than dropped.
        BlockingQueue<Event> events = new LinkedBlockingQueue<>();
        ProxyService service = ((ProxyConnection2) api).getTarget();
        // The subscription must be in place before the action that raises the event; anything sent
        // earlier is not in the queue.
        service.subscribe(id, ev -> events.add(ev));
        return events;
    }

    @Test
    public void createStartsTheServicesInOrderAndReleaseStopsThemInReverse() throws Exception {
        ConnectionApi api = create();
        assertNotNull(api);
        assertTrue(ProxyState.getInstance().isRunning());
        // The sublists below assume exactly twelve services, indices 0 to 11.
        assertEquals(12, order().size());
        // CONFIGURATION is started by the first START; each STARTED then starts the next one.
        assertEquals(order().subList(1, 12), logged("Start service:"));
        // Same instance by identity, so create on a running framework starts nothing new.
        assertTrue(create() == api);
        api.begin();

        api.release();
        assertFalse(ProxyState.getInstance().isRunning());
        // A copy is reversed, so ServiceRegistry's own order is left untouched.
        List<String> reverse = order();
        Collections.reverse(reverse);
        // LISTENER is stopped by the stop request; each STOPPED then stops the one before.
        assertEquals(reverse.subList(1, 12), logged("Stop service:"));
    }

    @Test
    public void aServiceFailingToStartStopsTheOnesStartedBeforeIt() throws Exception {
        // Without Host and Port the proxy service (PROXY, 9th) cannot apply its settings.
        write("settings.xml", "<Settings><PPF><Services><PPFProtocolService/><PeerService/>"
                + "</Services></PPF></Settings>");
        // create is expected to throw IllegalStateException once the start fails, and the
        // framework must not be left running.
        try {
            create();
            fail("started without proxy settings");
        } catch (IllegalStateException expected) {
        }
        assertFalse(ProxyState.getInstance().isRunning());
        // Indices 1 to 8: the second service through the ninth, PROXY, all logged as started
        // before the failure.
        List<String> started = order().subList(1, 9);
        assertEquals(started, logged("Start service:"));
        // Indices 0 to 6, seven names, reversed, so the expected stop lines run from index 6 down
        // to CONFIGURATION at index 0.
        List<String> reverse = new ArrayList<>(order().subList(0, 7));
        Collections.reverse(reverse);
        // TREX, the last one started, is stopped first, then the others down to CONFIGURATION.
        assertEquals(reverse, logged("Stop service:"));
    }

    @Test
    public void locationReportsPlatformFixesAndTheLocationTheClientSets() throws Exception {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(56.5);
        fix.setLongitude(84.9);
        fix.setAccuracy(30);
        fix.setTime(System.currentTimeMillis());
        // Simulated before create, so the location manager already holds this 30 m fix when
        // location is enabled.
        shadowOf(lm).simulateLocation(fix);
        ConnectionApi api = create();

        // The returned location is this earlier fix.
        DeviceLocation enabled = api.enableLocation();
        assertEquals(56.5, enabled.latitude, 1e-6);
        assertEquals(84.9, enabled.longitude, 1e-6);

        // Subscribed only after enabling, so the queue holds only locations reported from here on.
        BlockingQueue<Event> out = listen(api, new EventId(LocationEventType.DATA_OUT, ServiceType.LOCATION));
        Location better = new Location(LocationManager.GPS_PROVIDER);
        better.setLatitude(56.6);
        better.setLongitude(85.0);
        better.setAccuracy(5);
        // More accurate (5 m against 30 m) and one second newer than the first fix.
        better.setTime(System.currentTimeMillis() + 1000);
        shadowOf(lm).simulateLocation(better);
        // Runs the main looper so the platform callback for the simulated fix is delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // Waits up to 5 s; a null poll would fail here with a NullPointerException.
        DeviceLocation reported = ((LocationDataEvent) out.poll(5, TimeUnit.SECONDS)).getLocation();
        assertEquals(56.6, reported.latitude, 1e-6);

        DeviceLocation set = new DeviceLocation(10.0, 20.0, 0.0, 3.0);
        api.setLocation(set);
        // A location set by the client is reported through the same DATA_OUT event as platform
        // fixes, and equals compares it as a whole.
        assertEquals(set, ((LocationDataEvent) out.poll(5, TimeUnit.SECONDS)).getLocation());
    }

    @Test
    public void networkPresenceFollowsThePlatformConnectivity() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectionApi api = create();
        ProxyService service = ((ProxyConnection2) api).getTarget();

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // The broadcast plus idling the main looper lets the registered receiver see the new
        // active network.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // The service flag may change after the receiver runs, so the condition is polled for up
        // to about 5 s.
        assertTrue(waitFor(() -> !service.isNetworkPresent()));

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Both presence and connection must be reported once the network is connected again.
        assertTrue(waitFor(() -> service.isNetworkPresent() && service.isNetworkConnected()));
    }

    @Test
    public void settingsEditsAreSavedAndQueried() throws Exception {
        ConnectionApi api = create();
        // Edits answer with a response code and queries with a result, so two queues keep the two
        // kinds apart.
        BlockingQueue<Event> replies = listen(api, new EventId(ConfigEventType.OPERATION_RESPONSE_CODE, ServiceType.CONFIGURATION));
        BlockingQueue<Event> results = listen(api, new EventId(ConfigEventType.QUERY_RESULT, ServiceType.CONFIGURATION));
        ProxyService service = ((ProxyConnection2) api).getTarget();
        String path = "//PPF//Services//PeerService";

        // Adds a Radius node with 100 under the PeerService path; code 0 is the expected reply.
        service.send(new ConfigNodeEvent(path, "Radius", "100", ServiceType.APPLICATION));
        assertEquals(0, ((ConfigSessionEvent) replies.poll(5, TimeUnit.SECONDS)).getCode());
        // Changes the node just added, so the update depends on the node event before it.
        service.send(new ConfigUpdateEvent(path, "Radius", "250", ServiceType.APPLICATION));
        assertEquals(0, ((ConfigSessionEvent) replies.poll(5, TimeUnit.SECONDS)).getCode());
        String saved = new String(Files.readAllBytes(new File(context.getFilesDir(), "settings.xml").toPath()), "UTF-8");
        // The saved file must hold the new value and also a Host element, which this test never
        // wrote.
        assertTrue(saved, saved.contains("<Radius>250</Radius>") && saved.contains("<Host>"));

        service.send(new ConfigRequestEvent(path, ServiceType.APPLICATION));
        ConfigResultEvent result = (ConfigResultEvent) results.poll(5, TimeUnit.SECONDS);
        // The query returns the node itself, whose text is the updated 250.
        assertEquals("250", result.getNode().getTextContent().trim());
    }

    private interface Condition { boolean holds(); }

    private static boolean waitFor(Condition c) throws InterruptedException {
        // At most 50 tries 100 ms apart, about 5 s, stopping early once the condition holds.
        for (int i = 0; i < 50 && !c.holds(); i++) Thread.sleep(100);
        // Checked once more, so the result is the state after the last wait, not a stale value.
        return c.holds();
    }
}
