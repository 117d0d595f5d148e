/*
 * Writes the map dialog's current center into its coordinates text view as "lat, lon" in degrees.
 */
package com.telvotra.ppftestapp;

final class CoordinateUpdater implements Runnable {
	private MapCenterTask task;

	CoordinateUpdater(MapCenterTask task) {
		this.task=task;
	}

	@Override
	public final void run() {
		// The E6 getters give microdegrees, so dividing by 1E6 yields a double in degrees; for
		// example, 52520000 becomes 52.52.
		task.dialog.coordsView.setText(task.dialog.mapView.getMapCenter().getLatitudeE6()/1E6+", "+
				task.dialog.mapView.getMapCenter().getLongitudeE6()/1E6);		
	}
}
