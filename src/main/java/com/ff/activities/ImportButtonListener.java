package com.ff.activities;

import android.view.View;

import com.zentarel.R;

/**
 * This class is responsible for processing of Import button click event
 */
final class ImportButtonListener implements View.OnClickListener
{
	/* Associated activity */
	private ImportFacebookContactActivity activity;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 */
	ImportButtonListener(final ImportFacebookContactActivity activity)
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
		    case R.id.buttonImport:
		    	// The activity finishes right after importContact returns. Other view ids are
		    	// ignored.
		    	this.activity.importContact();
		    	this.activity.finish();
		    	break;
		}
	}
}
