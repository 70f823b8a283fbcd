/*
 * Declares one Retrofit GET that fetches the bookmark list, sending the given token as the
 * Authorization header.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Bookmark;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface Bookmarks{

    @GET("/api/v1/bookmarks")
    Call<Bookmark[]> getBookmarkes(@Header("Authorization") String authToken);
}
