/*
 * Switches the contact list to all contacts. It clears the fragment's favoritesOnly flag and
 * search text, gives the All half the filled background and white text and the Favorites half the
 * empty look, then reloads the adapter with the flag. FavoritesTabClickListener is its mirror.
 */
package com.calbevex.inc;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calbevex.inc.Utilities.ContactListAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;

final class AllTabClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    AllTabClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View v) {
        // This must come before the reload, which reads the flag back from the fragment.
        // ContactsFragment.onResume also runs this handler through performClick to restore the
        // saved tab.
        this.contactsFragment.favoritesOnly = false;
        ContactsFragment contactsFragment = this.contactsFragment;
        // While SearchTextWatcher is attached, setting empty text fires it, so an empty search is
        // applied before the reload below.
        contactsFragment.searchEditText.setText("");
        contactsFragment.allTab.setBackgroundResource(R.drawable.left_rounded_corner_rect);
        contactsFragment.favoritesTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
        contactsFragment.allTabText.setTextColor(ContextCompat.getColor(contactsFragment.getActivity(), R.color.white));
        contactsFragment.favoritesTabText.setTextColor(ContextCompat.getColor(contactsFragment.getActivity(), R.color.login_stroke));
        ContactListAdapter contactListAdapter = contactsFragment.contactsAdapter;
        boolean favoritesOnly = contactsFragment.favoritesOnly;
        DatabaseManager databaseManager = contactsFragment.preferenceHelper;
        contactListAdapter.reloadFriends(favoritesOnly, databaseManager);
    }
}
