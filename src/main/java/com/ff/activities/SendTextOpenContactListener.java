/*
 * Opens ViewContactActivityV2 for the message recipient, passing the profile serialized to a JSON
 * string under the "contact" extra.
 */
package com.ff.activities;

import android.content.Intent;
import android.view.View;

import com.common.util.ErrorReporter;
import com.common.json.ContactFormatException;
import com.ff.contacts.storage.ContactStorage;

final class SendTextOpenContactListener implements View.OnClickListener {
    private SendTextMessageActivity activity;

    SendTextOpenContactListener(SendTextMessageActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View v_) {

        try {
            Intent intent_ = new Intent(activity, ViewContactActivityV2.class);
            intent_.putExtra("contact", ContactStorage.toJson(activity.recipientProfile).toString());
            activity.startActivity(intent_);
        } catch (ContactFormatException e) {
            ErrorReporter.report(e);
        }
    }
}
