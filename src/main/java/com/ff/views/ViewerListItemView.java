/*
 * A viewer list row showing a ViewerItem's title, description and main icon, with an optional
 * second icon for a secondary action. setItem binds the item and lays out the icons.
 * applyBackground reads the stored item, so it must come after setItem. Both branch on whether
 * getSmsIconId is non-zero. When it is, a click on the row runs the item's primary action and a
 * click on the second icon runs its secondary action.
 */
package com.ff.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentarel.R;
import com.ff.activities.ViewerItem;
import com.ff.utils.ThemeUtils;

public class ViewerListItemView extends RelativeLayout {

    /**
     * Package-visible and read by the click listeners, so it must be set through setItem before
     * applyBackground or any click.
     */
    ViewerItem item;
    private TextView titleView;
    private TextView descriptionView;
    private ImageView mainImage;
    private ImageView altImage;

    public ViewerListItemView(Context context) {
	super(context, null);

	final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	layoutInflater.inflate(R.layout.profile_viewer_item, this);

	titleView = (TextView) findViewById(R.id.textConstant);
	descriptionView = (TextView) findViewById(R.id.textOutput);
	mainImage = (ImageView) findViewById(R.id.imageMain);
	altImage = (ImageView) findViewById(R.id.imageAlt);
    }

    public final void applyBackground(Context context) {
	// With no second icon, the row drops its background and is made not clickable.
	if (item.getSmsIconId() == 0) {
	    setBackgroundDrawable(null);
	    setClickable(false);
	} else {
	    StateListDrawable primaryStateList = new StateListDrawable();

	    int theme = ThemeUtils.getThemeAttribute(context);
	    Drawable primaryState = new ColorDrawable(theme);

	    // A negative state id matches when that state is absent, so this entry draws the theme
	    // value as a color whenever the icon is not pressed. The pressed entry added next uses the
	    // list selector.
	    primaryStateList.addState(new int[] { -android.R.attr.state_pressed }, primaryState);

	    int pressedId = android.R.attr.state_pressed;
	    // A throwaway ListView supplies the platform's default list selector, so the pressed icon
	    // and the row look like regular list items.
	    Drawable secondaryState = new ListView(context).getSelector();
	    primaryStateList.addState(new int[] { pressedId }, secondaryState);
	    altImage.setBackgroundDrawable(primaryStateList);
	    // The icon does not copy the row's pressed state, so it shows as pressed only when touched
	    // itself.
	    altImage.setDuplicateParentStateEnabled(false);

	    Drawable selector = new ListView(context).getSelector();

	    setBackgroundDrawable(selector);

	    setOnClickListener(new OnClickListener() {

		public final void onClick(View v) {
		    item.runPrimaryAction();
		}
	    });
	}
    }

    public void setItem(ViewerItem item) {
	this.item = item;
	titleView.setText(this.item.getTitle());
	descriptionView.setText(this.item.getDescription());

	if (this.item.getIconId() != 0) {
	    mainImage.setImageResource(this.item.getIconId());
	} else {
	    mainImage.setImageDrawable(null);
	}

	// With a second icon, the main icon aligns to the divider instead of the parent's right edge.
	// The addRule call with 0 removes a parent-right rule left on a reused row by an earlier bind.
	if (item.getSmsIconId() != 0) {
	    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
	    params1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dividerAltImage);
	    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

	    mainImage.setLayoutParams(params1);

	    findViewById(R.id.dividerAltImage).setVisibility(View.VISIBLE);
	    altImage.setVisibility(View.VISIBLE);
	    altImage.setImageResource(item.getSmsIconId());
	    altImage.setOnClickListener(new OnClickListener() {

		public final void onClick(View v) {
		    item.runSecondaryAction();
		}
	    });
	} else {
	    // Without a second icon, the main icon goes to the right edge, and the second icon's image
	    // and listener are cleared so a reused row does not keep an earlier item's action.
	    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mainImage.getLayoutParams();
	    params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

	    mainImage.setLayoutParams(params1);

	    findViewById(R.id.dividerAltImage).setVisibility(View.GONE);

	    altImage.setVisibility(View.GONE);
	    altImage.setImageDrawable(null);
	    altImage.setOnClickListener(null);
	}
    }
}
