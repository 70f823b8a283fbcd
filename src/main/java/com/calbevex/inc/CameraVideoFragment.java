/*
 * Preview screen for a just-recorded video inside ImageAttachingActivity. It reads the capture URI
 * from the "cameraphoto_path" argument, resolves it to a file path through the host activity and
 * loads the URI into a VideoView held at its first frame. The play icon starts playback. The use
 * control returns the resolved path as the activity's result, with photo_or_video set to true, and
 * finishes the activity. Retake asks the activity to start a new capture. The host must be an
 * ImageAttachingActivity, or the casts throw.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public final class CameraVideoFragment extends android.support.v4.app.Fragment {
    MediaController mediaController;
    private ImageView playButton;
    private VideoView videoView;
    private TextView retakeText, usePhotoText;
    private String photoPath;
    private String cameraPhotoPath;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.camera_video_fragment, container, false);

        retakeText = (TextView) v.findViewById(R.id.retake_video_id);
        usePhotoText = (TextView) v.findViewById(R.id.usephoto_video_id);
        playButton = (ImageView) v.findViewById(R.id.video_play_id);
        videoView = (VideoView) v.findViewById(R.id.videoView_id);

        cameraPhotoPath = this.getArguments().getString("cameraphoto_path");
        Uri uri = Uri.parse(cameraPhotoPath);
        // The resolved path, not the URI string, is what gets returned to the caller in the result
        // intent.
        this.photoPath = ((ImageAttachingActivity) this.getActivity()).getPathFromUri(uri);
        mediaController = new MediaController(this.getActivity());
        playButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                videoView.start();
            }
        });
        usePhotoText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("cameraphoto_path", CameraVideoFragment.this.photoPath);
                intent.putExtra("photo_or_video", true);
                // -1 is Activity.RESULT_OK.
                CameraVideoFragment.this.getActivity().setResult(-1, intent);
                CameraVideoFragment.this.getActivity().finish();
            }
        });
        retakeText.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                ((ImageAttachingActivity) CameraVideoFragment.this.getActivity()).startMediaCapture();
            }
        });
        Uri videoUri = Uri.parse(cameraPhotoPath);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        // The controller gets an anchor and a player, but null is attached to the VideoView, so no
        // playback controls appear and playback starts only from playButton.
        videoView.setMediaController(null);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        // Seeking to 1 ms renders a first frame, so the preview is not blank before play is
        // pressed.
        videoView.seekTo(1);
        return v;
    }


}
