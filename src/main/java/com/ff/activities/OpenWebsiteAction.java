package com.ff.activities;

import android.content.Intent;
import android.net.Uri;

/**
 * Viewer row action: opens the contact's website, adding "http://" when it has no scheme.
 */
final class OpenWebsiteAction implements Runnable {
    private final ViewContactActivityV2 activity;

    OpenWebsiteAction(final ViewContactActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String url = activity.contact.getWebsite();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
