package com.ff.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;

import com.a.location.GeoPoint2;
import com.a.log.Logger;
import com.ff.activities.widgets.ContactOverlayItem;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.matching.MatchFinder;
import com.ff.profile.Profile;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.zentarel.ContactApplication;
import com.zentarel.R;

import java.io.IOException;

/**
 * Map tab: a marker per discovered contact with a known location, the user ("Me") and the
 * discovery flag, and a bubble for the tapped contact. The extra "selectedProfileId" centres the
 * map on that contact and opens its bubble.
 */
public class ContactsMapActivity extends MapActivity {
  /** Dialog ids handed to createDialog. */
  static final int DIALOG_FILTER = 1;
  static final int DIALOG_LAYER = 2;

  /** Filter bits: 2 friends (contacts matched in the phone book), 4 others; 7 shows all. */
  private static final int FILTER_FRIENDS = 2;
  private static final int FILTER_OTHERS = 4;

  /** Kept across instances for the life of the process. */
  private static int savedFilter = 7;

  MapView mapView;
  ContactsOverlay contactsOverlay;
  /** The bubble overlay, under both names its helpers use. */
  ContactsMapOverlay overlay;
  ContactsMapOverlay mapOverlay;
  String focusedProfileId;
  int filter = savedFilter;
  Handler taskQueue;
  final Handler uiHandler = new Handler();
  /** The user's own location once the first fix has arrived. */
  GeoPoint2 myLocation;
  final LocationUpdateListener locationProvider = new LocationUpdateListener(this);
  final MarkerLoader adapter = new MarkerLoader();

  private ContactApplication app;
  private HandlerThread worker;
  private MatchFinder matchFinder;
  private final ContactsMapDataListener dataListener = new ContactsMapDataListener(this);

  /** Reloads every marker from the contact store. */
  final class MarkerLoader {
    void reload() {
      overlay.clearItems();
      contactsOverlay.reload();
      taskQueue.post(new Runnable() {
        public void run() {
          loadMarkers();
        }
      });
    }
  }

  /** Whether the contact has a location and passes the filter. */
  final boolean isShownOnMap(Profile profile) {
    if (profile.getPeer() == null || profile.getPeer().getLocation() == null) {
      return false;
    }
    boolean friend = matchFinder.find(profile) != null;
    return (filter & (friend ? FILTER_FRIENDS : FILTER_OTHERS)) != 0;
  }

  final void centerMap(GeoPoint2 location) {
    mapView.getController()
        .animateTo(SelectPlaceActivity.toGeoPoint(location.getLatitude(), location.getLongitude()));
  }

  /** Adds or replaces the contact's marker, drawn by gender. */
  final void updateMarker(Profile profile) {
    GeoPoint2 location = profile.getPeer().getLocation();
    ContactOverlayItem item = new ContactOverlayItem(
        SelectPlaceActivity.toGeoPoint(location.getLatitude(), location.getLongitude()), profile);
    int marker;
    switch (profile.getGender()) {
      case 0:
        marker = R.drawable.man_map;
        break;
      case 1:
        marker = R.drawable.girl_map;
        break;
      default:
        marker = R.drawable.no_gender_map;
        break;
    }
    item.setMarker(getResources().getDrawable(marker));
    contactsOverlay.addItem(item);
  }

  /** First fix: keep it and, unless a contact is focused, centre the map on it. */
  final void requestMyLocation() {
    myLocation = locationProvider.getLocation();
    if (focusedProfileId == null && myLocation != null) {
      centerMap(myLocation);
    }
  }

  final void applyMyLocation() {
    myLocation = locationProvider.getLocation();
  }

  final void saveFilter() {
    savedFilter = filter;
    adapter.reload();
  }

  /** Opens the bubble of the contact's marker, if it has one. */
  final void selectContact(String profileId) {
    ContactOverlayItem item;
    synchronized (contactsOverlay.items) {
      item = contactsOverlay.itemsByKey.get(profileId);
    }
    if (item != null) {
      synchronized (overlay) {
        overlay.clearItems();
        overlay.addItem(item.copy());
      }
      mapView.getController().animateTo(item.getPoint());
    }
  }

  /**
   * Runs on taskQueue: runs a marker task for every contact (it skips those not shown), then posts
   * the own and flag markers.
   */
  final void loadMarkers() {
    try {
      for (String id : app.getContactList().listAllIds()) {
        new ContactMarkerTask(this, app.getContactList().load(id)).run();
      }
    } catch (IOException e) {
      Logger.error("ContactsMapActivity", e);
    }
    uiHandler.post(new SelfMarkerTask(this));
    uiHandler.post(new FlagMarkerTask(this));
    if (focusedProfileId != null) {
      uiHandler.post(new SelectContactRunnable(this, focusedProfileId));
    }
  }

  public Dialog createDialog(int id) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    switch (id) {
      case DIALOG_FILTER:
        return builder.setItems(new String[] {"Friends", "All"}, new MapFilterDialogListener(this))
            .create();
      case DIALOG_LAYER:
        return builder.setItems(new String[] {"Satellite", "Map"},
            new ContactsMapLayerListener(this)).create();
      default:
        return null;
    }
  }

  /** Filter and Layer, after the tabs' own items; their ids are the dialog ids. */
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    menu.add(Menu.NONE, DIALOG_FILTER, Menu.NONE, "Filter");
    menu.add(Menu.NONE, DIALOG_LAYER, Menu.NONE, "Layer");
    return true;
  }

  /** The tabs (the parent) show the dialog, building it through createDialog. */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() != DIALOG_FILTER && item.getItemId() != DIALOG_LAYER) {
      return super.onOptionsItemSelected(item);
    }
    getParent().showDialog(item.getItemId());
    return true;
  }

  @Override
  protected boolean isRouteDisplayed() {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    app = (ContactApplication) getApplication();
    ThemeUtils.applyTheme(this);
    matchFinder = new MatchFinder(this);
    focusedProfileId = getIntent().getStringExtra("selectedProfileId");

    mapView = new MapView(this, (AttributeSet) null);
    mapView.setBuiltInZoomControls(true);
    contactsOverlay =
        new ContactsOverlay(this, getResources().getDrawable(R.drawable.no_gender_map));
    overlay = new ContactsMapOverlay(this);
    mapOverlay = overlay;
    mapView.getOverlays().add(contactsOverlay);
    mapView.getOverlays().add(overlay);
    setContentView(mapView);

    worker = new HandlerThread("ContactsMap");
    worker.start();
    taskQueue = new Handler(worker.getLooper());
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackActivity(this);
    app.getContactList().addListener(dataListener);
    app.getLocationTracker().addListener(locationProvider);
    adapter.reload();
  }

  @Override
  protected void onPause() {
    super.onPause();
    app.getContactList().removeListener(dataListener);
    app.getLocationTracker().removeListener(locationProvider);
    AnalyticsTracker.startDispatcher();
  }

  @Override
  protected void onDestroy() {
    worker.quit();
    super.onDestroy();
  }
}
