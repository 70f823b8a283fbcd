/*
 * Builds a list of countries from every region libphonenumber supports: the English display name,
 * the ISO 2 and ISO 3 codes and the dialling code. It sets the process-wide default locale to US
 * first, so getDisplayCountry returns English names. For example, "DE" yields "Germany", "DEU" and
 * 49. A region whose ISO 3 code cannot be found keeps a null iso3, and a region that throws
 * anything else is left out. The order follows the region set's iteration, with no sorting.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;

import com.calbevex.inc.RealmObjectModels.CountryIso;

import java.util.ArrayList;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Set;

public class CountryUtils {

    private static final String TAG = CountryUtils.class.getSimpleName();

    public static ArrayList<CountryIso> getCountries(Context c) {
        ArrayList<CountryIso> countries = new ArrayList<CountryIso>();
        com.google.i18n.phonenumbers.PhoneNumberUtil pu = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();
        Set<String> rgs = pu.getSupportedRegions();
        Locale.setDefault(Locale.US);

        for (String iso : rgs) {

            try {
                Locale loc = new Locale("", iso);

                CountryIso country = new CountryIso();
                String countryName = loc.getDisplayCountry();

                String iso3 = null;
                try {
                    iso3 = loc.getISO3Country();
                } catch (MissingResourceException e) {
                    e.getLocalizedMessage();
                }
                // invalid regions are logged and get code 0
                int code = pu.getCountryCodeForRegion(iso);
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
