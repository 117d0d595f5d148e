/*
 * Screen built from the about_v2 layout with three buttons, each wired to a click listener created
 * with this activity. Only aboutButtonSync stays enabled; the ding and aboutButtonExit buttons get
 * their listeners but are disabled, so their clicks are not delivered.
 */
package com.telvotra.ppftestapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zentarel.R;

public class PpfTestCoreActivity extends Activity {
    private View.OnClickListener firstClickListener;

    private View.OnClickListener secondClickListener;
    
    private View.OnClickListener thirdClickListener;

    /**
     * The listeners are made before onCreate, so they exist by the time the buttons are looked up.
     */
    public PpfTestCoreActivity() {
        firstClickListener = new EmptyClickListener(this);
        secondClickListener = new OpenSyncClickListener(this);
        thirdClickListener = new DismissClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_v2);
        Button dismissButton1 = (Button) findViewById(R.id.ding);
        dismissButton1.setOnClickListener(firstClickListener);
        dismissButton1.setEnabled(false);
        
        Button goToSyncButton = (Button) findViewById(R.id.aboutButtonSync);
        goToSyncButton.setOnClickListener(secondClickListener);
        
        
        Button dismissButton3 = (Button) findViewById(R.id.aboutButtonExit);
        dismissButton3.setOnClickListener(thirdClickListener);
        dismissButton3.setEnabled(false);
    }
}
