/*
 * Maps a slider position onto a fixed list of distances read from resources and stores the chosen
 * one in an integer setting. The constructor parses the list and snaps the saved setting to the
 * nearest entry, setIndex moves along the list, and save writes the distance and logs an analytics
 * event. The Option chooses both the setting and the label.
 */
package com.ff.activities.widgets;

import android.app.Activity;

import com.a.prefs.Option;
import com.zentarel.ContactApplication;
import com.zentarel.R;
import com.ff.analytics.AnalyticsTracker;
import com.ff.settings.AppSettings;
import com.ff.settings.CoreSettings;
import com.ff.utils.VisibilityDistanceFormatter;

/**
 * Slider controller
 */
public final class DistanceSliderController {
    private final AppSettings settings;
    private final Activity scheme;
    private int index;
    private int distance;
    private int[] distanceValues;
    private Option contactScheme;

    public DistanceSliderController(final Option contactScheme, final Activity activity) {
        this.scheme = activity;
        this.settings = ((ContactApplication) activity.getApplication()).getPreferences();
        this.contactScheme = contactScheme;

        this.distanceValues = parseValues(activity.getResources().getStringArray(R.array.discoveryDistanceValues));
        this.index = findClosestIndex(settings.getInt(this.contactScheme));
        this.distance = distanceValues[index];
    }

    private static int[] parseValues(final String[] strings) {
        final int[] nums = new int[strings.length];

        for (int i = 0; i < strings.length; i++) {
            // Throws NumberFormatException if a resource entry is not a plain integer.
            nums[i] = Integer.parseInt(strings[i]);
        }

        return nums;
    }

    /**
     * Linear scan that keeps the first index with the smallest absolute difference, so ties go to
     * the earlier entry. For values 1, 5, 10 and a saved 7, the differences are 6, 2 and 3, so
     * index 1 (distance 5) wins.
     */
    private int findClosestIndex(final int value) {
        int closestIndex = 0;
        for (int i = 0; i < distanceValues.length; i++) {
            int dist1 = Math.abs(distanceValues[i] - value);
            int dist2 = Math.abs(distanceValues[closestIndex] - value);
            if (dist1 < dist2) {
                closestIndex = i;
            }
        }
        return closestIndex;
    }

    public void save() {
        this.settings.setInt(contactScheme, distance);
        AnalyticsTracker.trackEvent(scheme, "Set " + contactScheme.key, null, distance);
    }

    /**
     * A position out of range leaves the current index as it was, but distance is still recomputed
     * from it.
     */
    public void setIndex(final int progress) {
        if (progress >= 0 && progress < distanceValues.length) {
            index = progress;
        }
        this.distance = distanceValues[index];
    }

    public int getIndex() {
        return index;
    }

    public int getMaxIndex() {
        return distanceValues.length - 1;
    }

    /**
     * Throws IllegalStateException for any Option other than the two supported distance settings.
     */
    public String getLabel() {
        if (contactScheme.key.equals(CoreSettings.userVisibilityDistance.key)) {
            return scheme.getString(R.string.radius_slider_visibility_distance);
        } else if (contactScheme.key.equals(CoreSettings.peerDiscoveryDistance.key)) {
            return scheme.getString(R.string.radius_slider_discovery_distance);
        } else {
            throw new IllegalStateException("Unsupported scheme");
        }
    }

    public String getFormattedDistance() {
        final VisibilityDistanceFormatter formatter = new VisibilityDistanceFormatter(settings);
        return formatter.format(distance);
    }
}
