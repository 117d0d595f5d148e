/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

/** Moves its MapView. */
public class MapController {
  private final MapView mapView;

  MapController(MapView mapView) {
    this.mapView = mapView;
  }

  public void animateTo(GeoPoint point) {
    mapView.center = point;
    mapView.postInvalidate();
  }
}
