/*
 * Drives the settings, location and connection services one at a time against a real Dispatcher
 * whose queue the test drains itself. run dispatches the given events and idles the main looper so
 * posted work runs. It then routes each queued event either to the service under test or into the
 * list it returns, and the tests pick the event types they expect out of that list. The settings
 * tests rely on state kept in the app's private files: each startedSettings call builds a fresh
 * service that must read what an earlier one saved.
 */
package com.telvotra.ppf.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.telvotra.ppf.config.SettingsService;
import com.telvotra.ppf.config2.ConfigNodeEvent;
import com.telvotra.ppf.config2.ConfigRequestEvent;
import com.telvotra.ppf.config2.ConfigResultEvent;
import com.telvotra.ppf.config2.ConfigSessionEvent;
import com.telvotra.ppf.config2.ConfigUpdateEvent;
import com.telvotra.ppf.event.Dispatcher;
import com.telvotra.ppf.event.Event;
import com.telvotra.ppf.event.EventId;
import com.telvotra.ppf.event.Service2;
import com.telvotra.ppf.event.ServiceEvent;
import com.telvotra.ppf.event.ServiceLifecycle;
import com.telvotra.ppf.event.ServiceType;
import com.telvotra.ppf.event.SubscriptionManager;
import com.telvotra.ppf.event.collect.ServiceList;
import com.telvotra.ppf.location.DisableEvent;
import com.telvotra.ppf.location.EnableEvent;
import com.telvotra.ppf.location.LocationDataEvent;
import com.telvotra.ppf.location.LocationModule;
import com.telvotra.ppf.location.StopScanEvent;
import com.telvotra.ppf.services.connection.ConnectionService;
import com.telvotra.ppf.services.connection.NetworkReadyMessage;
import com.telvotra.ppf.storage.LogContext;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

/**
 * Rules of the config, location and connection services that the framework test does not reach:
 * each service driven alone through its own handlers.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameworkServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its start and stop do nothing; events reach a service only when run hands them over.
     */
    private final Dispatcher dispatcher = new Dispatcher(new ServiceLifecycle() {
        public void start() {}
        public void stop() {}
    });

    @Before
    public void setUp() {
        // Runs before each test so logging has the Robolectric application before any service is
        // built.
        LogContext.setContext(app);
    }

    /** Delivers queued events to the service as the dispatcher would; returns the others. */
    private List<Event> run(Service2 service, Event... events) {
        for (Event e : events) dispatcher.dispatch(e);
        shadowOf(Looper.getMainLooper()).idle();
        List<Event> out = new ArrayList<>();
        // The loop polls until the queue is empty. Events that a service queues while handling one
        // are routed in the same pass, so the caller sees its replies in the result.
        for (Event e; (e = dispatcher.getQueue().pollEvent()) != null; ) {
            ServiceList l = ((SubscriptionManager) dispatcher.getSubscriptions()).getListeners(e);
            // An event with a destination belongs to the service only if the destination is its
            // id. An undirected event belongs to it when it is the first listener subscribed to
            // that event.
            boolean mine = e.destination != null ? e.destination == service.getServiceId()
                    : l != null && l.size() > 0 && l.getService(0) == service.getServiceId();
            if (mine) service.handle(e); else out.add(e);
        }
        return out;
    }

    private Event lifecycle(ServiceEvent kind, ServiceType type) {
        // A lifecycle event of the given kind for one service type, sent from SYSTEM.
        return new Event(new EventId(kind, type), ServiceType.SYSTEM, 0);
    }

    private <T> List<T> of(Class<T> type, List<Event> events) {
        List<T> found = new ArrayList<>();
        for (Event e : events) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    private SettingsService startedSettings() {
        SettingsService settings = new SettingsService(dispatcher);
        run(settings, lifecycle(ServiceEvent.START, ServiceType.CONFIGURATION));
        return settings;
    }

    private String query(SettingsService settings, String path) {
        List<Event> out = run(settings, new ConfigRequestEvent(path, ServiceType.PEER));
        List<ConfigResultEvent> found = of(ConfigResultEvent.class, out);
        // With no result, the code of the first session event is returned instead, so a failed
        // lookup compares as a string such as "code 2". With neither event, get(0) throws and the
        // test fails.
        if (found.isEmpty()) return "code " + of(ConfigSessionEvent.class, out).get(0).getCode();
        // The answer is the text of the first Name element under the returned node.
        return ((Element) found.get(0).getNode()).getElementsByTagName("Name").item(0).getTextContent();
    }

    @Test
    public void savedSettingsAreWhatTheNextStartReadsAndSavesAgain() {
        final String path = "//PPF//Services//PeerService";
        // The first instance stores alpha; the second, built fresh, must read it back from what
        // the first saved.
        run(startedSettings(), new ConfigNodeEvent(path, "Name", "alpha", ServiceType.PEER));
        SettingsService second = startedSettings();
        assertEquals("alpha", query(second, path));
        // After an update on the second instance, a third fresh one must read beta, so updates are
        // saved too. A path with no node answers with session code 2 rather than a result.
        run(second, new ConfigUpdateEvent(path, "Name", "beta", ServiceType.PEER));
        assertEquals("beta", query(startedSettings(), path));
        assertEquals("code 2", query(second, "//PPF//Services//Nothing"));
    }

    @Test
    public void anUnreadableSettingsFileAnswersAQueryWithAnError() throws Exception {
        // Writes a truncated XML document as the settings file before the service starts, so
        // loading it fails to parse.
        try (OutputStream out = app.openFileOutput("settings.xml", Context.MODE_PRIVATE)) {
            out.write("<Settings><PPF>".getBytes());
        }
        // The query then gets the same code 2 that a missing path gets.
        assertEquals("code 2", query(startedSettings(), "//PPF//Services//PeerService"));
    }

    @Test
    public void lessAccurateFixesAreNotReportedAndDisableStopsUpdates() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        LocationModule module = new LocationModule(dispatcher);
        // Starts the module and enables updates, so the 10 m GPS fix fed through the shadow
        // manager must be reported once.
        run(module, lifecycle(ServiceEvent.START, ServiceType.LOCATION), new EnableEvent(0f, 0L, ServiceType.APPLICATION, 7));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setAccuracy(10f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        assertEquals(1, of(LocationDataEvent.class, run(module)).size());

        // Within two minutes, a fix over 200 m less accurate does not replace the best one.
        Location rough = new Location(fix);
        // Worked case: 500 m against the best 10 m is 490 m worse, and the fix is only 1000 ms
        // newer, well inside 120000 ms, so it is dropped.
        rough.setAccuracy(500f);
        rough.setTime(fix.getTime() + 1000);
        shadowOf(manager).simulateLocation(rough);
        assertTrue(of(LocationDataEvent.class, run(module)).isEmpty());

        // Disabling answers with exactly one StopScanEvent.
        assertEquals(1, of(StopScanEvent.class, run(module, new DisableEvent(ServiceType.APPLICATION, 8))).size());
        // The same fix is moved 300000 ms ahead, five minutes past the best one and outside the
        // two-minute window. Only the disable can then explain why it is not reported.
        fix.setTime(fix.getTime() + 300000);
        shadowOf(manager).simulateLocation(fix);
        assertTrue(of(LocationDataEvent.class, run(module)).isEmpty());
    }

    @Test
    public void aNetworkUpAtStartIsReportedConnected() {
        ConnectionService service = new ConnectionService(dispatcher);
        try {
            // The reply to START must include a NetworkReadyMessage whose manager reports a
            // connection.
            List<NetworkReadyMessage> ready = of(NetworkReadyMessage.class,
                    run(service, lifecycle(ServiceEvent.START, ServiceType.CONNECTION)));
            assertTrue(ready.get(0).getManager().isConnected());
        } finally {
            // STOP is sent even when the assertion fails, so the service is shut down before the
            // next test.
            run(service, lifecycle(ServiceEvent.STOP, ServiceType.CONNECTION));
        }
    }
}
