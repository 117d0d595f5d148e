/*
 * Stand-in for Google Maps v1 (com.google.android.maps), which no registry serves. It holds only the
 * members this app calls: a plain map that draws a flat background and its overlays under a simple
 * equirectangular projection, with taps handed to the overlays. No tiles are fetched.
 */
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A map view: a flat background (green for the map, dark for satellite) with the overlays drawn
 * on top. A touch goes to the overlays, last added first; an up close to its down is a tap.
 */
public class MapView extends View {
  GeoPoint center = new GeoPoint(0, 0);
  int zoom = 12;
  private boolean satellite;
  private final List<Overlay> overlays = new ArrayList<Overlay>();
  private final MapController controller = new MapController(this);
  private float downX;
  private float downY;

  private final Projection projection = new Projection() {
    /** Pixels per degree at the current zoom: 256 pixels span the world at zoom 0. */
    private double scale() {
      return 256.0 * (1 << zoom) / 360.0;
    }

    public GeoPoint fromPixels(int x, int y) {
      double lon = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2) / scale();
      double lat = center.getLatitudeE6() / 1e6 - (y - getHeight() / 2) / scale();
      return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
    }

    public Point toPixels(GeoPoint in, Point out) {
      if (out == null) {
        out = new Point();
      }
      out.x = getWidth() / 2
          + (int) Math.round((in.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * scale());
      out.y = getHeight() / 2
          - (int) Math.round((in.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * scale());
      return out;
    }
  };

  public MapView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
  }

  /** A map built in code; the key is not checked, since no tiles are fetched. */
  public MapView(Context context, String apiKey) {
    this(context, (AttributeSet) null);
  }

  /** Zoom controls are not drawn by this stand-in. */
  public void displayZoomControls(boolean takeFocus) {
  }

  /** A drawing-cache hint; this view draws without a cache. */
  public void setAlwaysDrawnWithCacheEnabled(boolean always) {
  }

  public GeoPoint getMapCenter() {
    return center;
  }

  public MapController getController() {
    return controller;
  }

  public List<Overlay> getOverlays() {
    return overlays;
  }

  public Projection getProjection() {
    return projection;
  }

  /** There are no zoom controls to show. */
  public void setBuiltInZoomControls(boolean on) {
  }

  public void setSatellite(boolean on) {
    satellite = on;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawColor(satellite ? Color.rgb(40, 60, 40) : Color.rgb(200, 230, 190));
    for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
      overlay.draw(canvas, this, true);
      overlay.draw(canvas, this, false);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    for (int i = overlays.size() - 1; i >= 0; i--) {
      if (overlays.get(i).onTouchEvent(event, this)) {
        return true;
      }
    }
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    } else if (event.getAction() == MotionEvent.ACTION_UP
        && Math.abs(event.getX() - downX) < 16 && Math.abs(event.getY() - downY) < 16) {
      GeoPoint point = projection.fromPixels((int) event.getX(), (int) event.getY());
      for (int i = overlays.size() - 1; i >= 0; i--) {
        if (overlays.get(i).onTap(point, this)) {
          return true;
        }
      }
    }
    return true;
  }
}
