/*
 * Shows the country list stored in the local database and, when a row is tapped, hides the soft
 * keyboard and hands the chosen country to the hosting activity. The activity must implement both
 * ToolbarController and RegistrationScreen; each is cast from getActivity() on first use and
 * cached in a field.
 */
package com.calbevex.inc.registration.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.Utilities.CountryListAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.ui.decoration.DividerItemDecoration;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.calbevex.inc.ui.listener.ToolbarController;

import io.realm.RealmList;

public final class SelectCountryFragment extends Fragment {

    RegistrationScreen listener;
    private ToolbarController host;
    private CountryListAdapter countryAdapter;

    /**
     * Lazily casts the activity on first call, so the first call must happen while the fragment is
     * attached.
     */
    private ToolbarController getToolbarHost() {
        if (host == null) {
            host = (ToolbarController) getActivity();
        }
        return host;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_select_country, container, false);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.select_country_recycler_view);

        getToolbarHost().setMenu(0);
        getToolbarHost().setTitle(R.string.your_country);
        getToolbarHost().setBackVisibility(0);
        getToolbarHost().hide();
        getToolbarHost().setNavigationIcon(8);

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(new DividerItemDecoration(rv.getContext()));

        DatabaseManager databaseManager = DatabaseManager.getInstance(getActivity());
        // The adapter is built over this list as returned; rows map back to countries by index
        // through getCountry.
        RealmList<CountryIso> countries = databaseManager.queryCountries();

        countryAdapter = new CountryListAdapter(countries);
        rv.setAdapter(countryAdapter);

        // Set after setAdapter; a tap gives the adapter position i, which is turned back into the
        // CountryIso at that row.
        countryAdapter.listener = new OnIndexSelectedListener() {
            @Override
            public final void onSelect(int i) {
                // Closes the keyboard through the decor view's window token before setCountry
                // runs.
                RingApplication.getInstance().getInputMethodManager()
                        .hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getRootView()
                                .getWindowToken(), 0);
                CountryIso iso = countryAdapter.getCountry(i);
                // Cached on first selection; the object from getActivity() must implement
                // RegistrationScreen.
                if (listener == null) {
                    listener = (RegistrationScreen) getActivity();
                }
                listener.setCountry(iso);
            }
        };

        return view;
    }
}
