/*
 * Keeps the remaining-letters counter and the send button of SendTextMessageActivity in step with
 * the message text. Only afterTextChanged does any work.
 */
package com.ff.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class SendTextCounterWatcher implements TextWatcher {
    private SendTextMessageActivity activity;

    SendTextCounterWatcher(SendTextMessageActivity a) {
        activity = a;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        // Text made only of spaces and newlines counts as empty and disables sending.
        boolean f = (s != null && s.toString() != null && s.toString().replace('\n', ' ').trim().length() != 0);

        final String text = f ? s.toString() : "";

        // The counter uses the untrimmed length: "hi " leaves 197, and blank text leaves 200.
        SendTextMessageActivity.setLettersLeft(activity, 200 - text.length());

        activity.sendButton.setEnabled(f);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
