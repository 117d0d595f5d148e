/*
 * Fixed two-row list for the profile tab, where positions 0 and 1 each get their own string and
 * icon. Items are their own positions boxed as Integer, and ids equal positions.
 */
package com.ff.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentarel.R;
import com.ff.views.ProfileTabListItemView;

final class ProfileTabAdapter extends BaseAdapter
{

    private ProfileTabActivity activity;
    private Context context;

    public ProfileTabAdapter(ProfileTabActivity activity, Context context)
    {
        super();
        this.activity = activity;
        this.context = context;
    }

    public final int getCount()
    {
        return 2;
    }

    public final Object getItem(int i)
    {
        return Integer.valueOf(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ProfileTabListItemView itemView;
        // A recycled ProfileTabListItemView is reused, otherwise a new one is built from
        // profile_tab_status_list_item. Text and image are set every time, so reuse never shows a
        // stale row.
        if(view instanceof ProfileTabListItemView)
        {
            itemView = (ProfileTabListItemView)view;
        } else
        {
            itemView = new ProfileTabListItemView(R.layout.profile_tab_status_list_item, context);
        }
        switch(i)
        {
        default:
            break;

        case 0:
            itemView.setText(activity.getString(R.string.profile_tab_looking_around_current_location));
            itemView.setImage(R.drawable.people_icon);
            break;

        case 1:
            itemView.setText(activity.getString(R.string.profile_tab_looking_around_location_from_map));
            itemView.setImage(R.drawable.flag_icon);
            break;
        }
        return itemView;
    }
}
