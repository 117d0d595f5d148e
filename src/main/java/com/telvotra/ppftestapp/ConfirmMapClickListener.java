/*
 * On click, sets the map dialog's result to 1, publishes the map view's current center through
 * MapCenterHolder, then closes the dialog.
 */
package com.telvotra.ppftestapp;

import android.view.View;

final class ConfirmMapClickListener implements View.OnClickListener {
	
	private MapDialog dialog;

	ConfirmMapClickListener(MapDialog owner) {
		dialog=owner;
	}

	@Override
	public final void onClick(View v) {
		dialog.setResult(1);
		// The center is stored before finish() so the value is already set once the dialog closes.
		MapCenterHolder.setMapCenter(dialog.mapView.getMapCenter());
		dialog.finish();
	}
}
