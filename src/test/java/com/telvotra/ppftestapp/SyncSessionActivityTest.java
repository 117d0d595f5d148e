package com.telvotra.ppftestapp;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.telvotra.ppf.Endpoint;
import com.telvotra.ppf.ProxyState;
import com.telvotra.ppf.peer.DeviceId;
import com.telvotra.ppf.proxy2.DirectModeStarted;
import com.telvotra.ppf.proxy2.LocalSignon;
import com.telvotra.ppf.session.ProxyConnection2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The test screen's session: started, it creates the session through ProxyFactory and says hello;
 * its "Get peers" menu item asks the framework and lists the peer that signed on.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncSessionActivityTest {

    @After
    public void stop() {
        ProxyState.getInstance().release();
    }

    private static void waitForLog(SyncSessionActivity activity, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !activity.logView.getText().toString().contains(text); i++) {
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.logView.getText().toString(), activity.logView.getText().toString().contains(text));
    }

    @Test(timeout = 30000)
    public void startedSessionListsThePeersOfTheFramework() throws Exception {
        SyncSessionActivity activity = Robolectric.buildActivity(SyncSessionActivity.class).setup().get();
        waitForLog(activity, "Hello answer received with code: OK");

        DeviceId peer = new DeviceId(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18});
        ProxyConnection2 session = (ProxyConnection2) activity.session;
        session.getTarget().send(new DirectModeStarted(0));
        session.getTarget().send(new LocalSignon(new Endpoint("127.0.0.1"), peer, 0));
        activity.onOptionsItemSelected(new RoboMenuItem(102));
        waitForLog(activity, "Peers:\n" + peer + "\n");
    }
}
