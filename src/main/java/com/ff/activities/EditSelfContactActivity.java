/*
 * Lets the user edit their own profile. onCreate takes the stored self contact, or makes a new
 * profile with a random id, and fills the form from it and from its Visibility object.
 * buildCropIntent and saveFieldsToPrivacy copy the form back before a save, a state save or the
 * back-press comparison, and saveContact validates, reports each changed field to analytics and
 * writes through the self-contact storage. Facebook helpers show a progress dialog, queue an
 * asynchronous request through facebookRequests and record its listener in pendingRequests. An
 * import returns through onActivityResult with request code 3 and replaces the working contact.
 */
package com.ff.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.log.Logger;
import com.common.util.FacebookPermissionChecker;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.CountrySpinnerAdapter;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.PacketCodec;
import com.ff.daemon.packet.PacketSerializer;
import com.ff.profile.Profile;
import com.ff.profile.ProfileFieldNames;
import com.ff.profile.Visibility;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.settings.CoreSettings;
import com.ff.utils.BitmapUtilities;
import com.ff.utils.FakeProfiles;
import com.ff.utils.ProfileQuickAccess;
import com.ff.views.ContactEditorField;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditSelfContactActivity extends AbstractAvatarHandlingActivity {
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog, which also handles 1, 234789
	 * and DIALOG_FACEBOOK_CLEAR (3). Every id must stay distinct from all of these.
	 */
	private static final int DIALOG_DISCARD_CHANGES = 3479;	
	private static final int DIALOG_WRONG_FIELDS = 3126;
	private static final int DIALOG_TOGGLE_FACEBOOK_ID = 2;
	private static final int DIALOG_OBTAIN_FACEBOOK_MY_ID = 4;
	private static final int DIALOG_OBTAIN_FACEBOOK_CONTACT = 5;
	private static final int DIALOG_FACEBOOK_MAKE_COMLETE_SIGNOUT = 6;
	
	
	/**
	 * Views shown or hidden together by expandOptionalFields and collapseOptionalFields. Set in
	 * onCreate after setContentView, so it is null before then.
	 */
	View[] optionalFields;

	/**
	 * checkFacebookDataReady posts SaveDoneRunnable only once both this and avatarUrl are
	 * non-null.
	 */
	Bitmap avatarBitmap;
	/**
	 * True while optionalFields are visible; only the expand and collapse helpers change it.
	 */
	boolean moreExpanded = false;

	/**
	 * Working profile that the form edits; changes reach storage only through saveContact.
	 */
	Profile contact;
	/**
	 * The same Visibility instance that is set on contact, so changes made by saveFieldsToPrivacy
	 * are also seen through contact.
	 */
	private Visibility privacy;

	
	String avatarUrl;

	// ////////////////////////////////////////////////////////////////////////////
	// Helpers
	// ////////////////////////////////////////////////////////////////////////////

	static void runUiUpdate(EditSelfContactActivity activity) {
		// Posts to the UI thread so Facebook callbacks running on other threads can call it.
		activity.runOnUiThread(new EnableShareButtonRunnable(activity));
	}

	/**
	 * A dialogId of 0 means there is no progress dialog to dismiss. The toast is posted to the UI
	 * thread so this can be called from request callbacks.
	 */
	static void reportError(EditSelfContactActivity activity, int dialogId, String message) {
		if (dialogId != 0) {
			activity.dismissDialog(dialogId);
		}
		Logger.warn("EditSelfContactActivity", message);
		activity.runOnUiThread(new ToastRunnable(activity, message));
	}

	static void startFacebookImport(EditSelfContactActivity activity, String data, Bitmap picture) {
		// Copies the form into contact first, so the serialized contact carries unsaved edits into
		// the import screen.
		activity.buildCropIntent();
		Intent intent = new Intent(activity, ImportFacebookContactActivity.class);
		intent.putExtra("fb-data", data);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect and the picture crosses
		// over unchanged as bytes.
		picture.compress(Bitmap.CompressFormat.PNG, 100, bos);
		intent.putExtra("fb-picBytes", bos.toByteArray());
		try {
			intent.putExtra("contact", PacketSerializer
					.toJsonString(new ContactPacket(activity.contact)));
		} catch (IOException e) {
			e.printStackTrace();
			Logger.warn("EditSelfContactActivity",
					"failed to serialize contact: " + e.getMessage());
			Toast.makeText(
					activity,
					activity.getString(R.string.edit_contact_facebook_error_cant_pass_contact),
					Toast.LENGTH_SHORT).show();
			// If serialization fails, the import screen is never started and the current contact
			// stays as it is.
			return;
		}
		// Request code 3 is the case that onActivityResult handles for the import result.
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Stores the trimmed value. Null, or a value that isBlank judges blank after trimming, clears
	 * the field, so "  " is stored as null rather than as spaces.
	 */
	private void setContactField(String field, String value) {
		if (value == null || FacebookPermissionChecker.isBlank(value.trim())) {
			contact.setField(field, null);
			return;
		}
		contact.setField(field, value.trim());
	}

	static Bitmap downloadBitmap(URL url) {
		Bitmap bitmap = null;
		try {
			URLConnection conn = url.openConnection();
			// Connect and read timeouts are 1000 * 10 ms = 10 s each.
			conn.setConnectTimeout(1000 * 10);
			conn.setReadTimeout(1000 * 10);
			conn.connect();
			BufferedInputStream bis = new BufferedInputStream(
					conn.getInputStream());
			// decodeStream returns null when the data is not a decodable image. An IOException
			// also yields null, so callers must handle null in both cases.
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
		} catch (IOException e) {
			bitmap = null;
		}
		return bitmap;
	}

	final void buildCropIntent() {
		// Copies each editor view into contact through setContactField, so the trimming and
		// blank-to-null rules apply to every text field.
		setContactField("firstName",((ContactEditorField)findViewById(R.id.fieldFirstName)).getText().toString());
		setContactField("lastName", ((ContactEditorField)findViewById(R.id.fieldSecondName)).getText().toString());
		setContactField("nick", ((EditText) findViewById(R.id.editNick)).getText().toString());
		setContactField("mobile", ((ContactEditorField)findViewById(R.id.fieldMobilePhone)).getText().toString());
		setContactField("email", ((ContactEditorField)findViewById(R.id.fieldEmail)).getText().toString());
		setContactField("city", ((ContactEditorField)findViewById(R.id.fieldCityTown)).getText().toString());
		setContactField("website", ((ContactEditorField)findViewById(R.id.fieldWebsite)).getText().toString());
		
		// If neither radio button is checked, the stored gender stays unchanged (0 is male, 1 is
		// female).
		if (((RadioButton) findViewById(R.id.radioButtonMale)).isChecked()) {
			contact.setGender(0);
		} else if (((RadioButton) findViewById(R.id.radioButtonFemale))
				.isChecked()) {
			contact.setGender(1);
		}
		String value = (String) ((Spinner)findViewById(R.id.spinnerCountry)).getSelectedItem();
		// The "<Not Specified>" spinner placeholder is stored as a null country.
		if (value.equals("<Not Specified>")) {
			setContactField("country",null);
		} else {
			setContactField("country",value);
		}
		
	}

	/**
	 * Reverse of buildCropIntent: pushes contact values into the views. countryAdapter must
	 * already be set.
	 */
	final void loadContactIntoFields() {
		((ContactEditorField)findViewById(R.id.fieldFirstName)).setText(contact.getFirstName());
		((ContactEditorField)findViewById(R.id.fieldSecondName)).setText(contact.getLastName());
		((EditText) findViewById(R.id.editNick)).setText(contact.getNick());
		((ContactEditorField)findViewById(R.id.fieldMobilePhone)).setText(contact.getMobile());
		((ContactEditorField)findViewById(R.id.fieldEmail)).setText(contact.getEmail());
		((ContactEditorField)findViewById(R.id.fieldCityTown)).setText(contact.getCity());
		((ContactEditorField)findViewById(R.id.fieldWebsite)).setText(contact.getWebsite());
		((RadioButton) findViewById(R.id.radioButtonMale)).setChecked(contact
				.getGender() == 0);
		((RadioButton) findViewById(R.id.radioButtonFemale)).setChecked(contact
				.getGender() == 1);
		// With a Facebook id set, the share button shows the profile's Facebook description
		// instead of the default caption.
		if (contact.getFacebook() != null) {
			((Button) findViewById(R.id.buttonShareFacebook)).setText(contact
					.getFacebookDescription());
		} else {
			((Button) findViewById(R.id.buttonShareFacebook))
					.setText(R.string.buttonShareFacebook);
		}
        // Linear search for the contact's country in the adapter. Declaring i outside the loop
        // lets the next check detect that nothing matched.
        int i = 0;
        int count = countryAdapter.getCount();
        for (;i < count; i++) {
            if (((String)countryAdapter.getItem(i)).equals(contact.getCountry())) {
                ((Spinner)findViewById(R.id.spinnerCountry)).setSelection(i);
                break;
            }
        }

        // No match, which includes a null country, leaves i == count. For example, with 200
        // entries and no match, i ends at 200 and entry 0 is selected.
        if(i==count) {
            ((Spinner)findViewById(R.id.spinnerCountry)).setSelection(0);
        }
	}

	/**
	 * Shows a cancelable progress dialog, then asks Facebook for the id and names of "me". The
	 * listener is kept in pendingRequests so the outstanding request can be tracked.
	 */
	static void requestFacebookId(EditSelfContactActivity activity) {
		activity.showDialog(DIALOG_OBTAIN_FACEBOOK_MY_ID);
		Bundle params = new Bundle();
		params.putString("fields", "id, first_name, last_name");
		FacebookIdRequestListener listener = new FacebookIdRequestListener(activity);
		activity.pendingRequests.add(listener);
		activity.facebookRequests.request("me", params, listener);
	}

	/**
	 * Avatar and nick are always marked visible; every other field's visibility comes from its
	 * checkbox or from the editor field's checked state.
	 */
	private void saveFieldsToPrivacy(){
		privacy.setAvatarVisibility(true);
		privacy.setFieldVisibility("nick", true);
		privacy.setFieldVisibility("firstName", ((ContactEditorField)findViewById(R.id.fieldFirstName)).isChecked());
		privacy.setFieldVisibility("lastName", ((ContactEditorField)findViewById(R.id.fieldSecondName)).isChecked());
		privacy.setFieldVisibility("mobile", ((ContactEditorField)findViewById(R.id.fieldMobilePhone)).isChecked());
		privacy.setFieldVisibility("email", ((ContactEditorField)findViewById(R.id.fieldEmail)).isChecked());
		privacy.setFieldVisibility("city", ((ContactEditorField)findViewById(R.id.fieldCityTown)).isChecked());
		privacy.setFieldVisibility("country", ((CheckBox)findViewById(R.id.checkboxCountry)).isChecked());
		privacy.setFieldVisibility("website", ((ContactEditorField)findViewById(R.id.fieldWebsite)).isChecked());
		privacy.setFieldVisibility("gender",((CheckBox)findViewById(R.id.checkboxGender)).isChecked());
		privacy.setFieldVisibility("birthday", ((CheckBox)findViewById(R.id.checkboxBirthday)).isChecked());
		privacy.setFieldVisibility("facebook", ((CheckBox)findViewById(R.id.checkboxFacebookId)).isChecked());
	}
	/**
	 * Reverse of saveFieldsToPrivacy. Avatar and nick have no control, so they are not loaded.
	 */
	private void loadPrivacyIntoFields(){
		((ContactEditorField)findViewById(R.id.fieldFirstName)).setChecked(privacy.isFieldVisible("firstName"));
		((ContactEditorField)findViewById(R.id.fieldSecondName)).setChecked(privacy.isFieldVisible("lastName"));
		((ContactEditorField)findViewById(R.id.fieldMobilePhone)).setChecked(privacy.isFieldVisible("mobile"));
		((ContactEditorField)findViewById(R.id.fieldEmail)).setChecked(privacy.isFieldVisible("email"));
		((ContactEditorField)findViewById(R.id.fieldWebsite)).setChecked(privacy.isFieldVisible("website"));
		((CheckBox)findViewById(R.id.checkboxCountry)).setChecked(privacy.isFieldVisible("country"));
		((ContactEditorField)findViewById(R.id.fieldCityTown)).setChecked(privacy.isFieldVisible("city"));
		((CheckBox)findViewById(R.id.checkboxGender)).setChecked(privacy.isFieldVisible("gender"));
		((CheckBox)findViewById(R.id.checkboxBirthday)).setChecked(privacy.isFieldVisible("birthday"));
		((CheckBox)findViewById(R.id.checkboxFacebookId)).setChecked(privacy.isFieldVisible("facebook"));
	}
	

	/**
	 * Refreshes the views that buildCropIntent does not cover: birthday text, avatar image and
	 * gender selection state.
	 */
	final void updateViews() {
		Date date = contact.getBirthday();
		// A missing birthday shows a prompt; otherwise the date is formatted with the device's
		// locale date format.
		if (date == null) {
			((Button) findViewById(R.id.buttonChangeBirthday))
					.setText(getString(R.string.click_to_set));
		} else {
			DateFormat format = android.text.format.DateFormat
					.getDateFormat(getApplicationContext());
			((Button) findViewById(R.id.buttonChangeBirthday)).setText(format
					.format(date));
		}

		// Uses the stored photo bytes when present, otherwise a placeholder drawable.
		if (contact.getPhoto() != null) {
			Bitmap bmp = BitmapUtilities.decodeBitmap(contact.getPhoto());
			((ImageButton) findViewById(R.id.buttonChangeAvatar)).setImageBitmap(bmp);
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.none_for_forms);
			((ImageButton) findViewById(R.id.buttonChangeAvatar)).setImageBitmap(bmp);
		}

		((RadioButton) findViewById(R.id.radioButtonMale)).setSelected(contact
				.getGender() == 0);
		((RadioButton) findViewById(R.id.radioButtonFemale))
				.setSelected(contact.getGender() == 1);
	}

	/**
	 * Sends two parallel requests, profile fields and a large picture. Both listeners go into
	 * pendingRequests under the same progress dialog.
	 */
	static void requestFacebookProfile(EditSelfContactActivity activity) {
		activity.showDialog(DIALOG_OBTAIN_FACEBOOK_CONTACT);
		Bundle params = new Bundle();
		params.putString("fields", "id, first_name, last_name, gender, birthday, email, website");
		FacebookProfileRequestListener profileListener = new FacebookProfileRequestListener(activity);
		activity.pendingRequests.add(profileListener);
		activity.facebookRequests.request("me", params, profileListener);
		FacebookPictureCallback pictureListener = new FacebookPictureCallback(activity);
		activity.pendingRequests.add(pictureListener);
		Bundle pictureParams = new Bundle();
		pictureParams.putString("type", "large");
		activity.facebookRequests.request("me/picture", pictureParams, pictureListener);
	}

	/**
	 * Returns false when validation fails (lastError is then set) or on an IOException from
	 * storage; returns true only after saveOrUpdate.
	 */
	final boolean saveContact() {
		try {
			if (validateContact()) {
				String city =contact.getCity();
				int runCommand = 0;
				CoreSettings mSettings = ((ContactApplication) this.getApplication()).getPreferences();
				// A city whose hash matches one of two constants switches developer mode on or
				// off. The city is then cleared, so the command text is never saved as a real
				// city.
				if (city != null ) {
					// hidden commands entered in the city field toggle developer mode
					switch (city.hashCode()) {
					case -384811373:
						mSettings.setDeveloperMode(true);
						runCommand=1;
						break;
					case 956056608:
						mSettings.setDeveloperMode(false);
						runCommand=1;
						break;
					}
					if (runCommand == 1) {
						Toast.makeText(this, "The Goose is watching on you!", Toast.LENGTH_LONG).show();
						contact.setCity(null);
					}
				}
				ObservableContactStorage storage = ContactApplication
						.getInstance().getSelfContactList();
				// The stored profile is used only to find out which fields changed, for analytics.
				Profile oldProfile = storage.load(contact.getProfileId());
				Profile newProfile = contact;
				// Blank values become null before comparing, so a change between blank and null is
				// not reported. Example: old null and new "abc" is tracked as "Fill"; old "abc"
				// and new "" is tracked as "Clear".
				for (String field:ProfileFieldNames.getFieldNames()) {
					String oldValue = oldProfile.getField(field);
					if (FacebookPermissionChecker.isBlank(oldValue)) oldValue = null;
					String newValue = newProfile.getField(field);
					if (FacebookPermissionChecker.isBlank(newValue)) newValue = null;
					if (!FacebookPermissionChecker.matches(oldValue, newValue)) {
						String action = "Update"; 
						if (oldValue==null) action = "Fill";
						if (newValue==null) action = "Clear";
						AnalyticsTracker.trackEvent(this, "Edit "+field, action, 0);
					}
				}
				// A photo change is detected by comparing photoHash values. "Fill" is assigned
				// after "Clear", so it takes precedence when the old photo was null.
				if (oldProfile.photoHash()!=newProfile.photoHash()) {
					byte[] oldPhoto = oldProfile.getPhoto();
					byte[] newPhoto = newProfile.getPhoto();
					String action = "Update";
					if (newPhoto==null) action = "Clear";
					if (oldPhoto==null) action = "Fill";
					AnalyticsTracker.trackEvent(this, "Edit avatar", action, 0);
				}				
				storage.saveOrUpdate(contact);
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			String message = getString(R.string.error_cant_save_contact);
			Logger.error("EditSelfContactActivity", message, e);
			return false;
		}
	}

	static void checkFacebookDataReady(EditSelfContactActivity activity) {
		// Locks on the activity so that profile and picture callbacks finishing on different
		// threads cannot both miss, or both fire, the completion.
		synchronized (activity) {
			if (activity.avatarUrl != null && activity.avatarBitmap != null) {
				activity.runOnUiThread(new SaveDoneRunnable(activity));
			}
		}
	}

	/**
	 * Message from the last failed validation, shown by the DIALOG_WRONG_FIELDS dialog.
	 */
	private String lastError;
	private CountrySpinnerAdapter countryAdapter;

	private boolean validateContact() {
		// setUserType runs before validation. ContactUtils signals an invalid contact by throwing
		// IllegalStateException, whose message becomes lastError.
		contact.setUserType();
		try {
			ContactUtils.validateContact(this, contact);
			return true;
		} catch (IllegalStateException ex) {
			lastError = ex.getMessage();
			return false;
		}
	}

	/**
	 * Resets loggingOut, shows the non-cancelable sign-out dialog and runs FacebookSyncRunnable on
	 * a new thread, so the UI thread is not blocked.
	 */
	static void startFacebookLogout(EditSelfContactActivity activity) {
		activity.loggingOut = false;
		activity.showDialog(DIALOG_FACEBOOK_MAKE_COMLETE_SIGNOUT);
		new Thread(new FacebookSyncRunnable(activity)).start();
	}

	static void authorizeFacebook(EditSelfContactActivity activity) {
		String[] permissions = {"user_birthday", "email", "user_website", "publish_stream"};
		// Requests the four permissions; the outcome goes to FacebookLoginListener.
		activity.facebookSession.authorize(activity, permissions, new FacebookLoginListener(activity));
	}

	static void collapseOptionalFields(EditSelfContactActivity activity) {
		for (View view : activity.optionalFields) {
			view.setVisibility(View.GONE);
		}
		((Button) activity.findViewById(R.id.buttonMore)).setText(R.string.captionMore);
		// Collapsing also switches the toggle button's caption back to "more";
		// expandOptionalFields mirrors this.
		activity.moreExpanded = false;
	}

	static void expandOptionalFields(EditSelfContactActivity activity) {
		for (View view : activity.optionalFields) {
			view.setVisibility(View.VISIBLE);
		}
		((Button) activity.findViewById(R.id.buttonMore)).setText(R.string.captionLess);
		activity.moreExpanded = true;
	}

	@Override
	protected final void onAvatarReady(Bitmap bitmap) {
		if (bitmap != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			contact.setPhoto(bos.toByteArray());
		} else {
			contact.setPhoto((byte[]) null);
		}
		updateViews();
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Request code 3 comes from startFacebookImport; all other codes are handled by the
		// superclass.
		switch (requestCode) {
		case 3:
			if (resultCode == RESULT_OK) {
				ContactPacket packet;
				try {
					packet = (ContactPacket) (PacketCodec
							.deserialize(intent.getExtras().getString("contact")));
				} catch (IOException e) {
					e.printStackTrace();
					Logger.warn("EditSelfContactActivity",
							"failed to deserialize contact: " + e.getMessage());
					Toast.makeText(
							this,
							getString(R.string.edit_contact_error_cant_import_contact),
							Toast.LENGTH_SHORT).show();
					// A payload that cannot be decoded leaves the current contact untouched.
					break;
				}
				// The imported packet replaces the whole working contact. The current privacy
				// object is then reattached, so visibility choices survive the import.
				contact = packet.toProfile(null);
				contact.setVisibility(privacy);
				// The avatar extra is optional; without it the imported contact keeps whatever
				// photo the packet carried.
				if (intent.getExtras().containsKey("avatar")) {
					byte[] bytes = intent.getExtras().getByteArray("avatar");
					onAvatarReady(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
				}
				loadContactIntoFields();
				updateViews();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Copies form and visibility into contact so the hash comparison sees the latest edits.
		buildCropIntent();
		saveFieldsToPrivacy();
		
		Profile oldSelfContact = ProfileQuickAccess.findSelfContact();
		// Equal fullHash values mean nothing changed and the screen closes. With no stored self
		// contact, the discard dialog always appears.
		if (oldSelfContact != null && contact.fullHash()==oldSelfContact.fullHash()) {
			finish();
		} else {
			showDialog(DIALOG_DISCARD_CHANGES);			
		}
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		((Button) findViewById(R.id.buttonShareFacebook)).setBackgroundResource(R.drawable.editor_facebook_button_selector);
	}

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// create self-contact if does not exist
		Profile selfContact = ProfileQuickAccess.findSelfContact();
		// When no self contact exists, a fresh profile with a random id is used.
		contact = selfContact != null ? selfContact.copy() : null;
		if (contact==null) {
			contact = new Profile(FakeProfiles.randomId(),null);
		}
		// Makes sure contact and privacy share one Visibility instance, creating and attaching one
		// when the profile has none.
		privacy = contact.getVisibility();
		if (privacy==null) {
			privacy = new Visibility();
			contact.setVisibility(privacy);
		}
		facebookSession = new Facebook(this.getString(R.string.currentFacebookId));
		facebookRequests = new AsyncFacebookRunner(facebookSession);
		com.facebook.android.h.b(facebookSession, this);
		
		ThemeUtils.applyTheme(this);
		// setContentView must come before any findViewById call below.
		setContentView(R.layout.editor);
		((Button) findViewById(R.id.buttonChangeBirthday))
				.setOnClickListener(clickListener);
		((ImageButton) findViewById(R.id.buttonChangeAvatar))
				.setOnClickListener(clickListener);
		((Button) findViewById(R.id.buttonMore))
				.setOnClickListener(clickListener);
		((Button) findViewById(R.id.buttonShareFacebook))
				.setOnClickListener(clickListener);

		optionalFields = new View[] {
				findViewById(R.id.fieldFirstName),
				findViewById(R.id.fieldSecondName),
				findViewById(R.id.groupGender),
				findViewById(R.id.groupBirthday),
				findViewById(R.id.fieldCityTown),
				findViewById(R.id.fieldCountry), 
				findViewById(R.id.fieldWebsite) };
		// The adapter must exist before loadContactIntoFields, which searches it for the country.
		countryAdapter = new CountrySpinnerAdapter(this, getResources().getStringArray(R.array.countries));
		((Spinner)findViewById(R.id.spinnerCountry)).setAdapter(countryAdapter);

		// Views are filled only after contact, privacy and the adapter are ready.
		loadContactIntoFields();
		loadPrivacyIntoFields();
		updateViews();
	}
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_TOGGLE_FACEBOOK_ID: {			
			ConfirmDialogClickListener listener = new ConfirmDialogClickListener(
					this);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					this);
			builder.setMessage(R.string.titleDialogImport)
					.setPositiveButton(getString(R.string.yes), listener)
					.setNegativeButton(getString(R.string.no), listener);
			AlertDialog alert = builder.create();
			// Cancelling this dialog is routed to the shared Facebook cancel listener, like the
			// cancelable progress dialogs.
			alert.setOnCancelListener(cancelListener);
			return alert;
		}
		case DIALOG_FACEBOOK_MAKE_COMLETE_SIGNOUT: {
			return createProgressDialog(getString(R.string.edit_contact_facebook_logging_out), false);
		}
		case DIALOG_OBTAIN_FACEBOOK_MY_ID: {
			return createProgressDialog(getString(R.string.edit_contact_facebook_obtaining_id), true);
		}
		case DIALOG_OBTAIN_FACEBOOK_CONTACT: {
			return createProgressDialog(getString(R.string.edit_contact_facebook_obtaining_profile), true);
		}
		case DIALOG_FACEBOOK_CLEAR: {				
			final CharSequence[] items = { 
					getString(R.string.edit_contact_facebook_dialog_show),
					getString(R.string.edit_contact_facebook_dialog_change),
					getString(R.string.edit_contact_facebook_dialog_import),
					getString(R.string.edit_contact_facebook_dialog_clear) };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.edit_contact_facebook_dialog_title))
				.setItems(items, new ShareDialogClickListener(this));
			return builder.create();
		}
		case DIALOG_DISCARD_CHANGES: {
			final CharSequence[] items = { getString(R.string.dialog_save),
					getString(R.string.dialog_discard),
					getString(R.string.dialog_cancel) };

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.save_changes_dialog_title)).setItems(
					items, new SaveDialogClickListener(this));

			return builder.create();
		}
		case DIALOG_WRONG_FIELDS: {
			ExitDialogClickListener listener = new ExitDialogClickListener(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The message is built from lastError when the dialog is created, so saveContact must
			// have failed before this dialog is shown.
			builder.setMessage(
					lastError + ".\n" + getString(R.string.leave_without_saving_dialog_message))
					.setPositiveButton(getString(R.string.yes), listener)
					.setNegativeButton(getString(R.string.no), listener);
			AlertDialog alert = builder.create();
			alert.setOnDismissListener(new RemoveDialogOnDismissListener(this));
			return alert;
		}
		case 234789: {		
			return createPhotoDialog();
		}
		// Date picker preset to the stored birthday. Calendar.MONTH is zero-based, matching what
		// DatePickerDialog expects.
		case 1: {
			Calendar calendar = Calendar.getInstance();
			Date date = contact.getBirthday();
			if (date != null) {
				calendar.setTime(date);
				return new BoundedDatePickerDialog(this,
						dateSetListener,
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
			}
			// With no birthday, the picker opens on a fixed default year, month index and day.
			return new BoundedDatePickerDialog(this, dateSetListener, 1990, 1, 1); 
			
		} 
		
		default:
			return super.onCreateDialog(id);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.facebook.android.i.b(facebookSessionListener);
		com.facebook.android.i.b(facebookStateListener);
		// Moves focus to the top layout when the screen pauses.
		findViewById(R.id.layoutTop).requestFocus();
		// Paired with trackActivity in onResume.
		AnalyticsTracker.startDispatcher();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try {
			// Restores only when onSaveInstanceState wrote okToRestore = true. Otherwise the
			// contact built by onCreate stays.
			if (savedInstanceState.getBoolean("okToRestore")) {
				ContactPacket packet = (ContactPacket) (PacketCodec
						.deserialize(savedInstanceState.getString("mContact")));
				contact = packet.toProfile(null);		
				loadContactIntoFields();
				// Privacy is restored after the contact and reattached to it, because the
				// deserialized contact is a new object.
				privacy = Visibility.fromJson(new JsonObject(savedInstanceState.getString("mContactPrivacy")));
				loadPrivacyIntoFields();
				contact.setVisibility(privacy);
			}
		} catch (IOException e) {
			// On either failure the error is logged and the state may be only partly restored; for
			// example, the contact may be restored while privacy is not.
			Logger.warn("EditSelfContactActivity", "onRestoreInstanceState fail:" + e.getMessage());
			Logger.error("EditSelfContactActivity", e);
		} catch (ContactFormatException e) {
			Logger.warn("EditSelfContactActivity", "onRestoreInstanceState fail:" + e.getMessage());
			Logger.error("EditSelfContactActivity", e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.trackActivity(this);
		com.facebook.android.i.a(facebookSessionListener);
		com.facebook.android.i.a(facebookStateListener);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			// Flushes form values into contact and privacy before serializing, so unsaved edits
			// survive recreation.
			buildCropIntent();
			outState.putString("mContact", PacketSerializer
					.toJsonString(new ContactPacket(contact)));
			saveFieldsToPrivacy();
			outState.putString("mContactPrivacy", privacy.toJson().toString());
			outState.putBoolean("okToRestore", true);
		} catch (IOException e) {
			// On a serialization failure, the false flag makes onRestoreInstanceState skip
			// restoring.
			outState.putBoolean("okToRestore", false);
		}
	}

	Facebook facebookSession;
	private FacebookSessionListener facebookSessionListener = new FacebookSessionListener(this);
	
	private FacebookCallbackStub facebookStateListener = new FacebookCallbackStub();
	AsyncFacebookRunner facebookRequests;
	/**
	 * Listeners of outstanding Facebook requests, added by requestFacebookId and
	 * requestFacebookProfile.
	 */
	List<com.facebook.android.u> pendingRequests = new ArrayList<com.facebook.android.u>();
	/**
	 * Reset to false by startFacebookLogout before the sign-out thread starts.
	 */
	boolean loggingOut = false;
	
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerListener(this); 

	// Facebook
	private static final int DIALOG_FACEBOOK_CLEAR = 3;

	private View.OnClickListener clickListener = new  EditContactClickListener(this);

	private DialogInterface.OnCancelListener cancelListener = new FacebookCancelListener(this);
	
	/**
	 * Cancelable dialogs send cancellation to cancelListener; non-cancelable ones, such as the
	 * sign-out dialog, cannot be dismissed by the user.
	 */
	private Dialog createProgressDialog(String message,boolean isCancelable){
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setTitle(getString(R.string.please_wait));
		dialog.setMessage(message);
		if(isCancelable){
			dialog.setCancelable(true);
			dialog.setOnCancelListener(cancelListener);
		}else{
			dialog.setCancelable(false);
		}
		return dialog;
	}
}
