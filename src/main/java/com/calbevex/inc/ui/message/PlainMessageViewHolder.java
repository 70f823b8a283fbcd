/*
 * Holds the text and status views of a plain message row, both set in the shared Avenir Medium
 * typeface. It extends RecyclerView.ViewHolder directly, so it has none of MessageViewHolder's
 * media fields.
 */
package com.calbevex.inc.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper;

public final class PlainMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView messageText;
    public TextView statusText;

    public PlainMessageViewHolder(View itemView) {
        super(itemView);

        messageText = (TextView) itemView.findViewById(R.id.txt_message_content);
        messageText.setTypeface(MediaHelper.Fonts.avenirMedium);

        statusText = (TextView) itemView.findViewById(R.id.message_status);
        statusText.setTypeface(MediaHelper.Fonts.avenirMedium);
    }
}
