/*
 * A profile-tab row with a caption, a value text and an image, inflated from a layout the caller
 * gives. That layout must hold the textConstant, textOutput and image ids. setImage also starts
 * the image when it is a frame animation.
 */
package com.ff.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentarel.R;

public class ProfileTabListItemView extends LinearLayout {

    private TextView captionView;
    private TextView textView;
    private ImageView imageView;

    public ProfileTabListItemView(int layoutResourceId, Context context) {
	super(context, null);

	final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	layoutInflater.inflate(layoutResourceId, this);

	captionView = (TextView) findViewById(R.id.textConstant);
	textView = (TextView) findViewById(R.id.textOutput);
	imageView = (ImageView) findViewById(R.id.image);
    }

    public void setCaption(CharSequence text) {
	captionView.setText(text);
    }

    public void setImage(int resource) {
	imageView.setImageResource(resource);

	final Drawable drawable = imageView.getDrawable();
	// Only frame animations get started; any other drawable is simply shown.
	if (drawable instanceof AnimationDrawable) {
	    // Start the animation once the view is attached and laid out
	    postDelayed(new Runnable() {
		public void run() {
		    ((AnimationDrawable) drawable).start();
		}
	    }, 0);
	}
    }

    public void setText(CharSequence text) {
	textView.setText(text);
    }
}
