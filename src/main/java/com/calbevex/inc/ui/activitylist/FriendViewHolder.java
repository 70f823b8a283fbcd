/*
 * Friend row holder inside a swipe layout: it exposes the swipe container and delete button for
 * the adapter to wire and sets fonts on the name, type and full date views. Clicks on the contact
 * area go to the base index callback.
 */
package com.calbevex.inc.ui.activitylist;

import android.view.View;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper.Fonts;
import com.daimajia.swipe.SwipeLayout;

public final class FriendViewHolder extends BaseViewHolder {
    public View deleteButton;
    public SwipeLayout swipeLayout;

    public FriendViewHolder(View rootView) {
        super(rootView);
        swipeLayout = (SwipeLayout)rootView.findViewById(R.id.activity_item);
        deleteButton = rootView.findViewById(R.id.btn_delete_activity);

        nameView.setTypeface(Fonts.avenirMedium);
        typeView = (TextView)rootView.findViewById(R.id.txt_activity_friendship_type);
        typeView.setTypeface(Fonts.light);
        fullDateView = (TextView)rootView.findViewById(R.id.txt_activity_friendship_full_date);
        fullDateView.setTypeface(Fonts.light);
        // Only this child view triggers selection, not the whole row.
        rootView.findViewById(R.id.realm_activity_contact).setOnClickListener(this);
    }
}
