/*
 * Click handler that opens AddContactActivity, started from the activity that hosts the given
 * ContactsFragment.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    AddContactClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View v) {
        Intent i = new Intent(this.contactsFragment.getActivity(), AddContactActivity.class);
        this.contactsFragment.getActivity().startActivity(i);
    }
}
