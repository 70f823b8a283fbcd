/*
 * Pairs a call activity with its NTST data; both are set once in the constructor and have no
 * setters.
 */
package com.calbevex.inc.Models;

import com.calbevex.inc.RealmObjectModels.Activity;

public class TwilloCallParams {
    private Activity call;
    private NTST ntst;

    public TwilloCallParams(Activity call, NTST ntst) {
        this.call = call;
        this.ntst = ntst;
    }

    public Activity getCall() {
        return call;
    }

    public NTST getNtst() {
        return ntst;
    }
}
