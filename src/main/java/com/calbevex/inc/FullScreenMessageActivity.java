/*
 * Opens an image or video full screen by adding one fragment to the container, chosen by the
 * "video_or_image" extra. false selects MessageImageFragment, which gets "image_url" as
 * "cameraphoto_path" plus "original_file_path". true selects MessageVideoFragment, which gets only
 * the path.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FullScreenMessageActivity
        extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_image);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // On recreation the fragment manager restores the fragment added before, so adding another
        // would stack a second copy in the container.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = getIntent();

        boolean isVideo = intent.getExtras().getBoolean("video_or_image");
        String urlPath = intent.getExtras().getString("image_url");

        if (!isVideo) {
            MessageImageFragment imageFragment = new MessageImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cameraphoto_path", urlPath);
            bundle.putString("original_file_path", intent.getExtras().getString("original_file_path"));
            imageFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.message_fragment_container_id, imageFragment);
            fragmentTransaction.commit();
        } else {
            MessageVideoFragment videoFragment = new MessageVideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cameraphoto_path", urlPath);
            videoFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.message_fragment_container_id, videoFragment);
            fragmentTransaction.commit();
        }
    }
}
