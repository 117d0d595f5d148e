/*
 * Callback for the profile-data request of EditSelfContactActivity. Both the error path and a
 * parse failure report code 5 with the exception message appended.
 */
package com.ff.activities;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.zentarel.R;
import com.facebook.android.u;

public final class FacebookProfileRequestListener extends u
{

    public final void a(Exception ex)
    {
        // As on the success path, the listener leaves pendingRequests before the error is
        // reported.
        activity.pendingRequests.remove(this);
        EditSelfContactActivity.reportError(activity, 5, (new StringBuilder()).append(activity.getString(R.string.edit_contact_facebook_error_cant_get_profile_data)).append(ex.getMessage()).toString());
    }

    public final void a(String s)
    {
        activity.pendingRequests.remove(this);
        try
        {
            // The JSON object is built only to check that the string parses. The raw string
            // itself, not a field of it, goes into avatarUrl, and checkFacebookDataReady is then
            // asked to continue.
            new JsonObject(s);
            activity.avatarUrl = s;
            EditSelfContactActivity.checkFacebookDataReady(activity);
        }
        catch(ContactFormatException contactformatexception)
        {
            EditSelfContactActivity.reportError(activity, 5, (new StringBuilder()).append(activity.getString(R.string.edit_contact_facebook_error_cant_get_profile_data)).append(contactformatexception.getMessage()).toString());
        }
    }

    private EditSelfContactActivity activity;

    public FacebookProfileRequestListener(EditSelfContactActivity activity)
    {
        super();
        this.activity = activity;
    }
}
