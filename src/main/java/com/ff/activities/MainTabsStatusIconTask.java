/*
 * Runs on the UI thread for a StatusIconTimerTask. It sets the background of the third tab's icon
 * to match the task's status, then passes the same status to the activity's distanceRegistry.
 */
package com.ff.activities;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.zentarel.R;

final class MainTabsStatusIconTask implements Runnable {
    private StatusIconTimerTask task;

    MainTabsStatusIconTask(StatusIconTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {

        MainTabsActivity activity = task.owner.activity;
        int status = task.status;

        TabHost tabHost = activity.getTabHost();
        TabWidget tabWidget = tabHost.getTabWidget();

        // Index 2 is the third tab, and its layout must contain a view with id image.
        View statusTabView = tabWidget.getChildTabViewAt(2);
        ImageView image = (ImageView) statusTabView.findViewById(R.id.image);

        // Statuses 2 and 3 share the offline icon, and 4 and 6 share the connecting one. Any other
        // value outside 0 to 6 leaves the icon as it was.
        switch (status) {
            case 0:
                image.setBackgroundResource(R.drawable.tab_icon_status_online_selector);
                break;
            case 1:
                image.setBackgroundResource(R.drawable.tab_icon_status_invisible_selector);
                break;
            case 2:
                image.setBackgroundResource(R.drawable.tab_icon_status_offline_selector);
                break;
            case 4:
            case 6:
                image.setBackgroundResource(R.drawable.tab_icon_status_connecting_selector);
                // The connecting selector's current state must be an AnimationDrawable for these
                // casts to hold; it is started so the icon animates.
                StateListDrawable stateDrawable = (StateListDrawable) image.getBackground();
                AnimationDrawable animation = (AnimationDrawable) stateDrawable.getCurrent();
                animation.start();
                break;
            case 3:
                image.setBackgroundResource(R.drawable.tab_icon_status_offline_selector);
                break;
            case 5:
                image.setBackgroundResource(R.drawable.tab_icon_status_friendsonly_selector);
                break;
        }

        // Called for every status, including ones that did not change the icon.
        activity.distanceRegistry.setDistance(status);

    }
}
