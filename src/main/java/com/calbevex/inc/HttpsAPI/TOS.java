/*
 * Declares one Retrofit GET that fetches the terms of service.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.TermsOfService;

import retrofit2.Call;
import retrofit2.http.GET;

public interface TOS{

    @GET("/api/v1/utils/TOS")
    Call<TermsOfService> getTOS();
}
