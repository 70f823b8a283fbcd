/*
 * Collects a display name plus optional profile and cover photos, uploads the chosen images and
 * passes the resulting keys to the host as the user-info result step. Picking goes through the
 * media helper's image-source dialog; the result arrives in onActivityResult, where loadImage
 * shows the image and turns it into a FilePair for the profile or cover slot. On done, with the
 * storage permission granted, a fresh ProfileUploader sends both pairs plus a default cover path,
 * and uploadCallback builds the result Bundle when it completes. The toolbar's done action is
 * enabled only while the name is non-blank and a profile image has been processed.
 */
package com.calbevex.inc.registration.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbevex.inc.R;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.FilePair;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ThreadHelper;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.app.MediaHelper.ImageSource;
import com.calbevex.inc.permission.PermissionCallback;
import com.calbevex.inc.permission.PermissionManager;
import com.calbevex.inc.permission.PermissionRequest;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.ui.listener.ToolbarController;
import com.calbevex.inc.upload.ProfileUploader;
import com.calbevex.inc.upload.ProgressCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class UserInfoFragment extends Fragment implements android.support.v4.app.ActivityCompat
        .OnRequestPermissionsResultCallback {

    /**
     * Package-visible; cast from the activity the first time an upload completes.
     */
    RegistrationScreen listener;
    /**
     * Set from the name field only when done passes the blank check; it is what the result Bundle
     * carries.
     */
    String fullName;
    private ToolbarController host;
    private EditText nameEditText;
    private ImageView profileImageView;
    private ImageView coverImageView;
    /**
     * Processed profile image, or null until a profile pick succeeds; its presence is required for
     * the done action.
     */
    private FilePair profileImageInfo;
    /**
     * Processed cover image; optional, and left null when the default cover is kept.
     */
    private FilePair coverImageInfo;

    /**
     * Fixed locations under external storage; the thumbnail paths are passed to processImage as
     * output targets, one per slot.
     */
    final String profileOriginalPath = Environment.getExternalStorageDirectory()
            .toString() + "/Rings/temp/profile_images/profile_original.jpg";
    final String profileThumbPath = Environment.getExternalStorageDirectory()
            .toString() + "/Rings/temp/profile_images/profile_thumb.jpg";

    final String coverOriginalPath = Environment.getExternalStorageDirectory()
            .toString() + "/Rings/temp/profile_images/cover_original.jpg";
    final String coverThumbPath = Environment.getExternalStorageDirectory()
            .toString() + "/Rings/temp/profile_images/cover_thumb.jpg";

    private final String logTag = UserInfoFragment.class.getSimpleName();

    /**
     * Current upload; a new press of done cancels it and replaces it.
     */
    private ProfileUploader uploader;
    private Handler mainHandler;
    /**
     * Set in onCreateView from ImageUtils and used both for the cover preview and as the cover
     * fallback.
     */
    private String defaultCoverPath;

    public UserInfoFragment() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Handles the upload outcome: on completion it packs the name and the uploader's four object
     * keys into a Bundle, closes the progress dialog and moves the host to GET_USER_INFO_RESULT,
     * then tries to delete the cached thumbnail folder.
     */
    private ProgressCallback uploadCallback = new ProgressCallback() {

        @Override
        public final void onProgress(int progress) {
            String tag = logTag;
        }

        @Override
        public final void onComplete() {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_USER_INFO_FULL_NAME", fullName);
            // With no uploader only the cover entries are filled, both with the default cover
            // path, and no profile keys are set.
            if (uploader != null) {
                bundle.putString("BUNDLE_USER_INFO_PROFILE_ORIGINAL", uploader.profileKey);
                bundle.putString("BUNDLE_USER_INFO_PROFILE_THUMBNAIL", uploader.profileThumbKey);
                bundle.putString("BUNDLE_USER_INFO_COVER_ORIGINAL", uploader.fullKey);
                bundle.putString("BUNDLE_USER_INFO_COVER_THUMBNAIL", uploader.fullThumbKey);
            } else {
                bundle.putString("BUNDLE_USER_INFO_COVER_ORIGINAL", defaultCoverPath);
                bundle.putString("BUNDLE_USER_INFO_COVER_THUMBNAIL", defaultCoverPath);
            }
            DialogUtils.dismissProgressDialog();
            if (listener == null) {
                listener = (RegistrationScreen) getActivity();
            }
            listener.showStepWithState(RegistrationStep.GET_USER_INFO_RESULT, bundle);
            // Deletion errors are caught, so a cleanup failure does not undo the step change
            // already made.
            try {
                ThreadHelper.deleteFile(ImageUtils.cacheDir + "thumb//");
            } catch (Exception e) {
                String tag = logTag;
                new StringBuilder("deleteThumbFile ex = ").append(e.toString());
            }
        }

        // On failure the progress dialog closes and a message dialog says "Failed"; the screen
        // stays as it was so done can be pressed again.
        @Override
        public final void onFailure() {
            DialogUtils.dismissProgressDialog();
            DialogUtils.showMessageDialog(getContext(), "Failed");
        }
    };

    /**
     * Does nothing for an empty or null path; an unresolvable path shows "Invalid Image" instead.
     */
    private void loadImage(String path, MediaHelper.ImageSource source) {
        if (!TextUtils.isEmpty(path)) {
            String resolvedPath = ImageUtils.resolvePath(path);
            if (resolvedPath != null) {

                // The source value picks the slot: GALLERY means the profile view and profile
                // thumb path, CAMERA means the cover ones.
                ImageView imageView = source == ImageSource.GALLERY ? profileImageView:
                        coverImageView;
                displayImage("file://" + resolvedPath, imageView, createImageLoadListener());
                FilePair imageInfo = ImageUtils.processImage(resolvedPath, source ==
                        ImageSource.GALLERY ? profileThumbPath : coverThumbPath, source);
                // Stores the processed pair in the matching slot, then rechecks done, since a
                // profile pick can be what enables it.
                switch (source) {
                    case GALLERY:
                        profileImageInfo = imageInfo;
                        break;

                    case CAMERA:
                        coverImageInfo = imageInfo;
                }
                updateDoneState(nameEditText.getText().toString(), profileImageInfo);
            } else {
                Toast.makeText(getContext(), "Invalid Image", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    private static void displayImage(String url, ImageView imageView,
                                     ImageLoadingListener listener) {
        ImageLoader.getInstance().displayImage(url, imageView, listener);
    }

    /**
     * Returns a listener whose started, complete and failed callbacks do nothing.
     */
    private ImageLoadingListener createImageLoadListener() {
        return new SimpleImageLoadingListener() {
            @Override
            public final void onLoadingStarted(String imageUri, View view) {}

            @Override
            public final void onLoadingComplete(String s, View view,
                    Bitmap bitmap) {}

            @Override
            public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
        };
    }

    private ToolbarController getToolbarHost() {
        if (host == null) {
            host = (ToolbarController) getActivity();
        }
        return host;
    }

    /**
     * Done needs a name with something besides whitespace and a non-null pair, e.g. "  " with a
     * profile image still leaves it disabled.
     */
    private void updateDoneState(String name, FilePair pair) {
        getToolbarHost().setDoneEnabled(name.trim().length() > 0 && pair != null);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.get_user_info_screen, container, false);

        // One listener serves both photo buttons and, through the toolbar's navigation click
        // listener, the btn_done id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                switch (view.getId()) {
                    case R.id.choose_profile_photo:
                        // The profile button asks with source GALLERY and the cover button with
                        // CAMERA, which later decides the slot in loadImage.
                        MediaHelper.getInstance()
                                .showImageSourceDialogFromFragment(UserInfoFragment.this,
                                "Choose profile image", MediaHelper.ImageSource.GALLERY);
                        break;
                    case R.id.choose_cover_photo:
                        MediaHelper.getInstance()
                                .showImageSourceDialogFromFragment(UserInfoFragment.this,
                                "Choose cover image", MediaHelper.ImageSource.CAMERA);
                        break;
                    case R.id.btn_done:
                        String name = nameEditText.getText().toString();

                        // Trimmed empty names are rejected with a toast before anything else is
                        // stored.
                        if (TextUtils.isEmpty(name.trim())) {
                            Toast.makeText(getContext(), "name is empty",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        fullName = name;
                        // Without either image processed, the press only records fullName and does
                        // not upload.
                        if (profileImageInfo != null || coverImageInfo != null) {
                            PermissionManager.getInstance().request(new PermissionRequest(getActivity(),
                                    new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, new PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    DialogUtils.showProgressDialog("Loading please wait", getContext());
                                    // Any earlier upload is cancelled first; the shared
                                    // uploadCallback then reads keys from the new uploader.
                                    if (uploader != null) {
                                        uploader.cancelAll();
                                    }
                                    uploader = new ProfileUploader(getContext());
                                    // Either pair may be null here; the default cover path is
                                    // passed alongside them.
                                    uploader.uploadProfile(profileImageInfo,
                                            coverImageInfo, defaultCoverPath, uploadCallback);
                                }

                                @Override
                                public void onDenied() {
                                    DialogUtils.showMessageDialog(getContext(), "permission denied");
                                }
                            }));
                        }
                        break;
                }
            }
        };
        view.findViewById(R.id.choose_profile_photo).setOnClickListener(clickListener);
        view.findViewById(R.id.choose_cover_photo).setOnClickListener(clickListener);
        
        nameEditText = (EditText) view.findViewById(R.id.user_name_edit_txt);
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the profile pair is checked, so a cover image alone never enables done.
                updateDoneState(s.toString(), profileImageInfo);
            }
        });

        profileImageView = (ImageView) view.findViewById(R.id.user_circular_image);
        coverImageView = (ImageView) view.findViewById(R.id.user_cover_image);

        getToolbarHost().setNavigationClickListener(clickListener);
        // Sets the initial done state; with no profile image yet, done starts disabled.
        updateDoneState(nameEditText.getText().toString(), profileImageInfo);
        
        getToolbarHost().setMenu(0);
        getToolbarHost().setNavigationIcon(0);
        getToolbarHost().setBackVisibility(8);
        getToolbarHost().setTitle(R.string.edit_profile);

        // The cover preview loads from the media bucket plus this path, and the same path stays as
        // the fallback for the upload and the result.
        defaultCoverPath = ImageUtils.getDefaultCoverPath();
        String url = MediaHelper.getInstance().getMediaBucket() + defaultCoverPath;
        displayImage(url, coverImageView, createImageLoadListener());

        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; codes 1 and 3 fill the profile slot and 5 and 7 the cover
        // slot. Codes 1 and 5 read the "accepted_image_path" extra, while 3 and 7 resolve a path
        // from the returned data URI.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    String path = data.getStringExtra("accepted_image_path");
                    loadImage(path, ImageSource.GALLERY);
                    break;
                }
                case 3: {
                    String path = ImageUtils.getPathFromUri(data.getData());
                    loadImage(path, ImageSource.GALLERY);
                    break;
                }
                case 5: {
                    String path = data.getStringExtra("accepted_image_path");
                    loadImage(path, ImageSource.CAMERA);
                    break;
                }
                case 7: {
                    String path = ImageUtils.getPathFromUri(data.getData());
                    loadImage(path, ImageSource.CAMERA);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
