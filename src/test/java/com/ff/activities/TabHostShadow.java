package com.ff.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost shadow adds each tab's indicator view to the TabHost and leaves the
 * TabWidget empty; on a device the indicator goes into the TabWidget, where MainTabsActivity finds
 * it (getChildTabViewAt), the first tab is selected and the widget follows the current tab. This
 * shadow does the same. As with Robolectric's TabActivity shadow, the tabs' activities are not
 * started.
 * Registered for all runs in robolectric.properties.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        if (indicator != null) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
            indicator.setLayoutParams(
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            getTabWidget().setStripEnabled(false);
            getTabWidget().addView(indicator);
        }
        if (getCurrentTab() == -1) {
            setCurrentTab(0);
        }
    }

    @Implementation
    @Override
    protected void setCurrentTab(int index) {
        super.setCurrentTab(index);
        getTabWidget().setCurrentTab(index);
    }
}
