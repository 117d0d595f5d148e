/*
 * Itemized map overlay base that passes no default marker to its superclass. It draws items only
 * in the non-shadow pass, so marker shadows are never drawn.
 */
package com.ff.activities.widgets;

import android.graphics.Canvas;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;

/**
 * Base map overlay
 */
public abstract class BaseMapOverlay extends ItemizedOverlay {

    public BaseMapOverlay() {
        super(null);
    }

    @Override
    public void draw(final Canvas canvas, final MapView mapView, final boolean shadow) {
        if (!shadow) {
            super.draw(canvas, mapView, false);
        }
    }
}
