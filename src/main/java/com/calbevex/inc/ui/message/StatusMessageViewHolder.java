/*
 * Adds a status line, in the same typeface as the message text, to the base message row holder;
 * the layout must contain message_status.
 */
package com.calbevex.inc.ui.message;

import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper;

public final class StatusMessageViewHolder extends MessageViewHolder {

    public TextView statusText;

    public StatusMessageViewHolder(View itemView) {
        super(itemView);

        statusText = (TextView) itemView.findViewById(R.id.message_status);
        statusText.setTypeface(MediaHelper.Fonts.avenirMedium);
    }
}
