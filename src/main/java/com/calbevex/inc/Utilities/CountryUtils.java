package com.calbevex.inc.Utilities;

import android.content.Context;

import com.calbevex.inc.RealmObjectModels.CountryIso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;

/**
 * Builds CountryIso entries with display name, two- and three-letter codes and calling code.
 */
public class CountryUtils {

    private static final String TAG = CountryUtils.class.getSimpleName();

    public static ArrayList<CountryIso> getCountries(Context c) {
        ArrayList<CountryIso> countries = new ArrayList<CountryIso>();
        io.a.a.a.h pu = io.a.a.a.h.a(c);
        Set<String> rgs = Collections.unmodifiableSet(pu.k);
        // Changes the process-wide default locale, so country names come out in English and later
        // default-locale formatting anywhere in the app is affected.
        Locale.setDefault(Locale.US);

        for (String iso : rgs) {

            try {
                // A locale with only a region, used to look up that region's names and codes.
                Locale loc = new Locale("", iso);

                CountryIso country = new CountryIso();
                String countryName = loc.getDisplayCountry();

                String iso3 = null;
                // Regions without a three-letter code keep iso3 as null instead of being skipped.
                try {
                    iso3 = loc.getISO3Country();
                } catch (MissingResourceException e) {
                    e.getLocalizedMessage();
                }
                // invalid regions are logged and get code 0
                int code;
                // A region that fails this check is logged and stored with calling code 0.
                if (!pu.a(iso)) {
                    io.a.a.a.h.a.log(Level.WARNING,
                            "Invalid or missing region code (" + (iso == null ? "null" : iso) + ") provided.");
                    code = 0;
                } else {
                    code = pu.b(iso);
                }
                country.setCountryCode(code);
                country.setCountryName(countryName);
                country.setCountryIso2(iso);
                country.setCountryIso3(iso3);
                countries.add(country);
            } catch (Exception e) {
                e.getLocalizedMessage();
            }
        }
        return countries;
    }
}
