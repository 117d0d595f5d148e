/*
 * A contact list row showing a nick, a formatted full name and an avatar, filled by setContact.
 * setContact remembers the hash of the last bound contact, so a reused row is refilled only when
 * the contact changes, and it reads avatars through an optional cache keyed by that same hash.
 */
package com.ff.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarel.R;
import com.ff.activities.widgets.ContactAdapterWrapper;
import com.ff.activities.widgets.LruCache;
import com.ff.utils.SimpleNameFormatter;

public class ContactsListItemView extends LinearLayout {
	private TextView nickView;
	private TextView fullNameView;
	private TextView lookslikeView;
	private ImageView avatarView;

	private int contactHash;

	/**
	 * The caller's layout must contain the textNick, textFullname, textLookslike and imageAvatar
	 * ids looked up below.
	 */
	public ContactsListItemView(int layoutResourceId, Context context) {
		super(context, null);

		final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		layoutInflater.inflate(layoutResourceId, this);
		nickView = (TextView) findViewById(R.id.textNick);
		fullNameView = (TextView) findViewById(R.id.textFullname);
		lookslikeView = (TextView) findViewById(R.id.textLookslike);
		avatarView = (ImageView) findViewById(R.id.imageAvatar);
	}

	public final ImageView getAvatar() {
		return avatarView;
	}

	public void setAvatar(int resId) {
		avatarView.setImageResource(resId);
	}

	/**
	 * A null bitmap leaves the current image in place.
	 */
	public void setAvatar(Bitmap bm) {
		if (null != bm)
			avatarView.setImageBitmap(bm);
	}

	/**
	 * Falls back to the given drawable resource when the bitmap is null.
	 */
	public void setAvatar(Bitmap bm, int resId) {
		if (null != bm) {
			avatarView.setImageBitmap(bm);
		} else {
			avatarView.setImageResource(resId);
		}
	}

	/**
	 * Contacts with equal hashes count as the same, so binding the second changes nothing. With a
	 * cache, a miss loads the photo and stores it under the hash, and a null photo shows the none
	 * drawable.
	 */
	public void setContact(ContactAdapterWrapper contact, LruCache cache) {
		int hash = contact.hashCode();
		// Rebind only when a different contact is shown
		if (contactHash != hash) {
			contactHash = hash;
			setNick(contact.getName());
			setFullName(new SimpleNameFormatter().formatName(contact.getContact()));
			if (null == cache) {
				setAvatar(contact.getPhoto(), R.drawable.none);
			} else {
				Bitmap bmp = (Bitmap) cache.get(hash);
				if (null == bmp) {
					bmp = contact.getPhoto();
					cache.put(hash, bmp);
				}
				setAvatar(bmp, R.drawable.none);
			}
		}
	}

	public void setFullName(CharSequence text) {
		fullNameView.setText(text);
	}

	public void setLookslike(String text) {
		lookslikeView.setVisibility(GONE);
	}

	public void setNick(CharSequence text) {
		nickView.setText(text);
	}
}
