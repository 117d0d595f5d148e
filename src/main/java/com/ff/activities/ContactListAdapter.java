/*
 * Feeds a contact list view from a ContactUpdater snapshot, splitting contacts with a URI
 * (friends) from those without, each group under its own header row. The constructor registers a
 * listener with the updater and builds the first item list. start() and stop() must be paired
 * around the visible period to hook and unhook the storage listener, the contacts content
 * observer, the updater and the photo loader. stop() also reports how many distinct friend and
 * other keys were listed.
 */
package com.ff.activities;

import android.app.Activity;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.log.Logger;
import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;
import com.ff.contacts.storage.AndroidContactsSync;
import com.ff.contacts.storage.ObservableContactStorage;
import com.ff.contacts.storage.ProfileListenerAdapter;
import com.ff.ui.contacts.ContactItem;
import com.ff.ui.contacts.ContactPhotoLoader;
import com.ff.ui.contacts.ContactUpdater;
import com.ff.ui.contacts.UpdateListener;
import com.ff.views.ContactsListItemView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public final class ContactListAdapter extends BaseAdapter {
	// Placeholder items standing for the section header rows.
	static final ContactItem friendsHeaderItem = new ContactItem();
	static final ContactItem othersHeaderItem = new ContactItem();
	/**
	 * Rows in display order, header placeholders included; rebuildItems replaces the whole
	 * content.
	 */
	private final ArrayList items = new ArrayList();
	/**
	 * Keys seen since the last stop(). Since these are sets, a key listed across many rebuilds is
	 * counted once.
	 */
	private final HashSet friendIds = new HashSet();
	private final HashSet otherIds = new HashSet();
	final ContactUpdater contactList;
	final ContactPhotoLoader avatarLoader;
	final Activity activity;
	private final ObservableContactStorage contactsService;
	private final View friendsHeaderView;
	private final View othersHeaderView;
	private final Comparator comparator = new ContactItemComparator(this);
	private final ProfileListenerAdapter contactsListener = new ContactsDataListener(
			this);
	private final ContentObserver contentObserver = new ContactsObserver(
			this, new Handler());
	private final UpdateListener contactListener = new ContactsChangeAdapter(
			this);

	public final boolean isEnabled(int i) {
		return getItem(i).key != null;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row, so items with a null key cannot
	 * be clicked.
	 */
	public final boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Type 0 is a row with a URI, 1 a row without, and 2 a header. Keeping the two row layouts
	 * apart means a recycled view always has the layout its row needs.
	 */
	public final int getViewTypeCount() {
		return 3;
	}

	public final View getView(int i, View view, ViewGroup viewgroup) {
		ContactItem item = getItem(i);
		// Header rows always return their single pre-inflated view and ignore the recycled one.
		if (item == friendsHeaderItem)
			return friendsHeaderView;
		if (item == othersHeaderItem)
			return othersHeaderView;
		else
			return bindItemView(item, view);
	}

	public final int getItemViewType(int i) {
		ContactItem item = getItem(i);
		if (item == friendsHeaderItem || item == othersHeaderItem)
			return 2;
		return !item.hasUri() ? 1 : 0;
	}

	public final long getItemId(int position) {
		return getItem(position).hashCode();
	}

	public final ContactItem getItem(int i) {
		return (ContactItem) items.get(i);
	}

	public final int getCount() {
		return items.size();
	}

	/**
	 * Reuses the recycled view when it is a ContactsListItemView, otherwise inflates the friend or
	 * plain layout according to hasUri(). It then fills the nick, the full name and a placeholder
	 * avatar before the loader binds the photo by key.
	 */
	private View bindItemView(ContactItem item,
			View contentView) {
		ContactsListItemView itemView;
		if (contentView instanceof ContactsListItemView)
			itemView = (ContactsListItemView) contentView;
		else
			itemView = new ContactsListItemView(
					item.hasUri() ? R.layout.contacts_listview_item_friend : R.layout.contacts_listview_item,
					activity);
		itemView.setNick(item.displayName);
		itemView.setFullName(item.sortKey);
		itemView
				.setAvatar(item.hasUri() ? R.drawable.none_friend : R.drawable.none);
		avatarLoader.bind(itemView.getAvatar(),
				item.key);
		// A failed lookup is only logged; the row is still returned, without the looks-like text
		// set.
		try {
			itemView.setLookslike(AndroidContactsSync
					.lookupDisplayName(activity,
							item.uri));
		} catch (IOException ex) {
			Logger.error("ContactListAdapter", ex);
		}
		return itemView;
	}

	/**
	 * Links the adapter to the updater before the first rebuild. Both header views are inflated
	 * once, with no parent, and reused for every header row.
	 */
	public ContactListAdapter(Activity activity,
			ObservableContactStorage contactsService,
			ContactUpdater contactUpdater) {
		this.activity = activity;
		this.contactsService = contactsService;
		contactList = contactUpdater;
		contactUpdater.setListener(contactListener);
		avatarLoader = new ContactPhotoLoader(
				contactsService);
		LayoutInflater inflater = (LayoutInflater) this.activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		friendsHeaderView = inflater.inflate(R.layout.people_friends_header, null);
		othersHeaderView = inflater.inflate(R.layout.people_other_header, null);
		rebuildItems();
	}

	/**
	 * Counts are logged before they are cleared, so they cover every key listed since the previous
	 * stop().
	 */
	public final void stop() {
		contactsService.removeListener(contactsListener);
		activity.getContentResolver()
				.unregisterContentObserver(contentObserver);
		contactList.stop();
		avatarLoader.pause();
		AnalyticsTracker.trackEvent(activity,
				"See friends", null, friendIds.size());
		AnalyticsTracker.trackEvent(activity,
				"See others", null, otherIds.size());
		friendIds.clear();
		otherIds.clear();
	}

	/**
	 * Cached photos are cleared before the loader resumes. The observer watches descendants of the
	 * contacts URI too, so a change to any system contact reaches ContactsObserver.
	 */
	public final void start() {
		contactList.start();
		avatarLoader.clearAll();
		contactsService.addListener(contactsListener);
		activity.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI,
				true, contentObserver);
		avatarLoader.resume();
	}

	/**
	 * The rebuild must come before notifyDataSetChanged so the view reads the new list.
	 */
	static void reloadItems(ContactListAdapter adapter) {
		adapter.rebuildItems();
		adapter.notifyDataSetChanged();
	}

	final void rebuildItems() {
		items.clear();
		ContactItem contactitem;
		for (Iterator iterator = java.util.Arrays.asList(contactList.snapshot())
				.iterator(); iterator.hasNext(); items
				.add(contactitem))
			contactitem = (ContactItem) iterator.next();

		ContactItem contactitem1;
		// Keys are only ever added here; just stop() empties the sets.
		for (Iterator iterator1 = items.iterator(); iterator1
				.hasNext(); (contactitem1.hasUri() ? friendIds
				: otherIds).add(contactitem1.key))
			contactitem1 = (ContactItem) iterator1.next();

		int i = 0;
		for (Iterator iterator2 = items.iterator(); iterator2
				.hasNext();)
			i += ((ContactItem) iterator2.next()).hasUri() ? 1 : 0;

		// Headers appear only when there is at least one item with a URI. With 2 such items and 1
		// without, both headers are added, giving 5 rows; with only URI items, just the friends
		// header; with none, no header at all.
		if (i > 0) {
			if (items.size() - i > 0)
				items.add(othersHeaderItem);
			items.add(friendsHeaderItem);
		}
		Collections.sort(items, comparator);
	}
}
