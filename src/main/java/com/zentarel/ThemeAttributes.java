/*
 * Lists 22 platform theme attributes for a single obtainStyledAttributes call, so one lookup
 * resolves every value a theme defines.
 */
package com.zentarel;

/**
 * Theme attributes read together by com.ff.utils.ThemeUtils, in ascending id order as
 * obtainStyledAttributes expects; index 21 is the window background, the colour each theme
 * (male/female) sets.
 */
public final class ThemeAttributes {
    /**
     * Readers index the returned values by position, so inserting or removing an entry shifts
     * every later index, including the last one at 21.
     */
    public static final int[] attributes = {
        android.R.attr.colorForeground,
        android.R.attr.colorBackground,
        android.R.attr.backgroundDimAmount,
        android.R.attr.disabledAlpha,
        android.R.attr.textAppearance,
        android.R.attr.textAppearanceInverse,
        android.R.attr.textColorPrimary,
        android.R.attr.textColorPrimaryDisableOnly,
        android.R.attr.textColorSecondary,
        android.R.attr.textColorPrimaryInverse,
        android.R.attr.textColorSecondaryInverse,
        android.R.attr.textColorPrimaryNoDisable,
        android.R.attr.textColorSecondaryNoDisable,
        android.R.attr.textColorPrimaryInverseNoDisable,
        android.R.attr.textColorSecondaryInverseNoDisable,
        android.R.attr.textColorHintInverse,
        android.R.attr.textAppearanceLarge,
        android.R.attr.textAppearanceMedium,
        android.R.attr.textAppearanceSmall,
        android.R.attr.textAppearanceLargeInverse,
        android.R.attr.textAppearanceMediumInverse,
        android.R.attr.windowBackground,
    };

    /**
     * Private constructor: the class only holds the constant array and cannot be instantiated from
     * outside.
     */
    private ThemeAttributes() {
    }
}
