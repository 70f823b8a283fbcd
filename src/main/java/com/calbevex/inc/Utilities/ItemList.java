/*
 * Mutable holder for a title, a subtitle and a list of strings that starts empty; addItem appends
 * and keeps duplicates.
 */
package com.calbevex.inc.Utilities;

import java.util.ArrayList;

public final class ItemList {
    public ArrayList<String> items;
    public String subtitleText;
    public String titleText;

    public ItemList() {
        this.items = new ArrayList<>();
    }

    public final void addItem(String item) {
        this.items.add(item);
    }
}
