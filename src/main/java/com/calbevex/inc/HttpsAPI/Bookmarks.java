package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.Bookmark;

import d.a.f;
import d.a.i;
import d.b_2;

/**
 * The auth token is passed on each call in the Authorization header.
 */
public interface Bookmarks{

    @f(a = "/api/v1/bookmarks")
    b_2<Bookmark[]> getBookmarkes(@i(a = "Authorization") String authToken);
}
