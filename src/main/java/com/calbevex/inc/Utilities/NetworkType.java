/*
 * Sorts the device's current connection by reading the active network from the system
 * ConnectivityManager. The TYPE_ fields are public, static and not final, so the first step stores
 * whichever field matches, and the second step compares against those fields but returns fixed
 * literals.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkType {
    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NONE = 3;

    public static int getConnectionType(Context context) {
        // The starting 0 is returned only if the TYPE_ fields are reassigned so that none of them
        // equals result.
        int result = 0;
        // Returns connection type. 1: wifi; 2: mobile; 3: none or other
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection; the else branch handles it.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // connected to the internet
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                result = TYPE_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                result = TYPE_MOBILE;
            } else {
                result = TYPE_NONE;
            }
        } else {
            // not connected to the internet
            result = TYPE_NONE;
        }

        if (result == TYPE_WIFI) {
            return 1;
        } else if (result == TYPE_MOBILE) {
            return 2;
        } else if (result == TYPE_NONE) {
            return 3;
        }

        return 0;
    }
}
