package com.calbevex.inc;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.ui.custom.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

public class MessageImageFragment extends Fragment {
    private static final String TAG = MessageImageFragment.class.getCanonicalName();
    private String originalFilePath;
    TouchImageView imageView;
    private View progressBar;
    private View shareButton;
    private View copyButton;

    ImageLoadingListener imageLoadListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View v) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoadingComplete(String location, View v, Bitmap loadedImage) {
            int visibility = View.VISIBLE;
            if (TextUtils.isEmpty(originalFilePath)) visibility = View.GONE;
            else {
                File f1 = new File(originalFilePath);
                if (!f1.exists()) {
                    try {
                        ImageUtils.saveBitmapToFile(loadedImage, originalFilePath);
                    } catch (IOException e) {
                        visibility = View.GONE;
                        new StringBuilder("saveBitmapToFile Exception = ").append(e.toString());
                    }
                }
            }

            shareButton.setVisibility(visibility);
            copyButton.setVisibility(visibility);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
        }
        @Override
        public void onLoadingFailed(String imageUri, View v, FailReason failReason) {
            v.setBackgroundResource(R.color.error_color);
        }
    };

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_image_fragment,container,false);
        imageView = (TouchImageView)rootView.findViewById(R.id.message_image);
        progressBar = rootView.findViewById(R.id.my_progress_bar);
        rootView.findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        View cancel = rootView.findViewById(R.id.btn_cancel);
        shareButton = rootView.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.shareImage(getActivity(), originalFilePath);
            }
        });

        copyButton = rootView.findViewById(R.id.copy_btn);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textToCopy = "\u0003\u0004" + originalFilePath + "\u0004\u0003";
                ClipData clip = ClipData.newPlainText("message", textToCopy);
                MessagesActivity.clipboardManager.setPrimaryClip(clip);
            }
        });
        String mCameraFilePath = getArguments().getString("cameraphoto_path");
        originalFilePath = getArguments().getString("original_file_path");
        if (!TextUtils.isEmpty(mCameraFilePath)) {
            ImageLoader.getInstance().displayImage(mCameraFilePath, imageView, imageLoadListener);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return rootView;
    }
}
