package com.calbevex.inc;

import android.view.View;

import com.calbevex.inc.Utilities.ContactListAdapter;
import com.calbevex.inc.app.MediaHelper;

/**
 * Toggles the shared ContactsFragment.isSearchMode. Search mode shows the search field; otherwise
 * the tab switcher and own-contact header are shown.
 */
final class SearchToggleClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    SearchToggleClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View v) {
        if (!ContactsFragment.isSearchMode) {
            ContactsFragment.isSearchMode = true;
            // 4 is INVISIBLE, 0 is VISIBLE, 8 is GONE.
            this.contactsFragment.searchIcon.setVisibility(4);
            this.contactsFragment.deleteIcon.setVisibility(0);
            this.contactsFragment.allOrFavsLayout.setVisibility(8);
            this.contactsFragment.searchLayout.setVisibility(0);
            this.contactsFragment.ownerContactLayout.setVisibility(8);
            this.contactsFragment.searchEditText.requestFocus();
            this.contactsFragment.searchEditText.setText("");
            MediaHelper ringHelper = MediaHelper.getInstance();
            ringHelper.toggleKeyboard(this.contactsFragment.searchEditText);
            return;
        }
        MediaHelper.getInstance().hideKeyboard(this.contactsFragment.getActivity());
        ContactsFragment.isSearchMode = false;
        this.contactsFragment.searchIcon.setVisibility(0);
        this.contactsFragment.deleteIcon.setVisibility(4);
        this.contactsFragment.allOrFavsLayout.setVisibility(0);
        this.contactsFragment.searchLayout.setVisibility(8);
        this.contactsFragment.ownerContactLayout.setVisibility(0);
        // Leaving search reapplies an empty query, so the list shows the whole current tab again.
        ContactListAdapter contactListAdapter = this.contactsFragment.contactsAdapter;
        String str = "";
        boolean favoritesOnly = this.contactsFragment.favoritesOnly;
        contactListAdapter.applySearch(str, favoritesOnly);
    }
}
