/*
 * Robolectric tests that drive the tab screens through their real views, listeners and result
 * paths: the profile tab, the place picker, the contacts map, the contact list, the invite screen
 * and the settings editor. Each test reads and writes state through
 * ContactApplication.getInstance(), so data saved before an activity is built is what that
 * activity shows. Screens that load data off the main thread are polled: sleep 10 ms, then idle
 * the main looper, at most 500 times (about 5 s), before the assertion runs. Dialogs and started
 * intents are inspected through Robolectric shadows.
 */
package com.ff.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.a.location.GeoPoint2;

import com.facebook.android.FacebookActivity;
import com.ff.profile.Profile;
import com.ff.proximity.Peer;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

    /**
     * Calls the preference's change listener directly, as the settings screen does when a value is
     * committed, and returns its verdict: true means the value is accepted, false means it is
     * refused. A preference without a listener throws NullPointerException here.
     */
    private static boolean change(Preference preference, String value) {
        return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
    }

    @Test
    public void statusDialogSetsVisibilityAndOfflineKeepsTheDaemonOff() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        // The own profile is saved under the active profile id so the profile tab has a self
        // contact to work with.
        Profile own = new Profile(app.getPreferences().getActiveProfileId(), null);
        own.setNick("Bob");
        app.getSelfContactList().save(own);
        ProfileTabActivity tab = Robolectric.buildActivity(ProfileTabActivity.class).setup().get();

        // The status dialog is built through createDialog with the id the activity uses for it,
        // then shown so its items can be clicked.
        AlertDialog status = (AlertDialog) tab.createDialog(11237);
        status.show();
        // Clicking item 1 must store self visibility 1.
        Shadows.shadowOf(status).clickOnItem(1);
        assertEquals(1, app.getPreferences().getSelfVisibility());

        // The same dialog is shown again; item 3 is the offline choice, which must clear the flag
        // that requires the daemon to start.
        status.show();
        Shadows.shadowOf(status).clickOnItem(3);
        assertFalse(app.getPreferences().getBoolean(CoreSettings.daemonStartRequired));
    }

    @Test
    public void placeTappedOnTheMapBecomesTheDiscoveryPlace() {
        SelectPlaceActivity picker = Robolectric.buildActivity(SelectPlaceActivity.class).setup().get();
        picker.findViewById(R.id.buttonOk).performClick();
        // With no place chosen yet, OK must not finish the picker.
        assertFalse(picker.isFinishing());

        MapView map = (MapView) picker.findViewById(R.id.mapView);
        // The expected point is read from the projection for pixel (30, 40) before the tap, so it
        // matches what the map resolves for that pixel.
        GeoPoint tapped = map.getProjection().fromPixels(30, 40);
        // A down event at time 0 and an up event at time 10 on the same pixel form a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 30, 40, 0));
        picker.findViewById(R.id.buttonOk).performClick();
        assertTrue(picker.isFinishing());

        // Only create() is run; the picker's result is delivered by calling onActivityResult with
        // request code 78, as the framework would.
        ProfileTabActivity tab = Robolectric.buildActivity(ProfileTabActivity.class).create().get();
        tab.onActivityResult(78, Activity.RESULT_OK, Shadows.shadowOf(picker).getResultIntent());
        AppSettings settings = ContactApplication.getInstance().getPreferences();
        // GeoPoint stores microdegrees, so dividing by 1e6 gives degrees, e.g. 52500000 becomes
        // 52.5; the tolerance is one microdegree.
        assertEquals(tapped.getLatitudeE6() / 1e6, settings.getPeerDiscoveryLocation().getLatitude(), 1e-6);
        assertEquals(tapped.getLongitudeE6() / 1e6, settings.getPeerDiscoveryLocation().getLongitude(), 1e-6);
        assertTrue(settings.getBoolean(CoreSettings.discoveryUseLocation));
    }

    @Test
    public void mapShowsAMarkerForEachContactWithALocation() throws Exception {
        ContactApplication app = ContactApplication.getInstance();
        // Only the first contact has a location, so exactly one marker is expected, keyed by its
        // profile id.
        Profile located = new Profile("p1", new Peer(UUID.randomUUID().toString(), 100, new GeoPoint2(52.5, 13.4)));
        located.setNick("Alice");
        app.getContactList().save(located);
        Profile unlocated = new Profile("p2", new Peer(UUID.randomUUID().toString()));
        unlocated.setNick("Carol");
        app.getContactList().save(unlocated);

        ContactsMapActivity map = Robolectric.buildActivity(ContactsMapActivity.class).setup().get();
        // Markers are loaded on the map's worker thread and added on the main thread.
        for (int i = 0; i < 500 && map.contactsOverlay.size() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, map.contactsOverlay.size());
        assertTrue(map.contactsOverlay.itemsByKey.containsKey("p1"));

        // Updated without a location, the contact's marker is taken off the map.
        Profile moved = new Profile("p1", new Peer(UUID.randomUUID().toString()));
        moved.setNick("Alice");
        // The update replaces the contact's peer with one that has no location; the loop waits
        // until the overlay is empty.
        app.getContactList().update(moved);
        for (int i = 0; i < 500 && map.contactsOverlay.size() > 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, map.contactsOverlay.size());
    }

    @Test
    public void mapMenuOpensTheFilterAndLayerDialogsThroughTheTabs() {
        MainTabsActivity tabs = Robolectric.buildActivity(MainTabsActivity.class).create().get();
        ContactsMapActivity map = Robolectric.buildActivity(ContactsMapActivity.class).setup().get();
        // The map is made the child and current activity of the tabs activity, so menu actions
        // that go through the map's parent reach the tabs.
        Shadows.shadowOf(map).setParent(tabs);
        Shadows.shadowOf(tabs).setCurrentActivity(map);
        RoboMenu menu = new RoboMenu(map);
        map.onCreateOptionsMenu(menu);

        map.onOptionsItemSelected(menu.findMenuItem("Filter"));
        // The first item of the most recent alert dialog shows which dialog opened.
        assertEquals("Friends", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        map.onOptionsItemSelected(menu.findMenuItem("Layer"));
        assertEquals("Satellite", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
    }

    @Test
    public void peopleListShowsDiscoveredContactsAndOpensOne() throws Exception {
        Profile alice = new Profile("p1", new Peer(UUID.randomUUID().toString()));
        alice.setNick("Alice");
        ContactApplication.getInstance().getContactList().save(alice);

        ContactListActivity people = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        // The adapter fills off the main thread, so the test polls until it has at least one row.
        for (int i = 0; i < 500 && people.adapter.getCount() == 0; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Alice", people.adapter.getItem(0).displayName);
        // A click at position 0 with a null view must start the contact's screen with its id in
        // the profileId extra.
        people.getListView().performItemClick(null, 0, 0);
        assertEquals("p1", Shadows.shadowOf(people).getNextStartedActivity().getStringExtra("profileId"));
    }

    @Test
    public void inviteBySmsCarriesTheTextAndFacebookPostsAfterSignIn() {
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();
        invite.findViewById(R.id.buttonInviteViaSMS).performClick();
        Intent sms = Shadows.shadowOf(invite).getNextStartedActivity();
        // The SMS intent must carry the invite text from resources in its sms_body extra.
        assertEquals(invite.getString(R.string.textInviteFriend), sms.getStringExtra("sms_body"));

        invite.findViewById(R.id.buttonInviteViaFacebook).performClick();
        // The second button starts the sign-in activity for a result with request code 284903538.
        ShadowActivity.IntentForResult signIn = Shadows.shadowOf(invite).getNextStartedActivityForResult();
        assertEquals(284903538, signIn.requestCode);
        FacebookActivity page = Robolectric.buildActivity(FacebookActivity.class, signIn.intent).setup().get();
        // The web view is looked up by the numeric id the sign-in activity gives it.
        WebView web = (WebView) page.findViewById(3764023);
        // A success redirect carrying an access token is handed to the web view client as if the
        // page had loaded it; the activity must then finish with a result.
        Shadows.shadowOf(web).getWebViewClient()
            .shouldOverrideUrlLoading(web, "fbconnect://success#access_token=T&expires_in=0");
        assertTrue(page.isFinishing());
        // That result is passed back to the invite screen, which must then open a page whose url
        // contains stream.publish.
        invite.onActivityResult(signIn.requestCode, Shadows.shadowOf(page).getResultCode(),
            Shadows.shadowOf(page).getResultIntent());
        assertTrue(Shadows.shadowOf(invite).getNextStartedActivity().getStringExtra("url").contains("stream.publish"));
    }

    @Test
    public void settingsRefuseABadValueAndNetworkType1DisablesDiscovery() {
        EditConfigActivity config = Robolectric.buildActivity(EditConfigActivity.class).setup().get();
        Preference level = config.findPreference(CoreSettings.logLevel.key);
        // A log level of 9 must be refused and 5 accepted and stored as an int.
        assertFalse(change(level, "9"));
        assertTrue(change(level, "5"));
        assertEquals(5, ContactApplication.getInstance().getPreferences().getInt(CoreSettings.logLevel));

        // Accepting network type 1 must also disable the discovery distance preference.
        assertTrue(change(config.findPreference(AppSettings.networkType.key), "1"));
        assertFalse(config.findPreference(CoreSettings.peerDiscoveryDistance.key).isEnabled());
    }
}
