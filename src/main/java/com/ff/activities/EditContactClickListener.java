package com.ff.activities;

import android.view.View;
import android.widget.Button;

import com.common.util.FacebookPermissionChecker;
import com.zentarel.R;

/**
 * This listener handles button clicks of the "Edit Contact" activity
 */
final class EditContactClickListener implements View.OnClickListener
{
	/* Associated activity */
	private EditSelfContactActivity activity;	
	
	/**
	 * Class constructor
	 * 
	 * @param activity Attached activity
	 */
    EditContactClickListener(EditSelfContactActivity activity)
    {
    	this.activity = activity;
    }
	
	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view)
	{
		switch (view.getId())
		{
		    case R.id.buttonChangeAvatar:
		    	// Dialog ids must match those the activity creates when showDialog is called.
		    	this.activity.showDialog(234789);
		    	break;
		    case R.id.buttonChangeBirthday:
		    	this.activity.showDialog(1);
		    	break;
		    case R.id.buttonShareFacebook:
		    	/* If Facebook id is valid then get data from Facebook */
		    	String facebookId = this.activity.contact.getFacebook();
		    	// With a valid id the button is disabled and the update starts. This listener
		    	// never re-enables it. Otherwise dialog 3 is shown.
		    	if (FacebookPermissionChecker.isValidFacebookId(facebookId))
		    	{
		    		/* Disable get data button and update data from Facebook */
		    		((Button) this.activity.findViewById(R.id.buttonShareFacebook)).setEnabled(false);
		    		if (this.activity.facebookSession.a()) EditSelfContactActivity.requestFacebookId(this.activity); else EditSelfContactActivity.authorizeFacebook(this.activity);
		    	}
		    	else
		    	{
		    		this.activity.showDialog(3);
		    	}
		    	break;
		    // moreExpanded picks the direction. This listener does not change the flag itself.
		    case R.id.buttonMore:
		    	/* Toggle the contact details */
		    	if (this.activity.moreExpanded)
		    		EditSelfContactActivity.collapseOptionalFields(this.activity);
		    	else
		    		EditSelfContactActivity.expandOptionalFields(this.activity);
		    	break;
		}
	}
}
