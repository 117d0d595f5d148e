/*
 * Spinner adapter over an array of country strings that uses one text layout for the closed
 * spinner and another for the dropdown rows.
 */
package com.ff.activities.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.zentarel.R;

/**
 * Country spinner adapter
 */
public final class CountrySpinnerAdapter extends ArrayAdapter implements SpinnerAdapter {

    public CountrySpinnerAdapter(final Context context, String[] objects) {
        super(context, R.layout.country_spinner_textview, objects);
    }

    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        View v = convertView;

        // Reuses convertView when one is given, and only a new row is inflated. The row is cast to
        // TextView, so the dropdown layout's root must be a TextView.
        if (convertView == null) {
            final LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.country_spinner_dropdown_textview, null);
        }

        ((TextView) v).setText((String) getItem(position));

        return v;
    }
}
