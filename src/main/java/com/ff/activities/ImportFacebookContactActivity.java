/*
 * Shows the fields of a Facebook profile response so the user can choose which ones to copy into a
 * contact sent over by an editor screen. onCreate parses the "fb-data" extra and stores each field
 * that is present. It shows each stored field in a text view, and it disables the checkbox of each
 * field that is absent. The avatar is decoded from the "fb-picBytes" extra. importContact reads
 * the "contact" extra, applies each field that is both checked and parsed, and returns the result
 * through setResult under the same "contact" key.
 */
package com.ff.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.a.log.Logger;
import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;
import com.ff.daemon.packet.ContactPacket;
import com.ff.daemon.packet.PacketCodec;
import com.ff.daemon.packet.PacketSerializer;
import com.ff.profile.Profile;
import com.ff.profile.Gender;
import com.ff.utils.BitmapUtilities;
import com.ff.utils.BitmapScaler;
import com.facebook.android.FacebookError;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ImportFacebookContactActivity extends Activity {
    /**
     * Square icon built from fb-picBytes; it stays null when that extra is missing, and then no
     * avatar is returned.
     */
    Bitmap avatar;
    String firstName;
    String lastName;
    Date birthday;
    /**
     * -1 means no gender was parsed, and importContact skips gender while the value is -1.
     */
    int gender = -1;
    String email;
    String website;
    /**
     * Built when the object is created; onCreate attaches it to the import button even when
     * parsing failed.
     */
    private View.OnClickListener importListener = new ImportButtonListener(this);

    /**
     * Copies the checked Facebook fields into the contact passed in by the editor
     * and hands the result back to it.
     */
    void importContact() {
        ContactPacket contactData;
        try {
            // If the packet cannot be read, this logs, shows a toast and returns without calling
            // setResult, so the activity result stays as it was.
            contactData = (ContactPacket) PacketCodec.deserialize(getIntent().getExtras().getString("contact"));
        } catch (IOException e) {
            e.printStackTrace();
            Logger.warn("ImportFacebookContactActivity", "failed to deserialize contact: " + e.getMessage());
            Toast.makeText(this, "Failed to get contact from editor activity", Toast.LENGTH_SHORT).show();
            return;
        }
        Profile contact = contactData.toProfile(null);
        // A field replaces the editor's value only when its box is checked and a value was parsed;
        // otherwise the editor's value is kept.
        if (((CheckBox) findViewById(R.id.checkboxImportFirstName)).isChecked() && firstName != null) {
            contact.setFirstName(firstName);
        }
        if (((CheckBox) findViewById(R.id.checkboxImportLastName)).isChecked() && lastName != null) {
            contact.setLastName(lastName);
        }
        if (((CheckBox) findViewById(R.id.checkboxImportGender)).isChecked() && gender != -1) {
            contact.setGender(gender);
        }
        if (((CheckBox) findViewById(R.id.checkboxImportBirthday)).isChecked() && birthday != null) {
            contact.setBirthday(birthday);
        }
        if (((CheckBox) findViewById(R.id.checkboxImportEmail)).isChecked() && email != null) {
            contact.setEmail(email);
        }
        if (((CheckBox) findViewById(R.id.checkboxImportWebsite)).isChecked() && website != null) {
            contact.setWebsite(website);
        }
        try {
            Intent intent = new Intent();
            // The updated profile is serialized back to JSON under the same "contact" key the
            // editor used.
            intent.putExtra("contact", PacketSerializer.toJsonString(new ContactPacket(contact)));
            if (((CheckBox) findViewById(R.id.checkboxImportAvatar)).isChecked() && avatar != null) {
                // The avatar is sent separately as encoded bytes under "avatar", and only when it
                // is checked and was decoded.
                intent.putExtra("avatar", BitmapUtilities.encodeBytes(avatar));
            }
            // setResult does not close the activity, and importContact never calls finish.
            setResult(RESULT_OK, intent);
        } catch (IOException e) {
            e.printStackTrace();
            Logger.warn("ImportFacebookContactActivity", "failed to serialize contact: " + e.getMessage());
            Toast.makeText(this, "Failed to pass contact back to editor activity", Toast.LENGTH_SHORT).show();
            // If serialization fails, the editor gets RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fb_import);

        // Capture and display data from the fb response to user for review prior to import
        try {
            // A missing extra makes value null, so value.equals throws; the generic catch at the
            // end logs it.
            String value = getIntent().getExtras().getString("fb-data");

            // A bare "false" body counts as a failed request. A bare "true" is wrapped into the
            // text {value : true} so JSONObject can parse it.
            if (value.equals("false")) {
                throw new FacebookError("request failed");
            }
            if (value.equals("true")) {
                value = "{" + "value : true" + "}";
            }

            JSONObject json = new JSONObject(value);
            // Errors come in several shapes: a nested "error" object with message and type, or the
            // top-level keys error_code, error_msg or error_reason. Each shape throws a
            // FacebookError before any field is shown.
            if (json.has("error")) {
                JSONObject error = json.getJSONObject("error");
                throw new FacebookError(error.getString("message"), error.getString("type"), 0);
            }

            if (json.has("error_code") && json.has("error_msg")) {
                // error_code is read as a string and parsed; a non-numeric code throws
                // NumberFormatException, which the generic catch handles.
                throw new FacebookError(json.getString("error_msg"), "", Integer.parseInt(json.getString("error_code")));
            } else if (json.has("error_code")) {
                throw new FacebookError("request failed", "", Integer.parseInt(json.getString("error_code")));
            } else if (json.has("error_msg")) {
                throw new FacebookError(json.getString("error_msg"));
            } else if (json.has("error_reason")) {
                throw new FacebookError(json.getString("error_reason"));
            }

            // isNull is true both for a missing key and for an explicit JSON null, so in either
            // case the checkbox is disabled and the field stays null.
            if (!json.isNull("first_name")) {
                firstName = json.getString("first_name");
                ((TextView) findViewById(R.id.textFirstName)).setText(firstName);
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportFirstName)).setEnabled(false);
            }
            if (!json.isNull("last_name")) {
                lastName = json.getString("last_name");
                ((TextView) findViewById(R.id.textLastName)).setText(lastName);
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportLastName)).setEnabled(false);
            }
            if (!json.isNull("gender")) {
                // The parsed code is stored, but the raw string is what gets shown.
                gender = Gender.parseGender(json.getString("gender"));
                ((TextView) findViewById(R.id.textGender)).setText(json.getString("gender"));
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportGender)).setEnabled(false);
            }
            if (!json.isNull("birthday")) {
                // The birthday must be in the form MM/dd/yyyy, for example "07/04/1990". A parse
                // failure disables only the birthday checkbox.
                try {
                    // SimpleDateFormat is lenient by default, so out-of-range parts such as month
                    // 13 roll over instead of failing; the text is set only after parsing
                    // succeeds.
                    birthday = new SimpleDateFormat("MM/dd/yyyy").parse(json.getString("birthday"));
                    ((TextView) findViewById(R.id.textBirthday)).setText(json.getString("birthday"));
                } catch (ParseException e) {
                    ((CheckBox) findViewById(R.id.checkboxImportBirthday)).setEnabled(false);
                }
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportBirthday)).setEnabled(false);
            }
            if (!json.isNull("email")) {
                email = json.getString("email");
                ((TextView) findViewById(R.id.textEmail)).setText(email);
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportEmail)).setEnabled(false);
            }
            if (!json.isNull("website")) {
                website = json.getString("website");
                ((TextView) findViewById(R.id.textWebsite)).setText(website);
            } else {
                ((CheckBox) findViewById(R.id.checkboxImportWebsite)).setEnabled(false);
            }

            /* Facebook bytes to Bitmap to ImageButton */
            byte[] picb = getIntent().getExtras().getByteArray("fb-picBytes");
            if (picb != null) {
                // decodeByteArray returns null for bytes it cannot decode, and that result is
                // passed on to toSquareIcon unchanged.
                avatar = BitmapFactory.decodeByteArray(picb, 0, picb.length);
                avatar = BitmapScaler.toSquareIcon(avatar);
                ((ImageButton) findViewById(R.id.imageAvatar)).setImageBitmap(avatar);
            }


        } catch (JSONException e) {
            // Any exception stops the remaining fields from loading. Their checkboxes stay enabled
            // but their values stay null, so importContact skips them.
            Logger.warn("ImportFacebookContactActivity", "JSON Error in response: " + e.getMessage());
        } catch (FacebookError e) {
            Logger.warn("ImportFacebookContactActivity", "Facebook Error: " + e.getMessage());
        } catch (Exception e) {
            Logger.warn("ImportFacebookContactActivity", "Some other error in json block: " + e.getMessage());
        }

        ((Button) findViewById(R.id.buttonImport)).setOnClickListener(importListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics dispatch starts on pause, and the screen is recorded on resume.
        AnalyticsTracker.startDispatcher();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.trackActivity(this);
    }
}
