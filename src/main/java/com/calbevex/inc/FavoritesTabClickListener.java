/*
 * Switches the contact list to favorites only. It sets the fragment's favoritesOnly flag, clears
 * the search text, gives the Favorites half the filled background and white text and the All half
 * the empty look, then reloads the adapter with the flag. AllTabClickListener is its mirror, so
 * drawables and colours must stay in step.
 */
package com.calbevex.inc;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.calbevex.inc.Utilities.ContactListAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;

final class FavoritesTabClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    FavoritesTabClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View v) {
        // This must come before the reload, which reads the flag back from the fragment.
        // ContactsFragment.onResume also runs this handler through performClick when favorites was
        // the saved tab.
        this.contactsFragment.favoritesOnly = true;
        ContactsFragment contactsFragment = this.contactsFragment;
        // While SearchTextWatcher is attached, setting empty text fires it, so an empty search
        // with the favorites filter runs before the reload.
        contactsFragment.searchEditText.setText("");
        contactsFragment.allTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
        contactsFragment.favoritesTab.setBackgroundResource(R.drawable.right_rounded_corner_rect);
        contactsFragment.allTabText.setTextColor(ContextCompat.getColor(contactsFragment.getActivity(), R.color.login_stroke));
        contactsFragment.favoritesTabText.setTextColor(ContextCompat.getColor(contactsFragment.getActivity(), R.color.white));
        ContactListAdapter contactListAdapter = contactsFragment.contactsAdapter;
        boolean favoritesOnly = contactsFragment.favoritesOnly;
        DatabaseManager databaseManager = contactsFragment.preferenceHelper;
        contactListAdapter.reloadFriends(favoritesOnly, databaseManager);
    }
}
