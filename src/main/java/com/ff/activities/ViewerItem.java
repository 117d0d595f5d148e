/*
 * One row of the contact viewer: a title looked up from a string resource, a description, and up
 * to two actions with their icons.
 */
package com.ff.activities;

import com.zentarel.R;

public final class ViewerItem
{

    private Runnable primaryAction;
    private Runnable secondaryAction;
    private int iconId;
    /**
     * Stays 0 until setSecondaryAction sets the SMS icon, so a row without a secondary action
     * reports no icon.
     */
    private int smsIconId;
    private String title;
    private String description;
    private ViewContactActivityV2 owner;

    public ViewerItem(ViewContactActivityV2 viewcontactactivityv2, int i, String s)
    {
        owner = viewcontactactivityv2;
        // The title is resolved once here from resource id i.
        title = viewcontactactivityv2.getResources().getString(i);
        description = s;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setPrimaryAction(int i, Runnable runnable)
    {
        iconId = i;
        primaryAction = runnable;
    }

    public final void setSecondaryAction(Runnable runnable)
    {
        smsIconId = R.drawable.people_prof_ico_sms;
        secondaryAction = runnable;
    }

    public final String getDescription()
    {
        return description;
    }

    public final int getIconId()
    {
        return iconId;
    }

    public final int getSmsIconId()
    {
        return smsIconId;
    }

    /**
     * Does nothing when no action was set, so callers need not check first; runSecondaryAction
     * behaves the same.
     */
    public final void runPrimaryAction()
    {
        if(primaryAction != null)
            primaryAction.run();
    }

    public final void runSecondaryAction()
    {
        if(secondaryAction != null)
            secondaryAction.run();
    }

}
