/*
 * Previews a photo that was just taken and lets the user retake it or accept it. The photo URI
 * string arrives in the "cameraphoto_path" argument. The host must be an ImageAttachingActivity,
 * which resolves that URI to a file path and restarts capture on retake. Accepting returns the
 * resolved path, with "photo_or_video" set to false, as the host's result and then finishes the
 * host.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class CameraPhotoFragment extends Fragment {

    private String photoPath;
    private String attachedPath;
    private ImageView cameraImage;
    private TextView retakeText;
    private TextView usePhotoText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.camera_photo_fragment, container, false);

        photoPath = getArguments().getString("cameraphoto_path");
        final Uri uri = Uri.parse(photoPath);
        // The file path is resolved once, when the view is created, so the result always carries
        // the path of the photo shown here.
        attachedPath = ((ImageAttachingActivity) getActivity()).getPathFromUri(uri);

        cameraImage = (ImageView) view.findViewById(R.id.camera_image_id);
        retakeText = (TextView) view.findViewById(R.id.retake_id);
        usePhotoText = (TextView) view.findViewById(R.id.usephoto_id);

        Uri path = Uri.parse(photoPath);
        cameraImage.setImageURI(path);

        retakeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ImageAttachingActivity) getActivity()).startMediaCapture();
            }
        });

        usePhotoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("cameraphoto_path", attachedPath);
                resultIntent.putExtra("photo_or_video", false);
                // -1 is Activity.RESULT_OK.
                getActivity().setResult(-1, resultIntent);
                getActivity().finish();
            }
        });

        return view;
    }
}
