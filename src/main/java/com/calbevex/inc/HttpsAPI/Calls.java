/*
 * Declares Retrofit GETs for call activities: all of them, or only those after the date passed as
 * the since query parameter.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Activity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Calls {

    @GET("/api/v1/activities/calls")
    Call<Activity[]> getMyCallActivities();

    @GET("/api/v1/activities/calls/since")
    Call<Activity[]> getCallActivitiesSince(@Query("since") String lastMessageDate);
}
