/*
 * Feeds the contacts search box into the adapter: after each edit the trimmed text is applied as a
 * search within the current All or Favorites filter.
 */
package com.calbevex.inc;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final ContactsFragment contactsFragment;

    SearchTextWatcher(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void afterTextChanged(Editable s) {
        // Reads the field's text rather than s. After trimming, a query of only spaces acts like
        // an empty search.
        this.contactsFragment.contactsAdapter.applySearch(this.contactsFragment.searchEditText.getText().toString().trim(), this.contactsFragment.favoritesOnly);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 32 is SOFT_INPUT_ADJUST_PAN, so the window pans to keep the focused field visible
        // instead of resizing.
        this.contactsFragment.getActivity().getWindow().setSoftInputMode(32);
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
