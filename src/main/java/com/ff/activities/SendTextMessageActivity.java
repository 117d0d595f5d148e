/*
 * Screen for writing a short text message to one recipient profile, optionally as a reply to an
 * incoming message. createIntent packs the recipient into the intent as JSON, together with its
 * peer id. onCreate binds the views and listeners, then populateFromIntent fills the recipient
 * header and clears the editor, and onNewIntent repeats that when the activity is reused.
 * sendAndFinish queues the message on the application's event buffer and closes the screen.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.a.log.Logger;
import com.common.util.ErrorReporter;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ThemeUtils;
import com.ff.analytics.AnalyticsTracker;
import com.ff.profile.DeviceMessage;
import com.ff.profile.Profile;
import com.ff.profile.ProfileMessage;
import com.ff.contacts.storage.ContactStorage;
import com.ff.utils.BitmapUtilities;
import com.ff.utils.NameFormatter;
import com.ff.utils.ProfileQuickAccess;
import com.ff.utils.SimpleNameFormatter;

import java.io.IOException;

public class SendTextMessageActivity extends Activity {

  private static final String TAG = "SendTextMessageActivity";

  /**
   * Hard cap on characters typed into the editor, enforced by the length filter set in onCreate.
   */
  private static final int MESSAGE_MAX_LENGTH = 200;

  private static final String RECIPIENT_PROFILE_EXTRA = "recipientProfile";
  private static final String RECIPIENT_DEVICE_ID_EXTRA = "recipientDeviceId";
  private static final String INCOMING_MESSAGE_EXTRA = "incomingMessage";

  private ImageView avatarView;
  private TextView fullNameView;
  private TextView nickAgeView;
  TextView lettersLeftView;
  private TextView incomingMessageView;
  private TextView replyLabel;

  private EditText messageEdit;
  Button sendButton;

  private final NameFormatter textFormatter = new SimpleNameFormatter();

  Profile recipientProfile;
  private String recipientDeviceId;

  private final TextWatcher textWatcher = new SendTextCounterWatcher(this);

 private final View.OnClickListener sendClickListener = new SendTextSendClickListener(this);

  /**
   * If the profile cannot be turned into JSON, the failure is reported and the intent is returned
   * without either recipient extra, because the exception also skips the peer id line.
   */
  public static Intent createIntent(Context context, Profile profile) {
    Intent intent = new Intent(context, SendTextMessageActivity.class);
    try {
      intent.putExtra(RECIPIENT_PROFILE_EXTRA, ContactStorage.toJson(profile).toString());
      intent.putExtra(RECIPIENT_DEVICE_ID_EXTRA, profile.getPeerId());
    } catch (ContactFormatException e) {
      ErrorReporter.report(e);
    }
    return intent;
  }

  /**
   * Static and takes the activity explicitly; it writes the given remaining-character count into
   * the counter label as plain text.
   */
  static void setLettersLeft(SendTextMessageActivity activity, int lettersLeft) {
    activity.lettersLeftView.setText(String.valueOf(lettersLeft));
  }

  private boolean populateFromIntent(Intent intent) {
    Bundle extras = intent.getExtras();
    try {
      recipientProfile =
          ContactStorage.fromJson(new JsonObject(extras.getString(RECIPIENT_PROFILE_EXTRA)));
    } catch (ContactFormatException e) {
      ErrorReporter.report(e);
    }
    recipientDeviceId = extras.getString(RECIPIENT_DEVICE_ID_EXTRA);
    // Only present when the screen is opened to answer a message; it decides whether the reply
    // block is shown.
    String incomingMessage = extras.getString(INCOMING_MESSAGE_EXTRA);

    Bitmap bitmap = BitmapUtilities.decodeBitmap(recipientProfile.getPhoto());
    if (bitmap != null) {
      avatarView.setImageBitmap(bitmap);
    } else {
      avatarView.setImageResource(R.drawable.none);
    }

    // Without a birthday only the nick is shown; otherwise the age from ContactUtils.getAge is
    // appended after a comma, as in "nick, 25".
    boolean ageFilled = recipientProfile.getBirthday() != null;
    if (ageFilled) {
      nickAgeView.setText(recipientProfile.getNick() + ", "
          + ContactUtils.getAge(recipientProfile.getBirthday()));
    } else {
      nickAgeView.setText(recipientProfile.getNick());
    }

    String fullName = textFormatter.formatName(recipientProfile);
    fullNameView.setText(fullName);

    if (incomingMessage != null) {
      incomingMessageView.setVisibility(View.VISIBLE);
      incomingMessageView.setText(incomingMessage);
      replyLabel.setText("Reply:");
    } else {
      incomingMessageView.setVisibility(View.GONE);
      replyLabel.setText("");
    }

    // Clearing the editor here means a reused activity never keeps a draft meant for a previous
    // recipient.
    messageEdit.setText("");

    return true;
  }

  /**
   * Sends a message.
   * 
   * @return <code>true</code> if the message was sent, <code>false</code> if the text was empty
   *         or sending failed.
   */
  private boolean sendMessage() {
    String messageText = messageEdit.getText().toString();
    // Line breaks become spaces before trimming, so a text made only of blank lines counts as
    // empty and nothing is sent.
    messageText = messageText.replace('\n', ' ').trim();
    ContactApplication application = (ContactApplication) getApplication();
    if (messageText.length() == 0) {
      return false;
    }
    try {
      Profile selfContact = ProfileQuickAccess.fetchSelfContact();
      ProfileMessage profileMessage =
          new ProfileMessage(selfContact.withVisibility(), recipientProfile.getProfileId(),
              messageText);
      // The message is addressed to the recipient's device id and carries the sender's own profile
      // with its visibility applied.
      application.getEventBuffer().put(new DeviceMessage(recipientDeviceId, profileMessage));
      Logger.info(TAG, "Text message sent");
      // Analytics tells a reply from a new message by whether the incoming message view is
      // visible, which populateFromIntent decides.
      AnalyticsTracker.trackEvent(this, incomingMessageView.getVisibility() == View.VISIBLE ? "Reply on message"
              : "Send message");
    } catch (IOException e) {
      Logger.log(TAG, 1, e);
      return false;
    } catch (InterruptedException e) {
      // Restores the interrupt flag so code further up the thread can still see the interruption.
      Thread.currentThread().interrupt();
      return false;
    }
    return true;
  }

  protected final void sendAndFinish() {
    // The result of sendMessage is ignored, so the screen closes even when the text was empty or
    // queuing failed.
    sendMessage();
    finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ThemeUtils.applyTheme(this);
    setContentView(R.layout.send_message_v2);
    incomingMessageView = (TextView) findViewById(R.id.text_message);
    replyLabel = (TextView) findViewById(R.id.text_reply);
    messageEdit = (EditText) findViewById(R.id.edit_message);
    lettersLeftView = (TextView) findViewById(R.id.text_letters_left);
    sendButton = (Button) findViewById(R.id.button_send);

    nickAgeView = (TextView) findViewById(R.id.textNickAge);
    fullNameView = (TextView) findViewById(R.id.textFullname);
    avatarView = (ImageView) findViewById(R.id.imageAvatar);

    View layoutRecipientProfile = findViewById(R.id.layoutRecipientProfile);
    // Keeps the layout's own background for the normal state and uses a ListView's default
    // selector when pressed, giving the recipient header list-like touch feedback.
    StateListDrawable background = new StateListDrawable();
    background.addState(new int[] { -android.R.attr.state_pressed },
        layoutRecipientProfile.getBackground());
    background.addState(new int[] { android.R.attr.state_pressed }, new ListView(this).getSelector());
    layoutRecipientProfile.setBackgroundDrawable(background);

    messageEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MESSAGE_MAX_LENGTH) });
    messageEdit.addTextChangedListener(textWatcher);
    sendButton.setOnClickListener(sendClickListener);

    findViewById(R.id.layoutRecipientProfile).setOnClickListener(
        new SendTextOpenContactListener(this));

    // Must run after all the views are looked up, since it writes into them.
    populateFromIntent(getIntent());
  }

  /**
   * Updates the screen with the data of a new intent when the activity is reused.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    populateFromIntent(intent);
  }

  @Override
  protected void onPause() {
    super.onPause();
    AnalyticsTracker.startDispatcher();
  }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.trackActivity(this);
  }

}
