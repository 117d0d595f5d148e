package com.telvotra.ppf.diacce;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Notifies you you are out of the safe zone
 *
 */
public class OutOfZoneActivity extends Activity {

	/**
	 * @see Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Create the new layout
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// Add a label
		TextView header = new TextView(this);
		header.setText("You came out of the permitted zone");
		linearLayout.addView(header);
		
		// Add a back button
		Button backButton = new Button(this);
		backButton.setText("Back");
		// The back button fills its parent in both directions, making it a large tap target under
		// the label.
		backButton.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT
			));
		// Clicking finishes this activity. The listener keeps a reference to it until then.
		backButton.setOnClickListener(new FinishClickListener(this));
		linearLayout.addView(backButton);
		
		// Set the content view
		this.setContentView(linearLayout);
		super.onCreate(savedInstanceState);
	}
}
