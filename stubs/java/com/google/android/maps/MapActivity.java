/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.app.Activity;

/** An activity that shows a MapView. */
public abstract class MapActivity extends Activity {
  protected abstract boolean isRouteDisplayed();
}
