/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.graphics.Point;

/** Converts between screen pixels and points for the map's current centre and zoom. */
public interface Projection {
  GeoPoint fromPixels(int x, int y);

  Point toPixels(GeoPoint in, Point out);
}
