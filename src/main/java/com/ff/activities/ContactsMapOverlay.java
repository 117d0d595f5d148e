package com.ff.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.zentarel.R;
import com.ff.activities.widgets.BaseMapOverlay;
import com.ff.activities.widgets.ContactOverlayItem;
import com.ff.analytics.AnalyticsTracker;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.Timer;

/**
 * This is a overlay that displays a bubble of a selected contact over a map
 */
final class ContactsMapOverlay extends BaseMapOverlay
{
	/* Collection of items */
    private ArrayList items = new ArrayList();
	/* Associated activity */
	final ContactsMapActivity activity;
	/* ProfileId of a selected contact */
	private String selectedProfileId;
	/* Timer scheduled after a touch event */
	private Timer refreshTimer;
	
	/**
	 * Class constructor
	 * 
	 * @param activity Activity associated with overlay
	 */
	public ContactsMapOverlay(final ContactsMapActivity activity)
	{
		this.activity = activity;
		// Populating the empty list gives the overlay a size of zero before any item is added.
		this.populate();
	}
	
	/**
	 * Draws bubble drawable
	 */
	private Drawable createBubbleDrawable(String title, String text,
		int selectedColor)
	{
		/* Setup the multiplying factor to scale the metrics to current device */
		DisplayMetrics metrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Scales pixel sizes by screen density: 1.25 by default, about 0.833 on medium and about
		// 0.417 on low. For example, text size 20 becomes (int)(20*0.833) = 16 on medium.
		double factor = 1.25;
		switch (metrics.densityDpi)
		{
			case DisplayMetrics.DENSITY_LOW:
				factor = .625 * (2.0 / 3.0);
			    break;
			case DisplayMetrics.DENSITY_MEDIUM:
				factor = 1.25 * (2.0 / 3.0);
			    break;
		}
		Paint paint = new Paint();
		paint.setColor(selectedColor);
		paint.setStyle(Paint.Style.FILL);
		paint.setStrokeWidth(1);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize((int) (20 * factor));

		Paint paintSmall = new Paint(paint);
		paintSmall.setTextSize((int) (16 * factor));
		/* Make the first Paint bold: <b></b> */
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		
		/* When contact name and status are too long, make substring */
		int titleLength = (int) Math.round(20 * factor);
		// Title is cut to 20*factor characters and text to 30*factor. At the default factor that
		// is 25 and 38, since 37.5 rounds up.
		int subTitleLength = (int) Math.round(30 * factor); 
        // Strings shorter than the limit are kept whole. A null title or text throws here.
        title = title.substring(0, title.length() > titleLength ? titleLength : title.length());
        text = text.substring(0, text.length() > subTitleLength ? subTitleLength : text.length());

        /* Calculate the text length for painting */  
        float widthBig = paint.measureText(title);  
        float widthSmall = paintSmall.measureText(text);
  
        float maxWidth = 0;
        if (widthBig > widthSmall)
	       maxWidth = widthBig;
        else
           maxWidth = widthSmall;

        Drawable pinDrawable = this.activity.getResources().getDrawable(R.drawable.pik_map_koreshek);
		int shadowHeight = pinDrawable.getIntrinsicHeight(); // high of pin
		int shadowWidth = pinDrawable.getIntrinsicWidth(); // width of pin
		
		Drawable arrowDrawable = this.activity.getResources().getDrawable(R.drawable.arrow_white);
		int arrowSize = arrowDrawable.getIntrinsicWidth(); // width of arrow
		int dx = (int) (5 * 2 * factor);
		// Width fits the wider line, the left margin dx, a 10*factor gap and the arrow. Height
		// fits both lines, 8*factor padding and the pin below the box.
		int width = (int) ((int) (10 * factor + arrowSize) + (dx + maxWidth));
		int height = (int) (paint.getTextSize() + paintSmall.getTextSize() + (4 * 2) * factor) + shadowHeight;
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		Paint roundPaint = new Paint();
		roundPaint.setColor(0xb3376880);
		roundPaint.setStrokeWidth(1);
		roundPaint.setAntiAlias(true);

		// The rounded box covers only the area above the pin, so the pin hangs centered below it.
		RectF rect = new RectF(0f, 0f, (float) canvas.getWidth(), (float) (canvas.getHeight() - shadowHeight));
		canvas.drawRoundRect(rect, 5f, 5f, roundPaint);

		Rect dst = new Rect();
		dst.left = canvas.getWidth() / 2 - shadowWidth / 2;
		dst.top = canvas.getHeight() - shadowHeight;
		dst.right = canvas.getWidth() / 2 + shadowWidth / 2;
		dst.bottom = canvas.getHeight();
		pinDrawable.setBounds(dst);
		pinDrawable.draw(canvas);

		// The arrow sits right of the text, vertically centered in the box, and stretches to the
		// right edge.
		dst.left = (int) (maxWidth + dx + 10 * factor);
		dst.top = (canvas.getHeight() - shadowHeight) / 2 - arrowDrawable.getIntrinsicHeight() / 2;
		dst.right = canvas.getWidth();
		dst.bottom = (canvas.getHeight() - shadowHeight) / 2 + arrowDrawable.getIntrinsicHeight() / 2;
		arrowDrawable.setBounds(dst);
		arrowDrawable.draw(canvas);
		
		// Paint is center-aligned, so x = dx + half the line width left-aligns both lines at dx.
		// Baselines fall at the first text size and at the sum of both sizes.
		canvas.drawText(title, dx + widthBig / 2.0f, paint.getTextSize(), paint);
		canvas.drawText(text, dx + widthSmall / 2.0f, paint.getTextSize() + paintSmall.getTextSize(), paintSmall);
      
        canvas.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return new BitmapDrawable(bitmap);
	}
	
	/**
	 * Returns a overlay item
	 * 
	 * @param i Index of a overlay
	 * @return Returns a overlay item for a given location
	 */
	private ContactOverlayItem getItemAt(final int i)
	{
		// Reads are taken under the items lock shared with the contact runnables.
		synchronized(this.items)
		{
			return (ContactOverlayItem) this.items.get(i);
		}
	}
	
	/**
	 * Returns profileId of a selected contact
	 * 
	 * @return ProfileId of a selected contact
	 */
	public final String getSelectedProfileId()
	{
		return this.selectedProfileId;
	}
	
	/**
	 * Adds a new overlay item
	 * 
	 * @param item Item for adding
	 */
	public void addItem(final ContactOverlayItem item)
	{
		// The item name is the profile id later returned by getSelectedProfileId and opened by
		// onTap.
		this.selectedProfileId = item.getName();

		// Cancels any pending refresh timer so it does not fire after this change.
		if (this.refreshTimer != null)
		    this.refreshTimer.cancel();
		
		String title = item.getSnippetText();
		String subMessage = item.getDetails();
		StateListDrawable drawable = new StateListDrawable();
		// Two bubbles: white (-1) when not pressed and grey when pressed. A negative attribute
		// matches "not pressed".
		drawable.addState(new int[] { -android.R.attr.state_pressed },
			createBubbleDrawable(title, subMessage, -1));
		drawable.addState(new int[] { android.R.attr.state_pressed },
			createBubbleDrawable(title, subMessage, 0xffa0a0a0));
	    DisplayMetrics metrics = new DisplayMetrics();
	    this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    // Bounds are centered horizontally on the point and raised 85*factor px, with factor =
	    // ydpi/240. At ydpi 160 that is about 56 px.
	    double factor = metrics.ydpi / 240.f;
	    drawable.setBounds(-drawable.getIntrinsicWidth() / 2,
			(int) (-drawable.getIntrinsicHeight() - 85 * factor),
			drawable.getIntrinsicWidth() / 2, (int) (-85 * factor));

		item.setMarker(drawable);
		this.items.add(item);
		
		/* Update focus index */
		this.setLastFocusedIndex(-1);
		/* Repopulate the overlay */
	    this.populate();
	    // The focus index is reset before populate so it cannot point past the new list.
	    this.activity.mapView.invalidate();
	}

	/**
	 * Removes all items from a collection
	 */
	public void clearItems()
	{
		this.selectedProfileId = null;

		if (this.refreshTimer != null)
		    this.refreshTimer.cancel();
		
		/* Clear items */
		this.items.clear();

		/* Update focus index */
		this.setLastFocusedIndex(-1);
		/* Repopulate the overlay */
	    this.populate();
	    // Also clears the selected profile id and cancels any pending refresh timer.
	    this.activity.mapView.invalidate();
	}
	
	/* 
	 * @see com.google.android.maps.ItemizedOverlay#createItem(int)
	 */
	@Override
	protected OverlayItem createItem(int i)
	{
		// Called by populate for each index up to size().
		return getItemAt(i);
	}

	/*
	 * @see com.google.android.maps.ItemizedOverlay#onTap(int)
	 */
	@Override
	protected boolean onTap(int i)
	{
		// A tap cancels the pending refresh started by the last touch release.
		if (this.refreshTimer != null)
		    this.refreshTimer.cancel();
		
         ContactOverlayItem navItem = null;
         synchronized(this.items)
         {
             navItem = (ContactOverlayItem) this.items.get(i);
     	}
         if (navItem != null)
         {
 			String profileId = navItem.getName();
			// The profile opens only while myLocation is null. Either way the tap is consumed.
			if (profileId != null)
			{
    			/* Open the contact only while no own location is set */
	        	if (this.activity.myLocation == null)
	        	{
			    	Intent intent = new Intent(this.activity, ViewContactActivityV2.class);
		            intent.putExtra("profileId", profileId);
			    	this.activity.startActivity(intent);
			    	
			    	/* Track an event */
					AnalyticsTracker.trackEvent(this.activity, "Click on popup");
	        	}
			}
         }

         // Always true, so the tap is never passed on.
         return true;
	}

	/*
	 * @see com.google.android.maps.Overlay#onTouchEvent(android.view.MotionEvent, com.google.android.maps.MapView)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event, MapView mapView)
	{
		// Each finger release restarts the refresh timer, so only the last release within 100 ms
		// schedules a run.
		boolean result = super.onTouchEvent(event, mapView);
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (this.refreshTimer != null)
			    this.refreshTimer.cancel();
			
			this.refreshTimer = new Timer();
			this.refreshTimer.schedule(new RunOnUiTask(this), 100);
		}
		return result;
	}
	
	/**
	 * Returns number of items
	 * 
	 * @return Returns number of a current items
	 */
	public int size()
	{
		synchronized(this.items)
		{
		    return this.items.size();
		}
	}
}
