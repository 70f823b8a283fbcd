package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.TermsOfService;

import d.a.f;
import d.b_2;

/**
 * Fetches the terms of service. No parameters or headers are passed.
 */
public interface TOS{

    @f(a = "/api/v1/utils/TOS")
    b_2<TermsOfService> getTOS();
}
