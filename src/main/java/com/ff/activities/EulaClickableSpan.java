package com.ff.activities;

import android.text.style.ClickableSpan;
import android.view.View;

import com.ff.analytics.AnalyticsTracker;

/**
 * Wraps another span so each click is tracked first. The wrapped span's own click behavior then
 * runs unchanged.
 */
final class EulaClickableSpan extends ClickableSpan
{
	/* Associated activity */
	private CheckLicenseActivity activity;
	/* Original ClickableSpan */
	private final ClickableSpan originalSpan;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Associated activity
	 * @param originalSpan Original ClickableSpan
	 */
	public EulaClickableSpan(CheckLicenseActivity activity, ClickableSpan originalSpan)
	{
		this.activity = activity;
		this.originalSpan = originalSpan; 
	}
	
	@Override
	public final void onClick(final View widget)
	{
		/* Track an event */
		AnalyticsTracker.trackEvent(this.activity, "See Web eula");
		this.originalSpan.onClick(widget);
	}
}
