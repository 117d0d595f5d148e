/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.graphics.drawable.Drawable;

/** A marked point on an ItemizedOverlay. */
public class OverlayItem {
  protected final GeoPoint mPoint;
  protected Drawable mMarker;

  public OverlayItem(GeoPoint point, String title, String snippet) {
    // Title and snippet are not kept: nothing here shows or reads them.
    mPoint = point;
  }

  public GeoPoint getPoint() {
    return mPoint;
  }

  /** The item's own marker in the given state, or null when it uses the overlay's default. */
  public Drawable getMarker(int stateBitset) {
    return mMarker;
  }

  public void setMarker(Drawable marker) {
    mMarker = marker;
  }
}
