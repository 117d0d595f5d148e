/*
 * Lists the four statuses a user can pick on the profile tab; each row is built from one shared
 * item layout and shows a text and an icon.
 */
package com.ff.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentarel.R;
import com.ff.views.ProfileTabListItemView;

final class ProfileTabStatusAdapter extends BaseAdapter
{
	/* Associated activity */
	private ProfileTabActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	ProfileTabStatusAdapter(final ProfileTabActivity activity)
	{
		this.activity = activity;
	}
	
	/*
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		return 4;
	}

	/* 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position)
	{
		return position;
	}

	/*
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position)
	{
		return position;
	}
	
	/* 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View view, final ViewGroup parent)
	{
		ProfileTabListItemView itemView = null;
		// A convert view is reused only when it is already a ProfileTabListItemView. Anything
		// else, including null, gets a new item view built from the status list layout.
		if (view instanceof ProfileTabListItemView)
			itemView = (ProfileTabListItemView)view;
		else
			itemView = new ProfileTabListItemView(R.layout.profile_tab_status_list_item, this.activity);
		
		/* Setup text view */
		switch (position)
		{
			// Row positions here are not the status codes that ProfileTabAdapter2 switches on. Row
			// 1 here is friends only and row 2 invisible, whereas there status 1 shows invisible
			// and status 5 friends only, so a position read from this list is not a status code as
			// it stands.
			case 0:
				itemView.setText(this.activity.getString(R.string.profile_tab_status_online));
				itemView.setImage(R.drawable.online_icon);
				break;
			case 1:
				itemView.setText(this.activity.getString(R.string.profile_tab_status_visible_for_friends));
				itemView.setImage(R.drawable.friendsonly_icon);
				break;
			case 2:
				itemView.setText(this.activity.getString(R.string.profile_tab_status_invisible));
				itemView.setImage(R.drawable.invisible_icon);
				break;
			case 3:
				itemView.setText(this.activity.getString(R.string.profile_tab_status_offline));
				itemView.setImage(R.drawable.disconnect_icon);
				break;
		}
		
		return itemView;
	}
}
