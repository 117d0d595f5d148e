/*
 * Guides the user through creating their own profile on the pages of a ViewAnimator, collecting
 * nick, gender, avatar, email and phone; the step holding email and phone can be skipped.
 * buildProfile turns the form into a profile, and saveProfile stores it in the application's self
 * contact list. A theme change or a newly chosen avatar restarts the activity through
 * recreateWizard. That restart carries the current page, the skip flag and the avatar over in an
 * intent bundle, which onCreate restores.
 */
package com.ff.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.ViewAnimator;

import com.common.util.FacebookPermissionChecker;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.profile.Gender;
import com.ff.profile.Profile;
import com.ff.profile.Visibility;
import com.ff.settings.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WizardActivity extends AbstractAvatarHandlingActivity {
  ViewAnimator viewAnimator;
  private ImageButton avatarButton;
  EditText nickEdit;
  RadioButton maleButton;
  RadioButton femaleButton;
  EditText phoneEdit;
  EditText emailEdit;

  AppSettings settings;
  int theme;
  Bitmap avatar;
  /**
   * When true, the email and phone fields are left out of the built profile.
   */
  boolean step2Skipped;

  private InviteFriendsController resultHandler;

  /**
   * Bound to the main looper, so tasks posted from any thread run on the UI thread.
   */
  final Handler handler = new Handler(Looper.getMainLooper());

  ContactApplication application;

  private final View.OnClickListener avatarClickListener = new WizardShowDialogClickListener(this);

  private final View.OnClickListener next1ClickListener = new WizardNickClickListener(this);

  private final View.OnClickListener next2ClickListener = new WizardEmailClickListener(this);

  private final View.OnClickListener skipClickListener = new WizardNextClickListener(this);

  private final View.OnClickListener doneClickListener = new WizardSaveClickListener(this);

  private final CompoundButton.OnCheckedChangeListener maleCheckedListener = new WizardMaleCheckListener(this);

  private final CompoundButton.OnCheckedChangeListener femaleCheckedListener = new WizardFemaleCheckListener(this);

  /**
   * Recreates the activity only when the theme actually differs, so choosing the current theme
   * again does nothing.
   */
  static void changeTheme(WizardActivity activity, int theme) {
    if (theme != activity.theme) {
      activity.theme = theme;
      activity.recreateWizard();
    }
  }

  static void saveProfile(WizardActivity activity, Profile profile) throws IOException {
    activity.application.getSelfContactList().save(profile);
  }

  /**
   * Trims the field and returns null when FacebookPermissionChecker.isEmpty reports it empty, so
   * callers can treat null as not filled.
   */
  static String getTrimmedText(EditText text) {
    String field = text.getText().toString().trim();
    if (FacebookPermissionChecker.isEmpty(field)) {
      field = null;
    }
    return field;
  }

  /**
   * Saves state into a bundle, then restarts the activity with that bundle and the chosen theme as
   * extras. Calling overridePendingTransition(0, 0) after both finish and startActivity suppresses
   * the closing and opening animations, so the restart looks like an in-place refresh. Nothing
   * happens while the activity is already finishing.
   */
  final void recreateWizard() {
    if (!isFinishing()) {
      Bundle bundle = new Bundle();
      onSaveInstanceState(bundle);
      final Intent intent = new Intent(this, WizardActivity.class);
      intent.putExtra("defaultTheme", theme);
      intent.putExtra("instanceState", bundle);
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
      finish();
      overridePendingTransition(0, 0);
      startActivity(intent);
      overridePendingTransition(0, 0);
    }
  }

  static void postWizardTask(WizardActivity activity, int value) {
    // postAtFrontOfQueue runs the step task before any messages already waiting on the main
    // thread.
    activity.handler.postAtFrontOfQueue(new WizardStepTask(activity, value));
  }

  final void hideKeyboard() {
    View currentFocus = getCurrentFocus();
    // With no focused view there is no window token to use, so nothing is done.
    if (currentFocus != null) {
      final InputMethodManager manager =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
      manager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), 0);
    }
  }

  /**
   * Builds the profile for the active profile id from the form fields. Each optional field is set
   * only when it is filled, and each filled one is reported to analytics. Visibility is always a
   * fresh default object.
   */
  static Profile buildProfile(WizardActivity activity) {
    Profile profile = new Profile(activity.settings.getActiveProfileId(), null);
    profile.setNick(getTrimmedText(activity.nickEdit));
    // 1 = female, 0 = male, -1 = not chosen
    int gender;
    if (activity.femaleButton.isChecked()) {
      gender = 1;
    } else if (activity.maleButton.isChecked()) {
      gender = 0;
    } else {
      gender = -1;
    }
    if (gender != -1) {
      profile.setGender(gender);
      AnalyticsTracker.trackEvent(activity, "Fill gender", Gender.genderName(gender), 0);
    }
    if (activity.avatar != null) {
      Bitmap avatar = activity.avatar;
      byte[] photo;
      if (avatar == null) {
        photo = null;
      } else {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes.
        avatar.compress(Bitmap.CompressFormat.PNG, 100, stream);
        photo = stream.toByteArray();
      }
      profile.setPhoto(photo);
      AnalyticsTracker.trackEvent(activity, "Fill avatar");
    }
    if (!activity.step2Skipped) {
      String email = getTrimmedText(activity.emailEdit);
      if (email != null) {
        profile.setEmail(email);
        AnalyticsTracker.trackEvent(activity, "Fill email");
      }
      String mobile = getTrimmedText(activity.phoneEdit);
      if (mobile != null) {
        profile.setMobile(mobile);
        AnalyticsTracker.trackEvent(activity, "Fill mobile");
      }
    }
    profile.setVisibility(new Visibility());
    return profile;
  }

  @Override
  protected final void onAvatarReady(final Bitmap avatar) {
    // The bitmap must be stored before recreateWizard, because onSaveInstanceState puts it into
    // the bundle that the new instance shows on the avatar button.
    this.avatar = avatar;
    recreateWizard();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // InviteFriendsController gets the first chance at every result; only results it does not
    // claim reach the base class.
    if (!resultHandler.onActivityResult(requestCode, resultCode, data)) {
      super.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // On the first page Back leaves the wizard; on later pages it hides the keyboard and returns
    // one page.
    if (viewAnimator.getDisplayedChild() == 0) {
      finish();
    } else {
      hideKeyboard();
      viewAnimator.showPrevious();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    application = (ContactApplication) getApplication();
    settings = application.getPreferences();
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      // A theme passed by recreateWizard wins over the stored setting; without extras the stored
      // theme is used. setTheme must come before setContentView for the theme to apply to the
      // inflated views.
      theme = extras.getInt("defaultTheme", settings.getCurrentTheme());
    } else {
      theme = settings.getCurrentTheme();
    }
    setTheme(ThemeUtils.themeResourceFor(theme));

    setContentView(R.layout.wizard);

    viewAnimator = (ViewAnimator) findViewById(R.id.viewAnimatorWizard);
    avatarButton = (ImageButton) findViewById(R.id.imageButtonAvatar);
    nickEdit = (EditText) findViewById(R.id.editNick);
    maleButton = (RadioButton) findViewById(R.id.radioButtonMale);
    femaleButton = (RadioButton) findViewById(R.id.radioButtonFemale);
    phoneEdit = (EditText) findViewById(R.id.editPhoneNumber);
    emailEdit = (EditText) findViewById(R.id.editEmail);
    ImageButton next1Button = (ImageButton) findViewById(R.id.imageButtonNext1);
    ImageButton next2Button = (ImageButton) findViewById(R.id.imageButtonNext2);
    ImageButton skipButton = (ImageButton) findViewById(R.id.imageButtonSkip);
    ImageButton doneButton = (ImageButton) findViewById(R.id.imageButtonDone);

    avatarButton.setOnClickListener(avatarClickListener);
    next1Button.setOnClickListener(next1ClickListener);
    next2Button.setOnClickListener(next2ClickListener);
    skipButton.setOnClickListener(skipClickListener);
    doneButton.setOnClickListener(doneClickListener);
    maleButton.setOnCheckedChangeListener(maleCheckedListener);
    femaleButton.setOnCheckedChangeListener(femaleCheckedListener);

    resultHandler = new InviteFriendsController(this);
    Intent intent = getIntent();
    // Restores the state carried by recreateWizard explicitly, because an activity started fresh
    // by an intent receives no saved instance state from the system.
    if (intent.hasExtra("instanceState")) {
      onRestoreInstanceState(intent.getBundleExtra("instanceState"));
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsTracker.startDispatcher();
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // The keys must match those written in onSaveInstanceState. Missing keys fall back to the
    // first page, no skip, and the default avatar image.
    step2Skipped = savedInstanceState.getBoolean("step2skipped", false);
    viewAnimator.setDisplayedChild(savedInstanceState.getInt("step", 0));
    Bitmap bitmap = (Bitmap) savedInstanceState.getParcelable("avatar");
    if (bitmap != null) {
      avatarButton.setImageBitmap(bitmap);
    } else {
      avatarButton.setImageResource(R.drawable.wizard_avatar_image);
    }
    avatar = bitmap;
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackActivity(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle) {
    bundle.putBoolean("step2skipped", step2Skipped);
    bundle.putInt("step", viewAnimator.getDisplayedChild());
    bundle.putParcelable("avatar", avatar);
    super.onSaveInstanceState(bundle);
  }
}
