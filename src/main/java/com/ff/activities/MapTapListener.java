/*
 * Map overlay that turns a single-finger tap into a selected location on SelectPlaceActivity while
 * letting drags pan the map. ACTION_DOWN records the start point, and ACTION_MOVE flags a drag
 * once the finger travels far enough. ACTION_UP selects the tapped point only if no drag was
 * flagged.
 */
package com.ff.activities;

import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

final class MapTapListener extends Overlay {
    private SelectPlaceActivity activity;
    private float				downX, downY;
    private float				density;
    private boolean				moved	= false;

    MapTapListener(SelectPlaceActivity a) {
        activity = a;
        density = activity.getResources().getDisplayMetrics().density;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event, MapView mv) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            float dy = event.getY() - downY;
            // The threshold is 16 density-independent pixels; at density 2.0, a move of more than
            // 32 pixels counts as a drag.
            if ((float) Math.sqrt(dx * dx + dy * dy) > 16 * density) {
                moved = true;
            }

            // Returning false lets the map keep handling the gesture, so it still pans.
            return false;
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getPointerCount() == 1) {
                    downX = event.getX();
                    downY = event.getY();
                }

                return false;
            }

            else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getPointerCount() == 1) {
                    if (!moved) {
                        // Screen pixels convert to microdegrees, then to degrees: latitude E6
                        // 51500000 gives 51.5.
                        GeoPoint p = mv.getProjection().fromPixels((int) event.getX(), (int) event.getY());
                        activity.selectLocation(
                                ((double) p.getLatitudeE6()) / 1E6,
                                ((double) p.getLongitudeE6()) / 1E6
                                );
                        return true;
                    }
                    // A flagged drag is cleared only on a single-pointer up, ready for the next
                    // gesture.
                    moved = false;
                }
                return false;

            } else {
                return super.onTouchEvent(event, mv);
            }
        }
    }
}
