/*
 * Toggles the contacts header between normal and search mode, based on the static
 * ContactsFragment.isSearchMode. Entering hides the tabs and the own-contact row, shows the search
 * field and delete icon, clears the field and toggles the keyboard. Leaving hides the keyboard,
 * restores the header and applies an empty search for the current tab.
 */
package com.calbevex.inc;

import android.view.View;

import com.calbevex.inc.Utilities.ContactListAdapter;
import com.calbevex.inc.app.MediaHelper;

final class SearchToggleClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    SearchToggleClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View v) {
        if (!ContactsFragment.isSearchMode) {
            ContactsFragment.isSearchMode = true;
            this.contactsFragment.searchIcon.setVisibility(View.INVISIBLE);
            this.contactsFragment.deleteIcon.setVisibility(View.VISIBLE);
            this.contactsFragment.allOrFavsLayout.setVisibility(View.GONE);
            this.contactsFragment.searchLayout.setVisibility(View.VISIBLE);
            this.contactsFragment.ownerContactLayout.setVisibility(View.GONE);
            this.contactsFragment.searchEditText.requestFocus();
            // Clearing after focusing fires SearchTextWatcher, so the list resets to an unfiltered
            // search at once.
            this.contactsFragment.searchEditText.setText("");
            MediaHelper ringHelper = MediaHelper.getInstance();
            ringHelper.toggleKeyboard(this.contactsFragment.searchEditText);
            return;
        }
        MediaHelper.getInstance().hideKeyboard(this.contactsFragment.getActivity());
        ContactsFragment.isSearchMode = false;
        this.contactsFragment.searchIcon.setVisibility(View.VISIBLE);
        this.contactsFragment.deleteIcon.setVisibility(View.INVISIBLE);
        this.contactsFragment.allOrFavsLayout.setVisibility(View.VISIBLE);
        this.contactsFragment.searchLayout.setVisibility(View.GONE);
        this.contactsFragment.ownerContactLayout.setVisibility(View.VISIBLE);
        ContactListAdapter contactListAdapter = this.contactsFragment.contactsAdapter;
        String str = "";
        boolean favoritesOnly = this.contactsFragment.favoritesOnly;
        // The field text is left as typed. Passing an empty query directly resets the list, and
        // the next entry into search mode clears the field.
        contactListAdapter.applySearch(str, favoritesOnly);
    }
}
