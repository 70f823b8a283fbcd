/*
 * Click handler that asks the shared MQTTServiceManager instance to reconnect when the user's own
 * image is tapped.
 */
package com.calbevex.inc;

import android.view.View;

import com.calbevex.inc.Call.MQTTServiceManager;

final class ReconnectClickListener implements View.OnClickListener {
    final ContactsFragment contactsFragment;

    ReconnectClickListener(ContactsFragment contactsFragment2) {
        this.contactsFragment = contactsFragment2;
    }

    public final void onClick(View view) {
        MQTTServiceManager.getInstance().reConnect();
    }
}
