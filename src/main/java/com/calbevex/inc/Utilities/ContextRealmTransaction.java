/*
 * A Realm transaction that copies the country list built by CountryUtils from the stored context
 * into the realm it runs on.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;

import io.realm.Realm;

public final class ContextRealmTransaction implements Realm.Transaction {
    private Context context;

    public ContextRealmTransaction (Context context) {
        this.context = context;
    }

    @Override
    public final void execute(Realm realm) {
        realm.copyToRealm(CountryUtils.getCountries (context));
    }
}
