/*
 * Friend and group entries, each an ID paired with a favorite flag.
 */
package com.calbevex.inc.HttpsAPI;

import java.util.ArrayList;

public class OnlineFavorite {
    public ArrayList<OnlineFavoriteItem> friends;
    public ArrayList<OnlineFavoriteItem> groups;
}
