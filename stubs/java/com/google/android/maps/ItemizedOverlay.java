/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/** An overlay of items, each drawn with its marker (or the default) at its point. */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
  private final Drawable defaultMarker;
  private final List<Item> items = new ArrayList<Item>();

  public ItemizedOverlay(Drawable defaultMarker) {
    this.defaultMarker = defaultMarker;
  }

  /** Sets the bounds so that the marker's bottom centre sits on the point. */
  protected static Drawable boundCenterBottom(Drawable marker) {
    if (marker != null) {
      int w = marker.getIntrinsicWidth();
      int h = marker.getIntrinsicHeight();
      marker.setBounds(-w / 2, -h, w - w / 2, 0);
    }
    return marker;
  }

  protected abstract Item createItem(int i);

  public abstract int size();

  /** Reads all items again through createItem. */
  protected final void populate() {
    items.clear();
    int n = size();
    for (int i = 0; i < n; i++) {
      items.add(createItem(i));
    }
  }

  /** This map draws no focused item, so the index is not kept. */
  protected void setLastFocusedIndex(int lastFocusedIndex) {
  }

  protected boolean onTap(int index) {
    return false;
  }

  private Drawable markerOf(Item item) {
    Drawable marker = item.getMarker(0);
    return marker != null ? marker : defaultMarker;
  }

  @Override
  public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    if (shadow) {
      return;
    }
    Point p = new Point();
    for (Item item : items) {
      Drawable marker = markerOf(item);
      if (marker == null) {
        continue;
      }
      mapView.getProjection().toPixels(item.getPoint(), p);
      canvas.save();
      canvas.translate(p.x, p.y);
      marker.draw(canvas);
      canvas.restore();
    }
  }

  /** Hands a tap on an item's marker, the topmost first, to onTap(int). */
  @Override
  public boolean onTap(GeoPoint point, MapView mapView) {
    Point tap = mapView.getProjection().toPixels(point, null);
    Point p = new Point();
    for (int i = items.size() - 1; i >= 0; i--) {
      Drawable marker = markerOf(items.get(i));
      if (marker == null) {
        continue;
      }
      mapView.getProjection().toPixels(items.get(i).getPoint(), p);
      Rect bounds = marker.getBounds();
      if (bounds.contains(tap.x - p.x, tap.y - p.y)) {
        return onTap(i);
      }
    }
    return false;
  }
}
