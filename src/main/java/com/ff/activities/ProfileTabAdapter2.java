/*
 * Supplies the five fixed rows of the profile tab list: the user's own profile, the current
 * status, two distance sliders (rows 2 and 4) and the discovery mode (row 3). Each row has its own
 * view type equal to its position, so a recycled view passed to getView is of the class that row's
 * cast expects. Row content is read on every getView call from the activity's status, its settings
 * and the application preferences. isEnabled uses the same status and preferences to decide which
 * rows are active.
 */
package com.ff.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.widgets.ContactAdapterWrapper;
import com.ff.activities.widgets.ContactLabelFormatter;
import com.ff.profile.Profile;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.utils.ProfileQuickAccess;
import com.ff.utils.SimpleNameFormatter;
import com.ff.views.ContactsListItemView;
import com.ff.views.ProfileTabListItemSliderView;
import com.ff.views.ProfileTabListItemView;

/**
 * ProfileTab activity adapter
 */
final class ProfileTabAdapter2 extends BaseAdapter
{
	/* Associated activity */
	private ProfileTabActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	ProfileTabAdapter2(final ProfileTabActivity activity)
	{
		this.activity = activity;
	}
	
	/*
	 * @see android.widget.Adapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list ask isEnabled row by row, which may disable rows 2 to 4.
		return false;
	}
	
	/*
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount()
	{
		return 5;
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
	 * @see android.widget.Adapter#getItemViewType(int)
	 */
	@Override
	public final int getItemViewType(int position)
	{
		/*
		 * View type is the same as an index 
		 */
		return position;
	}

	/*
	 * @see android.widget.Adapter#getViewTypeCount()
	 */
	@Override
	public final int getViewTypeCount()
	{
		return 5;
	}

	/* Defines item content */
	private static final void setItemContent(final ProfileTabListItemView itemView, final int drawableId, final String textValue)
	{
		itemView.setImage(drawableId);
		itemView.setText(textValue);
	}
	
	/* 
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, final View givenView, final ViewGroup parent)
	{
		View view = null;
		
		switch (position)
		{
			case 0:
				if (givenView == null)
					view = new ContactsListItemView(R.layout.profile_tab_list_item_profile, this.activity);
				else
					view = givenView;

				// The profile row looks up the self contact on every call, then takes the nick
				// from ContactLabelFormatter and the full name from SimpleNameFormatter.
				Profile profile = ProfileQuickAccess.findSelfContact();
				((ContactsListItemView) view).setContact(new ContactAdapterWrapper(profile), null);
				
				ContactLabelFormatter nickFormatter = new ContactLabelFormatter();
				((ContactsListItemView) view).setNick(nickFormatter.formatName(profile));

				SimpleNameFormatter nameFormatter = new SimpleNameFormatter();
				((ContactsListItemView) view).setFullName(nameFormatter.formatName(profile));
				
			break;
			case 1:
			{
				ProfileTabListItemView itemView = (ProfileTabListItemView) givenView;
				if (itemView == null)
				{
					itemView = new ProfileTabListItemView(R.layout.profile_tab_list_item_2liner, this.activity);
					view = itemView;
				}
				else
					view = itemView;
				
				itemView.setCaption(this.activity.getString(R.string.profile_tab_status_my));				

				// Maps the activity's status code to an icon and a text: 0 online, 1 invisible, 2
				// or 3 offline, 4 connecting, 5 friends only, 6 determining location. Codes 4 and
				// 6 share the connection animation drawable. Any other code leaves the view's
				// previous image and text in place.
				switch (this.activity.status)
				{
					case 0:
					    setItemContent(itemView, R.drawable.online_icon,
					    	this.activity.getString(R.string.profile_tab_status_online));
					    break;
						
				    case 2:
					case 3:
					    setItemContent(itemView, R.drawable.disconnect_icon,
					    	this.activity.getString(R.string.profile_tab_status_offline));
					    break;
						
				    case 1:
						setItemContent(itemView, R.drawable.invisible_icon,
							this.activity.getString(R.string.profile_tab_status_invisible));
					    break;
						
				    case 5:
						setItemContent(itemView, R.drawable.friendsonly_icon,
							this.activity.getString(R.string.profile_tab_status_visible_for_friends));
					    break;
						
				    case 4:
						setItemContent(itemView, R.drawable.profile_tab_icon_connection_animation,
							this.activity.getString(R.string.profile_tab_status_connecting));
					    break;
						
				    case 6:
						setItemContent(itemView, R.drawable.profile_tab_icon_connection_animation,
		   					this.activity.getString(R.string.profile_tab_status_determining_location));
						break;
				}
				
			}
			break;
			
			case 2:
			case 4:
			{
				if (givenView == null)
				   view = new ProfileTabListItemSliderView(this.activity);
				else
					view = givenView;
				
				// Rows 2 and 4 share the slider class but bind different settings: row 4 the peer
				// discovery distance and row 2 the user visibility distance.
				if (position == 4)
					((ProfileTabListItemSliderView) view).setScheme(CoreSettings.peerDiscoveryDistance);
				else
					((ProfileTabListItemSliderView) view).setScheme(CoreSettings.userVisibilityDistance);
				
			}
			break;
			
			case 3: /* Discovering people */
			{
				ProfileTabListItemView itemView = (ProfileTabListItemView) givenView;
				if (itemView == null)
				{
					itemView = new ProfileTabListItemView(R.layout.profile_tab_list_item_2liner, this.activity);
					view = itemView;
				}
				else
					view = itemView;
				
				itemView.setCaption(this.activity.getString(R.string.profile_tab_looking_for_friends) + ":");				

				/* Find stored  propertity for location usage */
				boolean useLocation = this.activity.settings.getBoolean(CoreSettings.discoveryUseLocation);
				
				// A disabled row shows the current-location text with the inactive people icon,
				// whatever the discoveryUseLocation setting says.
				if (/* item is disabled */ !this.isEnabled(position))
				{
				    itemView.setText(this.activity.getString(R.string.profile_tab_looking_around_current_location));
				    itemView.setImage(R.drawable.people_icon_noactiv);
				}
				else if (useLocation)
				{
				    itemView.setText(this.activity.getString(R.string.profile_tab_looking_around_location_from_map));
				    itemView.setImage(R.drawable.flag_icon);
				}
				else /* use normal operation with current location */
				{
				    itemView.setText(this.activity.getString(R.string.profile_tab_looking_around_current_location));
				    itemView.setImage(R.drawable.people_icon);
				}
			}
			break;
			
			// getCount is 5, so positions outside 0 to 4 are not requested; the given view is
			// returned as it is.
			default:
				view = givenView;
			break;
		}
		// The row view's enabled flag is set from isEnabled, so its look matches whether the list
		// treats the row as clickable.
		view.setEnabled(this.isEnabled(position));
		return view;
	}

	@Override
	public final boolean isEnabled(final int position)
	{
		// Rows are enabled unless a rule below says otherwise. With status 1 and network type 0,
		// only row 2 is disabled. With network type 1, rows 2, 3 and 4 are disabled whatever the
		// status, because under status 1 the first check still disables row 2.
		boolean enabled = true;

		/* Disable friends discovery item when user is invisible */
		if (position == 2 && this.activity.status == 1)
		{
			enabled = false;
		}
		else
		{
			/* Disable the slider and discovery items for network type 1 */
			boolean privacyModeOn = ((ContactApplication) this.activity.getApplication()).getPreferences().getInt(
				AppSettings.networkType) == 1;
			if (privacyModeOn)
			{
				switch (position)
				{
					// Under network type 1, rows 0 and 1 and any position beyond 4 stay enabled.
					case 0:
					case 1:
						enabled = true;
						break;
					case 2:
					case 3:
					case 4:
						enabled = false;
						break;
					default:
						enabled = true;
						break;
				}
			}
		}
		return enabled;
	}
}
