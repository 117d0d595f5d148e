/*
 * Array adapter that draws each ViewerItem with a ViewerListItemView and applies the activity's
 * background to it.
 */
package com.ff.activities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ff.views.ViewerListItemView;

import java.util.List;

final class ViewerListAdapter extends ArrayAdapter
{

    /**
     * Each position is its own view type, so a recycled view is only handed back for the same
     * position.
     */
    public final int getItemViewType(int i)
    {
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewerListItemView itemView;
        if(view == null)
            itemView = new ViewerListItemView(activity);
        else
            itemView = (ViewerListItemView)view;
        itemView.setItem((ViewerItem)getItem(i));
        itemView.applyBackground(activity);
        return itemView;
    }

    public final int getViewTypeCount()
    {
        // The list rejects a view type count below 1, so an empty list still reports 1.
        int i = getCount();
        return i != 0 ? i : 1;
    }

    private ViewContactActivityV2 activity;

    public ViewerListAdapter(ViewContactActivityV2 activity, Context context, List list)
    {
        // Resource id 0 goes unused, because getView builds its own views.
        super(context, 0, list);
        this.activity = activity;
    }
}
