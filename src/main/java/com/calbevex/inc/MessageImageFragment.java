package com.calbevex.inc;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.support.v4.app.h;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.ui.custom.TouchImageView;

import java.io.File;
import java.io.IOException;

public class MessageImageFragment extends h {
    private static final String TAG = MessageImageFragment.class.getCanonicalName();
    private String originalFilePath;
    TouchImageView imageView;
    private View progressBar;
    private View shareButton;
    private View copyButton;

    com.b.a.b.f.a_2 imageLoadListener = new com.b.a.b.f.a_2() {
        @Override
        public void a(View v) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void a(String location, View v, Bitmap loadedImage) {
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
        public void b(View v) {
            v.setBackgroundResource(R.color.error_color);
        }
    };

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.message_image_fragment,container,false);
        imageView = (TouchImageView)rootView.findViewById(R.id.message_image);
        progressBar = rootView.findViewById(R.id.my_progress_bar);
        rootView.findViewById(R.id.pb_loader).setVisibility(View.VISIBLE);
        View cancel = rootView.findViewById(R.id.btn_cancel);
        shareButton = rootView.findViewById(R.id.share_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.shareImage(c(), originalFilePath);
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
        String mCameraFilePath = g_3.getString("cameraphoto_path");
        originalFilePath = g_3.getString("original_file_path");
        if (!TextUtils.isEmpty(mCameraFilePath)) {
            com.b.a.b.d_2.a().a(mCameraFilePath, imageView, imageLoadListener);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                c().finish();
            }
        });
        return rootView;
    }
}
