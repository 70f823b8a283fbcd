/*
 * Shows countries by name and calling code in a RecyclerView and narrows them with a
 * case-insensitive name filter. shownCountries starts as the same list object passed in, and
 * CountryFilter later replaces it with either allCountries or a new list of matches.
 * performFiltering posts the matching work to the main thread's Handler and returns a
 * FilterResults object whose values the posted Runnable sets when it runs. publishResults installs
 * whatever results.values holds and refreshes the list. Click positions index shownCountries, so
 * callers resolve them with getCountry.
 */
package com.calbevex.inc.Utilities;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.CountryIso;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public final class CountryListAdapter extends RecyclerView.Adapter implements Filterable {
    public com.calbevex.inc.ui.listener.OnIndexSelectedListener listener;
    private List<CountryIso> allCountries;
    private List<CountryIso> shownCountries = new ArrayList<>();
    private CountryFilter filter = new CountryFilter();

    public CountryListAdapter(List<CountryIso> countriesList) {
        this.allCountries = countriesList;
        this.shownCountries = countriesList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view;
        _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.countries_activity_item, parent, false);
        return new CountryViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CountryViewHolder h = (CountryViewHolder) holder;
        CountryIso country = getCountry(position);
        h.countryNameText.setText(country.getCountryName());
        // The numeric code is shown as plain digits, for example 49 for Germany, with no "+"
        // prefix.
        h.countryCodeText.setText(String.valueOf(country.getCountryCode()));
    }

    @Override
    public int getItemCount() {
        return shownCountries.size();
    }

    public CountryIso getCountry(int position) {
        return shownCountries.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new CountryFilter();
        return filter;
    }

    private final class CountryFilter extends Filter {
        private Handler handler;
        CharSequence lastConstraint;

        CountryFilter() {
            // The Handler is bound to the main Looper, so the Runnable posted in performFiltering
            // runs on the UI thread.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        protected FilterResults performFiltering(final CharSequence constraint) {
            final FilterResults results = new FilterResults();
            lastConstraint = constraint;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<CountryIso> adapterList;
                    // An empty or null constraint shows the full list object itself. Otherwise the
                    // result is a new list of names containing the text, for example "ger" matches
                    // both "Germany" and "Algeria".
                    if (constraint == null || constraint.length() == 0) {
                        adapterList = allCountries;
                    } else {
                        adapterList = new ArrayList<>();
                        for (CountryIso country : allCountries) {
                            if (country.getCountryName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                                adapterList.add(country);
                            }
                        }
                    }
                    results.values = adapterList;
                }
            });

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            shownCountries = (List<CountryIso>) results.values;
            notifyDataSetChanged();
        }
    }

    final class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView countryNameText;
        TextView countryCodeText;

        CountryViewHolder(View _view) {
            super(_view);

            countryNameText = (TextView) _view.findViewById(R.id.txt_country_name);
            countryCodeText = (TextView) _view.findViewById(R.id.txt_country_code);

            _view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position within the filtered list. listener must be set before
            // any click.
            listener.onSelect(getAdapterPosition());
        }
    }
}
