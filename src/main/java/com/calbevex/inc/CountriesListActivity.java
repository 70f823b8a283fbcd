/*
 * Lets the user pick a country from the list stored in the local database and returns the
 * country's three-letter ISO code. The code goes in the result intent under
 * "selected_country_name" with RESULT_OK. Each change in the search field filters the adapter with
 * the trimmed field text. Selecting a row hides the keyboard, reads the country at that index from
 * the adapter and finishes.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.Utilities.CountryListAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

import io.realm.RealmList;

public class CountriesListActivity
    extends AppCompatActivity
{
    private static final String TAG = CountriesListActivity.class.getSimpleName();
    
    private InputMethodManager inputMethodManager;

    private EditText searchEditText;
    

    

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.countries_list_activity);
        inputMethodManager = RingApplication.getInstance().getInputMethodManager();

        findViewById(R.id.btn_back_countries).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });


        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.countries_recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RealmList<CountryIso> countries = DatabaseManager.getInstance(this).queryCountries();
        final CountryListAdapter adapter = new CountryListAdapter(countries);
        recyclerView.setAdapter(adapter);

        // The index is read from the adapter with getCountry, which lets the adapter map the shown
        // row to its country when the list is filtered.
        adapter.listener = new OnIndexSelectedListener()
        {
            @Override
            public void onSelect(int index)
            {
                // The keyboard is hidden before finishing so it does not stay open over the screen
                // the user returns to.
                inputMethodManager.hideSoftInputFromWindow(CountriesListActivity.this.getWindow().getDecorView().getRootView().getWindowToken(), 0);

                CountryIso iso = adapter.getCountry(index);
                Intent result = new Intent();
                
                Bundle b = new Bundle();
                // The result is the ISO3 code, not the display name, even though the key says
                // "name".
                b.putString("selected_country_name", iso.getCountryIso3());
                result.putExtras(b);
                
                setResult(RESULT_OK, result);
                finish();
            }
        };
        
        this.searchEditText = (EditText)findViewById(R.id.edtxt_search_country);
        this.searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                CountriesListActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                // The text is trimmed before filtering, so " fra " filters as "fra" and spaces
                // alone filter as empty text.
                adapter.getFilter().filter(CountriesListActivity.this.searchEditText.getText().toString().trim());
            }
        });


    }
}
