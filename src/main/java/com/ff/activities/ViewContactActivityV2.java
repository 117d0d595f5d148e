/*
 * Shows one contact's details as a list under a header that has ping and map buttons. onCreate
 * takes the contact either as JSON from the "contact" extra or loads it from the application's
 * contact storage by "profileId", then builds the header and the list. If neither source yields a
 * contact, it shows an error and finishes. While resumed, the activity listens for profile
 * changes, and static helpers that take the activity as an argument launch the dial, SMS, email,
 * web, map and message screens.
 */
package com.ff.activities;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.log.Logger;
import com.common.util.ErrorReporter;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.profile.Gender;
import com.ff.profile.Profile;
import com.ff.contacts.storage.AndroidContactsSync;
import com.ff.contacts.storage.ContactStorage;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.contacts.storage.ProfileListenerAdapter;
import com.ff.views.ViewerHeaderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ViewContactActivityV2 extends ListActivity {

  Profile contact;
  String profileId;
  ViewerListAdapter adapter;
  private View headerView;

  /**
   * Set by onCreate so that the first onResume after creation does not reload data that was just
   * loaded; later resumes do reload.
   */
  private boolean skipNextRefresh = false;

  private Runnable facebookAction = new OpenFacebookAction(this);
  private Runnable phoneAction = new DialPhoneAction(this);
  private Runnable smsAction = new SendSmsAction(this);
  private Runnable emailAction = new SendEmailAction(this);
  private Runnable websiteAction = new OpenWebsiteAction(this);
  
  /**
   * Rebuilds the adapter from scratch, adding a row only for fields that are set, in a fixed
   * order: Facebook, mobile, email, gender, country, city, website.
   */
  final void populateList() {
    List<ViewerItem> items = new ArrayList<ViewerItem>();
    if (contact.getFacebook() != null) {
      // The readable description is preferred, with the raw Facebook id as the fallback label;
      // openFacebookPage still uses the id.
      ViewerItem facebookItem = contact.getFacebookDescription() != null ?
          new ViewerItem(this, R.string.captionFacebookId, contact.getFacebookDescription()) :
          new ViewerItem(this, R.string.captionFacebookId, contact.getFacebook());
      facebookItem.setPrimaryAction(R.drawable.people_prof_ico_facebook, facebookAction);
      items.add(facebookItem);
    }
    if (contact.getMobile() != null) {
      ViewerItem mobileItem = new ViewerItem(this, R.string.captionMobilePhone, contact.getMobile());
      mobileItem.setPrimaryAction(R.drawable.people_prof_ico_phone, phoneAction);
      // The mobile row is the only one with two actions: the primary action dials and the
      // secondary action opens SMS.
      mobileItem.setSecondaryAction(smsAction);
      items.add(mobileItem);
    }
    if (contact.getEmail() != null) {
      ViewerItem emailItem = new ViewerItem(this, R.string.captionEmails, contact.getEmail());
      emailItem.setPrimaryAction(R.drawable.people_prof_ico_mail, emailAction);
      items.add(emailItem);
    }
    // -1 marks an unset gender, so no row is added for it.
    if (contact.getGender() != -1) {
      items.add(new ViewerItem(this, R.string.captionGender, Gender.genderName(contact.getGender())));
    }
    if (contact.getCountry() != null) {
      items.add(new ViewerItem(this, R.string.captionCountry, contact.getCountry()));
    }
    if (contact.getCity() != null) {
      items.add(new ViewerItem(this, R.string.captionCityTown, contact.getCity()));
    }
    if (contact.getWebsite() != null) {
      ViewerItem websiteItem = new ViewerItem(this, R.string.captionWebsite, contact.getWebsite());
      websiteItem.setPrimaryAction(0, websiteAction);
      items.add(websiteItem);
    }
    adapter = new ViewerListAdapter(this, this, items);
    setListAdapter(adapter);
  }

  /**
   * Inserts a fresh header at index 0 of the top layout and wires its ping and map buttons. With
   * replace set to true it first removes whatever view sits at index 0, so it must only be called
   * that way once a header is already in place, as refreshHeader and the save menu action do.
   */
  final void addHeader(final boolean replace) {
    if (replace) {
      // remove old one
      ((LinearLayout) findViewById(R.id.topLayout)).removeViewAt(0);
    }
    headerView = new ViewerHeaderView(this, contact);
    ((LinearLayout) findViewById(R.id.topLayout)).addView(headerView, 0);

    // Set listeners for buttons
    ((ImageButton) headerView.findViewById(R.id.buttonSendping)).setOnClickListener(new SendPingClickListener(this));
    ((ImageButton) headerView.findViewById(R.id.buttonLocation)).setOnClickListener(new ShowOnMapClickListener(this));
  }

  static void openSendMessage(ViewContactActivityV2 activity) {
    // Passes the whole profile through SendTextMessageActivity.createIntent, so the message screen
    // needs no storage lookup.
    activity.startActivity(SendTextMessageActivity.createIntent(activity, activity.contact));
  }

  static void showOnMap(ViewContactActivityV2 activity) {
    Intent intent = new Intent(activity, ContactsMapActivity.class);
    // The map screen receives only the profile id, under the "selectedProfileId" extra.
    intent.putExtra("selectedProfileId", activity.contact.getProfileId());
    activity.startActivity(intent);
    AnalyticsTracker.trackEvent(activity, "Show on Map");
  }

  static void refreshOnUiThread(ViewContactActivityV2 activity) {
    // Posts a ViewContactReloadTask to the UI thread, so callers on other threads can trigger a
    // refresh.
    activity.runOnUiThread(new ViewContactReloadTask(activity));
  }

  static void refreshHeader(ViewContactActivityV2 activity) {
    activity.addHeader(true);
  }

  static void openFacebookPage(ViewContactActivityV2 activity) {
    // The page address is built from the stored Facebook id, not from the description shown in the
    // list.
    String url = "http://m.facebook.com/profile.php?id=" + activity.contact.getFacebook();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    activity.startActivity(intent);
    AnalyticsTracker.trackEvent(activity, "Show Facebook page");
  }

  static void dialPhone(ViewContactActivityV2 activity) {
    String uri = "tel:" + activity.contact.getMobile();
    // ACTION_DIAL only fills the dialer with the number; the user still places the call.
    Intent intent = new Intent(Intent.ACTION_DIAL);
    intent.setData(Uri.parse(uri));
    activity.startActivity(intent);
    AnalyticsTracker.trackEvent(activity, "Dial contact");
  }

  static void sendSms(ViewContactActivityV2 activity) {
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + activity.contact.getMobile())));
    AnalyticsTracker.trackEvent(activity, "Send SMS");
  }

  static void sendEmail(ViewContactActivityV2 activity) {
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("plain/text");
    // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in one.
    intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.contact.getEmail() });
    activity.startActivity(intent);
    AnalyticsTracker.trackEvent(activity, "Send Email");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.applyTheme(this);
    setContentView(R.layout.viewer_v2);
    Bundle extras = getIntent().getExtras();
    // A contact passed as JSON takes priority over a profile id. A JSON parse failure is reported
    // and leaves contact null, which leads to the error toast below.
    if (extras.containsKey("contact")) {
      try {
        contact = ContactStorage.fromJson(new JsonObject(extras.getString("contact")));
        profileId = contact.getProfileId();
      } catch (ContactFormatException e) {
        ErrorReporter.report(e);
      }
    } else {
      profileId = getIntent().getExtras().getString("profileId");
      ObservableContactStorage storage = ((ContactApplication) getApplication()).getContactList();
      try {
        // The load runs on the UI thread during creation; an IOException also ends in the error
        // path.
        contact = storage.load(profileId);
      } catch (IOException e) {
        contact = null;
        Logger.error("ViewContactActivityV2", e);
      }
    }
    if (contact == null) {
      Toast.makeText(this, getString(R.string.view_contact_error_cant_open), Toast.LENGTH_LONG)
          .show();
      finish();
    } else {
      skipNextRefresh = true;
      getListView().setOnItemClickListener(new ViewContactItemClickListener(this));
      addHeader(false);
      populateList();
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.viewer_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = true;
    switch (item.getItemId()) {
      case R.id.menuitemSave:
        try {
          new AndroidContactsSync(this).sync(contact);

          final Dialog myDialog = new Dialog(this, R.style.PseudoToastDialogTheme);
          LayoutInflater inflater =
              (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
          View dialogLayout = inflater.inflate(R.layout.custom_toast_contact_saved, null);

          myDialog.setContentView(dialogLayout);

          Window window = myDialog.getWindow();

          // The window neither takes focus nor receives touches, so it behaves like a toast over
          // the activity. Because dim and blur are in the mask but not in the flags, both are
          // switched off.
          int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
          int mask = flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
          window.setFlags(flags, mask);

          myDialog.show();

          // The confirmation dialog is handed to DismissDialogTask after 500 ms.
          new Timer().schedule(new DismissDialogTask(this, myDialog), 500);
          
          // The header is rebuilt after the sync, replacing the existing one.
          addHeader(true);
          AnalyticsTracker.trackEvent(this, "Save contact to phonebook");
        } catch (IOException e) {
          Logger.error("ViewContactActivityV2", e);
          Toast.makeText(this, getString(R.string.error_cant_save_contact), Toast.LENGTH_LONG)
              .show();
        }
        break;
      default:
        handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsTracker.startDispatcher();
    // The listener is removed here and added again in onResume, so profile changes only reach the
    // activity while it is in the foreground.
    ContactApplication.getInstance().getContactList().removeListener(profileChangeListener);
  }

  private ProfileListenerAdapter profileChangeListener = new ViewContactUpdateListener(this);

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackActivity(this);
    ContactApplication.getInstance().getContactList().addListener(profileChangeListener);

    // Later resumes reload the contact on a background thread, since the profile may have changed
    // while the activity was hidden.
    if (skipNextRefresh) {
      skipNextRefresh = false;
    } else {
      // reload the contact when the activity is resumed without being recreated
      new Thread(new ViewContactLoadTask(this)).start();
    }
  }
}
