/*
 * Callback that fills the edited contact's Facebook fields from a JSON string. a(String) parses it
 * and stores the id and a "first last" name. a(Exception) and parse failures both report error 4
 * with the exception message appended.
 */
package com.ff.activities;

import com.common.json.ContactFormatException;
import com.common.json.JsonObject;
import com.zentarel.R;
import com.facebook.android.u;

public final class FacebookIdRequestListener extends u
{

    public final void a(Exception ex)
    {
        // The listener leaves the pending set first, so the request no longer counts as pending
        // however it ends.
        activity.pendingRequests.remove(this);
        EditSelfContactActivity.reportError(activity, 4, (new StringBuilder()).append(activity.getString(R.string.edit_contact_facebook_error_cant_get_id)).append(ex.getMessage()).toString());
    }

    public final void a(String s)
    {
        activity.pendingRequests.remove(this);
        try
        {
            JsonObject facebookJson = new JsonObject(s);
            String facebookId = facebookJson.getString("id");
            activity.contact.setFacebook(facebookId);
            String fname = facebookJson.getString("first_name");
            String lname = facebookJson.getString("last_name");
            // A first_name of X and a last_name of Y give the description "X Y".
            activity.contact.setFacebookDescription((new StringBuilder()).append(fname).append(" ").append(lname).toString());
            // Both UI updates go through runOnUiThread, with the button refresh queued before the
            // progress dismissal.
            activity.runOnUiThread(new FacebookButtonUpdater(this));
            activity.runOnUiThread(new ProgressDismissRunnable(this));
        }
        catch(ContactFormatException contactformatexception)
        {
            EditSelfContactActivity.reportError(activity, 4, (new StringBuilder()).append(activity.getString(R.string.edit_contact_facebook_error_cant_get_id)).append(contactformatexception.getMessage()).toString());
        }
    }

    final EditSelfContactActivity activity;

    public FacebookIdRequestListener(EditSelfContactActivity activity)
    {
        super();
        this.activity = activity;
    }
}
