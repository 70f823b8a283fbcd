/*
 * Callback with two string methods, onEdit and onSelect; an implementer must provide both.
 */
package com.calbevex.inc.Utilities;

public interface SelectionListener {
    void onEdit(String str);

    void onSelect(String str);
}
