/*
 * Pairs an ID with whether it is favorited; one entry of OnlineFavorite.
 */
package com.calbevex.inc.HttpsAPI;

public class OnlineFavoriteItem {
    public String id;
    public boolean isFavorited;
}
