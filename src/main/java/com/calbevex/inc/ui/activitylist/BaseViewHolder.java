/*
 * Base row holder for the activity list: it finds the avatar, photo border and name views shared
 * by call and friend rows, and turns a click into an index callback. Subclasses look up the type
 * and date views and choose which view gets this holder as click listener.
 */
package com.calbevex.inc.ui.activitylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CircleImageView avatar;
    public LinearLayout photoBorder;
    public TextView nameView;
    public TextView typeView;
    public TextView fullDateView;
    public OnIndexSelectedListener listener;
    public String label;

    public BaseViewHolder(View rootView) {
        super(rootView);
        avatar = (CircleImageView) rootView.findViewById(R.id.user_image);
        photoBorder = (LinearLayout) rootView.findViewById(R.id.photo_border);
        nameView = (TextView) rootView.findViewById(R.id.txt_user_fullname);
    }

    @Override
    public void onClick(View view) {
        // Passes the holder's current adapter position, which RecyclerView reports as NO_POSITION
        // (-1) while the row is being removed; clicks are dropped when no listener is set.
        if(listener != null) listener.onSelect(getAdapterPosition());
    }
}
