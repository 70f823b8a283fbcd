/*
 * Adds a sender name, a circular profile image and the border view around it to the base message
 * row holder. Each view is looked up once, in the constructor.
 */
package com.calbevex.inc.ui.message;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class GroupMessageViewHolder extends MessageViewHolder {

    public TextView userName;
    public View photoBorder;
    public CircleImageView profileImage;
    public GradientDrawable borderBackground;

    public GroupMessageViewHolder(View itemView) {
        super(itemView);

        userName = (TextView) itemView.findViewById(R.id.user_name);
        photoBorder = itemView.findViewById(R.id.photo_border);
        profileImage = (CircleImageView) itemView.findViewById(R.id.img_group_message_user_profile);

        // Cached so binding code can recolour the border; photo_border's background must be a
        // GradientDrawable or the cast throws.
        borderBackground = (GradientDrawable) photoBorder.getBackground();
    }
}
