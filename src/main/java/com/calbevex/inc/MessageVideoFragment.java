package com.calbevex.inc;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.calbevex.inc.Utilities.DialogUtils;

public final class MessageVideoFragment extends Fragment {
    private String videoPath;
    private VideoView videoView;
    private MediaController mediaController;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View rootView = inflater.inflate(R.layout.message_video_fragment,container,false);
        View cancel = rootView.findViewById(R.id.btn_cancel);
        View shareButton = rootView.findViewById(R.id.share_btn);
        videoView =(VideoView)rootView.findViewById(R.id.videoView_id);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.shareImage(getActivity(), videoPath);
            }
        });

        View copyButton = rootView.findViewById(R.id.copy_btn);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textToCopy = "\u0001\u0002" + videoPath + "\u0002\u0001";
                ClipData clip = ClipData.newPlainText("message", textToCopy);
                MessagesActivity.clipboardManager.setPrimaryClip(clip);
            }
        });

        videoPath = getArguments().getString("cameraphoto_path");

        mediaController = new MediaController(getActivity());
        Uri videoUri = Uri.parse(videoPath);
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(videoUri);
        videoView.requestFocus();
        videoView.seekTo(1);
        return rootView;

    }
}
