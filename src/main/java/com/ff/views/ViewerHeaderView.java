/*
 * Builds the header of a profile viewer: nick with age, full name, an optional looks-like name, a
 * distance and an avatar. The constructor first finds a local contact that matches the profile and
 * reads its display name. From whether a name was found, it picks the friend or the other layout,
 * inflates it, and fills it through setContact with that name. setContact can run again later,
 * reusing the layout chosen here.
 */
package com.ff.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.log.Logger;
import com.common.util.FacebookPermissionChecker;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.activities.ContactUtils;
import com.ff.profile.Profile;
import com.ff.contacts.storage.AndroidContactsSync;
import com.ff.matching.MatchFinder;
import com.ff.utils.BitmapUtilities;
import com.ff.utils.SimpleNameFormatter;
import com.ff.utils.VisibilityDistanceFormatter;

import java.io.IOException;

public class ViewerHeaderView extends LinearLayout {

    private TextView fullNameView;
    private TextView nickAgeView;
    private TextView lookslikeView;
    private TextView distanceView;
    private ImageView avatarView;

    public ViewerHeaderView(Context context, Profile profile) {
	super(context, null);

	String lookslike = null;
	int layout = R.layout.viewer_v2_header_friend;
	Uri targetContact = new MatchFinder(getContext()).find(profile);
	// A failed lookup is logged and leaves the name null, which leads to the other layout.
	try {
	    lookslike = AndroidContactsSync.lookupDisplayName(getContext(), targetContact);
	} catch (IOException e) {
	    Logger.error("ViewerHeaderView", e);
	}
	// Profiles without a matching local contact use the "other" header
	if (FacebookPermissionChecker.isEmpty(lookslike)) {
	    layout = R.layout.viewer_v2_header_other;
	}

	final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	// Both layouts must provide the ids looked up below, as well as layoutLookslike, which
	// setContact uses.
	layoutInflater.inflate(layout, this);
	nickAgeView = (TextView) findViewById(R.id.textNickAge);
	fullNameView = (TextView) findViewById(R.id.textFullname);
	lookslikeView = (TextView) findViewById(R.id.textLookslike);
	distanceView = (TextView) findViewById(R.id.textDistance);
	avatarView = (ImageView) findViewById(R.id.imageAvatar);

	setContact(profile, lookslike);
    }

    public void setContact(Profile profile, String lookslike) {
	// The age is appended only when a birthday is known, as in "sam, 27"; otherwise the nick
	// stands alone.
	if (profile.getBirthday() != null) {
	    nickAgeView.setText(profile.getNick() + ", " + ContactUtils.getAge(profile.getBirthday()));
	} else {
	    nickAgeView.setText(profile.getNick());
	}

	String fullName = new SimpleNameFormatter().formatName(profile);
	fullNameView.setText(fullName);

	// The looks-like row is hidden when the name is empty or would only repeat the full name or
	// the nick.
	if (FacebookPermissionChecker.isEmpty(lookslike) || (fullName != null && fullName.equals(lookslike)) || profile.getNick().equals(lookslike)) {
	    findViewById(R.id.layoutLookslike).setVisibility(View.GONE);
	} else {
	    findViewById(R.id.layoutLookslike).setVisibility(View.VISIBLE);
	    lookslikeView.setText(lookslike);
	}

	// -5 marks a peer that is nearby without a known distance
	if (profile.getPeer() != null && profile.getPeer().getDistance() >= 0) {
	    VisibilityDistanceFormatter fmt = new VisibilityDistanceFormatter(ContactApplication.getInstance().getPreferences());
	    distanceView.setText(fmt.format(profile.getPeer().getDistance()));
	} else if (profile.getPeer() != null && profile.getPeer().getDistance() == -5) {
	    distanceView.setText(getResources().getString(R.string.distanceNearby));
	} else {
	    distanceView.setText(getResources().getString(R.string.distanceUnknown));
	}

	try {
	    // The avatar is the decoded photo if there is one, else the friend placeholder when a
	    // looks-like name was passed, else the plain placeholder. A decoding error is logged and
	    // also gets the plain placeholder.
	    Bitmap photo = BitmapUtilities.decodeBitmapOrThrow(profile.getPhoto());

	    if (photo != null)
		avatarView.setImageBitmap(photo);
	    else if (lookslike != null)
		avatarView.setImageResource(R.drawable.none_friend);
	    else
		avatarView.setImageResource(R.drawable.none);
	} catch (IOException e) {
	    Logger.error("ViewerHeaderView", e);
	    avatarView.setImageResource(R.drawable.none);
	}

    }
}
