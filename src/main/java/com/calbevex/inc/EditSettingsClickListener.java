/*
 * Click handler for the user's own contact row. It hides the soft keyboard for the window of the
 * fragment's root view, then starts EditSettingsActivity through the fragment.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.view.View;

final class EditSettingsClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;
    final View rootView;

    EditSettingsClickListener(ContactsFragment contactsFragment2, View view) {
        this.contactsFragment = contactsFragment2;
        this.rootView = view;
    }

    public final void onClick(View v) {
        // rootView is the view ContactsFragment.onResume passes in, and it only supplies the
        // window token for hiding the keyboard.
        this.contactsFragment.inputMethodManager.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
        Intent intent = new Intent(this.contactsFragment.getActivity(), EditSettingsActivity.class);
        this.contactsFragment.startActivity(intent);
    }
}
