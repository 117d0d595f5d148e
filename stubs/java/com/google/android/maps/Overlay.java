/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

/** Something drawn over the map that may take touches and taps. */
public abstract class Overlay {
  public void draw(Canvas canvas, MapView mapView, boolean shadow) {
  }

  public boolean onTouchEvent(MotionEvent event, MapView mapView) {
    return false;
  }

  public boolean onTap(GeoPoint point, MapView mapView) {
    return false;
  }
}
