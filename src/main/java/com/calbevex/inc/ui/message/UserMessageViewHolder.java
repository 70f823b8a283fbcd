/*
 * Holds a message row showing a sender name, a circular profile photo with its border view, and
 * the message text in Avenir Medium. It repeats GroupMessageViewHolder's profile fields but
 * extends RecyclerView.ViewHolder directly, so it has no media, progress or upload fields.
 */
package com.calbevex.inc.ui.message;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserMessageViewHolder extends RecyclerView.ViewHolder {

    public TextView userName;
    public TextView messageText;
    public View photoBorder;
    public CircleImageView profileImage;
    public GradientDrawable borderBackground;

    public UserMessageViewHolder(View itemView) {
        super(itemView);

        userName = (TextView) itemView.findViewById(R.id.user_name);
        photoBorder = itemView.findViewById(R.id.photo_border);
        profileImage = (CircleImageView) itemView.findViewById(R.id.img_group_message_user_profile);
        messageText = (TextView) itemView.findViewById(R.id.txt_message_content);
        messageText.setTypeface(MediaHelper.Fonts.avenirMedium);
        // Kept so binding code can change the border stroke; photo_border's background must be a
        // GradientDrawable or the constructor throws ClassCastException.
        borderBackground = (GradientDrawable) photoBorder.getBackground();
    }
}
