/*
 * Adapts an array of salutation strings for a spinner, with one layout for the closed spinner and
 * another for the drop-down rows. The drop-down replaces position 0 with an empty View, while
 * getView can still show it as the selected value.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calbevex.inc.R;

public final class SalutationAdapter extends ArrayAdapter<String> {
    private Context context;
    private String[] salutations;

    public SalutationAdapter(Context context, String[] data) {
        super(context, R.layout.salutation_spinner_drop_down_item, R.id.txt_salutation, data);
        this.context = context;
        this.salutations = data;
    }

    // The first entry is hidden from the drop-down list.
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return new View(getContext());
        }
        // Inflates a fresh row on each call without reusing convertView. position indexes straight
        // into the array given at construction.
        View row = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.salutation_spinner_drop_down_item, parent, false);
        ((TextView) row.findViewById(R.id.txt_salutation)).setText(this.salutations[position]);
        return row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Shows any position, including 0, in the closed spinner using the separate spinner item
        // layout.
        View v = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.salutation_spinner_item, parent, false);
        ((TextView) v.findViewById(R.id.txt_salutation)).setText(this.salutations[position]);
        return v;
    }
}
