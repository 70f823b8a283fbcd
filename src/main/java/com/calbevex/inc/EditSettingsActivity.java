package com.calbevex.inc;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.app.MediaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Opened from the user's own row in the contacts list; shows the user's own image, name and
 * country as stored.
 */
public class EditSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_settings);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        User user = DatabaseManager.getInstance(this).getUser(MediaHelper.getInstance().userId);
        if (user == null) {
            return;
        }
        TextView nameText = (TextView) findViewById(R.id.txt_user_fullname);
        nameText.setText(user.getName().getFirst() + " " + user.getName().getLast());
        if (user.getLoc() != null) {
            TextView locationText = (TextView) findViewById(R.id.txt_userLocation);
            locationText.setText(user.getLoc().getCountry());
        }
        String imageUrl = ImageUtils.getProfileImageUrl(user);
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, (ImageView) findViewById(R.id.user_image), ImageUtils.getDisplayOptions());
        }
    }
}
