/*
 * Call row holder: it adds the type, duration, short date, full date and favorite badge views to
 * the base views and sets their fonts from the shared Fonts class. It registers the whole row as
 * the click target, so a tap anywhere reaches the base onClick.
 */
package com.calbevex.inc.ui.activitylist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper.Fonts;

public final class CallViewHolder extends BaseViewHolder {
    public TextView durationView;
    public TextView dateView;
    public RelativeLayout badge;
    public CallViewHolder(View rootView) {
        super(rootView);
        nameView.setTypeface(Fonts.avenirMedium);
        typeView = (TextView)rootView.findViewById(R.id.txt_activity_type);
        typeView.setTypeface(Fonts.avenirMedium);
        badge = (RelativeLayout)rootView.findViewById(R.id.favorite_contact_badge_activity_list);
        durationView = (TextView)rootView.findViewById(R.id.txt_activity_duration);
        durationView.setTypeface(Fonts.light);
        dateView = (TextView)rootView.findViewById(R.id.txt_date);
        dateView.setTypeface(Fonts.light);
        fullDateView = (TextView)rootView.findViewById(R.id.txt_activity_full_date);
        fullDateView.setTypeface(Fonts.light);

        // The entire row is clickable here, unlike the friend row, which listens only on its
        // contact area.
        rootView.setOnClickListener(this);
    }
}
