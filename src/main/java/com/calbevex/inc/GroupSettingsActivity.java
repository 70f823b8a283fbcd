/*
 * Lets a user edit a stored group's name, description, display format and profile photo, open its
 * member editor, or delete the group. onCreate fills the form from the local database and wires
 * every control. onStart binds HttpBoundService and registers for EventBus events, and onStop
 * undoes both. Pressing Done builds a GroupInfoForUpdate. If a new photo was picked, it is
 * uploaded first and onComplete sends the update; otherwise the update is sent at once. Server
 * status codes come back as events, and a success ends the activity with RESULT_OK.
 */
package com.calbevex.inc;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.HttpsAPI.GroupInfoForUpdate;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupInfo;
import com.calbevex.inc.RealmObjectModels.GroupProfile;
import com.calbevex.inc.RealmObjectModels.GroupProfileImages;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.FilePair;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.Utilities.UriPathResolver;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.upload.ProfileUploader;
import com.calbevex.inc.upload.ProgressCallback;
import com.calbevex.inc.upload.S3Uploader;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.net.URISyntaxException;

import retrofit2.Call;

/**
 * Acts as its own ProgressCallback, so upload progress, completion and failure land on the methods
 * below. It also receives runtime permission results for the camera and gallery sources.
 */
public class GroupSettingsActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback, ProgressCallback {

    CircleImageView groupImageView;
    TextView ringNameText, progressPercentageText, uploadStatusText, descriptionText, discussionText,
            socialWallText, videoLibraryText, deleteMessagesText, deleteGroupText;
    EditText ringNameEdit, descriptionEdit;
    LinearLayout ringNameLayout, descriptionLayout, editPhotoLayout;
    RelativeLayout discussionLayout, socialWallLayout, videoLibraryLayout, addRemoveMembersLayout;
    SwitchCompat onlyAllowMeSwitch;
    /**
     * Selected display format: 0 is discussion, 1 social wall, 2 video library. The three segment
     * listeners set it and Done reads it. It starts at 0, so a group with no stored format is
     * saved as discussion unless another segment is tapped.
     */
    int displayMode;
    InputMethodManager inputMethodManager;
    Group group;
    String groupId;
    /**
     * Done builds this request, and onComplete finishes it with the profile key when a photo is
     * uploaded. It is kept in a field because the upload finishes later, on a callback.
     */
    GroupInfoForUpdate groupInfoUpdate;
    Button cancelButton, doneButton;
    /**
     * Set only in onServiceConnected and null until then. Done checks serviceBound before using
     * it.
     */
    HttpBoundService httpService;
    /**
     * Made visible while a delete request is outstanding and hidden again by both event handlers.
     */
    View imageUpdateContainer, deleteGroupView;
    private ProgressBar uploadProgressBar;
    ProgressBar loadProgressBar;
    /**
     * Holds the profileKey that onComplete copies into groupInfoUpdate. Each Done with a picked
     * file replaces it with a new uploader.
     */
    ProfileUploader imageUploader;
    /**
     * True only between onServiceConnected and either onServiceDisconnected or onStop. Done
     * refuses to send anything while it is false.
     */
    boolean serviceBound = false;
    /**
     * The return value of bindService from onStart. It is cleared after unbinding so a later
     * onStop cannot unbind a second time.
     */
    private boolean bindRequested = false;
    /**
     * The photo picked on this screen. Its file stays null until a camera or gallery result
     * arrives, and Done uploads only when the file is set.
     */
    FilePair imageSource;

    //region progress updates
    @Override
    public final void onProgress(int percent) {
        // Each progress tick swaps the indeterminate loader for the upload bar. percent goes
        // straight to setProgress, so it assumes the bar's maximum matches a 0 to 100 scale.
        imageUpdateContainer.setVisibility(View.VISIBLE);
        uploadProgressBar.setVisibility(View.VISIBLE);
        loadProgressBar.setVisibility(View.GONE);
        uploadProgressBar.setProgress(percent);
        uploadStatusText.setText(R.string.uploading_images);
    }

    @Override
    public final void onComplete() {
        uploadProgressBar.setVisibility(View.GONE);

        // The uploader's profileKey, set before the upload began, becomes the group's profile
        // image key. The null checks skip this step when Done never built a request or an
        // uploader.
        if (groupInfoUpdate != null && imageUploader != null) {
            groupInfoUpdate.setProfileImgKey(imageUploader.profileKey);
        }
        loadProgressBar.setVisibility(View.VISIBLE);
        uploadStatusText.setText(R.string.updating_profile);
        // The group update is sent only after the upload reports completion, so the server gets
        // the key only once its image was stored.
        httpService.updateGroupInfo(groupId, groupInfoUpdate);
    }

    @Override
    public final void onFailure() {
        // No update is sent on failure, so the name, description and format changes from this Done
        // are not saved either. The user has to press Done again.
        Toast.makeText(this, R.string.image_uploading_failed, Toast.LENGTH_SHORT).show();
        imageUpdateContainer.setVisibility(View.GONE);
        uploadProgressBar.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
    }
    //endregion

    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast to LocalBinder only succeeds when the service runs in this process and
            // hands back its local binder.
            HttpBoundService.LocalBinder binder = (HttpBoundService.LocalBinder) service;
            httpService = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // httpService is left as it is, but Done checks this flag and stops sending requests.
            serviceBound = false;
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the gallery picker opened from onRequestPermissionsResult. Its result
        // is a content Uri that must be turned into a file path.
        if (resultCode == RESULT_OK && requestCode == (3)) {
            Uri imageUri = data.getData();
            UriPathResolver resolver = new UriPathResolver(this);
            try {
                String path = resolver.resolvePath(imageUri);
                // A Uri with no resolvable path leaves the previous selection and preview
                // untouched.
                if (path == null)
                    Toast.makeText(this, R.string.empty_filepath_selected_file, Toast.LENGTH_SHORT).show();
                else {
                    File file = new File(path);
                    imageSource.file = file;
                    // A fresh pick drops any earlier backupFile, so the pair describes only this
                    // image.
                    imageSource.backupFile = null;
                    path = "file://" + path;
                    ImageLoader.getInstance().displayImage(path, groupImageView, ImageUtils.getDisplayOptions());
                }
            } catch (URISyntaxException e) {
                // A malformed Uri is only logged, and the selection and preview stay as they were.
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1) {
            // Request code 1 is the camera flow started by startProfileImgCam. It returns the
            // image path in the accepted_image_path extra instead of a Uri.
            String path = data.getStringExtra("accepted_image_path");
            if (groupImageView != null) {
                File file = new File(path);
                imageSource.file = file;
                imageSource.backupFile = null;
                path = "file://" + path;
                ImageLoader.getInstance().displayImage(path, groupImageView, ImageUtils.getDisplayOptions());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);

        // Shared keyboard manager. Done uses it to hide the keyboard, and the label taps use it to
        // show the keyboard.
        inputMethodManager = RingApplication.getInstance().getInputMethodManager();
        imageSource = new FilePair();

        // Without a GROUP_ID extra, groupId stays null, and then Done and the members button do
        // nothing.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            groupId = extras.getString("GROUP_ID");

        imageUpdateContainer = findViewById(R.id.group_profile_image_update_container_id);
        uploadProgressBar = (ProgressBar) findViewById(R.id.pb_uploader_group_profile);
        loadProgressBar = (ProgressBar) findViewById(R.id.pb_loader_group_profile);
        uploadStatusText = (TextView) findViewById(R.id.txt_uploading_status_group_profile_id);
        progressPercentageText = (TextView) findViewById(R.id.txt_progress_percentage);
        groupImageView = (CircleImageView) findViewById(R.id.group_circular_image);
        deleteGroupView = findViewById(R.id.delete_group);
        // Stays non-clickable. Only its visibility changes, around a delete request.
        deleteGroupView.setClickable(false);

        ringNameEdit = (EditText) findViewById(R.id.edtxt_ring_name);
        descriptionEdit = (EditText) findViewById(R.id.edtxt_description);
        ringNameText = (TextView) findViewById(R.id.txt_ring_name);
        descriptionText = (TextView) findViewById(R.id.txt_description);
        discussionText = (TextView) findViewById(R.id.txt_discussion);
        socialWallText = (TextView) findViewById(R.id.txt_social_wall);
        videoLibraryText = (TextView) findViewById(R.id.txt_video_library);
        deleteMessagesText = (TextView) findViewById(R.id.txt_delete_all_messages);
        deleteGroupText = (TextView) findViewById(R.id.txt_delete_group);

        onlyAllowMeSwitch = (SwitchCompat) findViewById(R.id.only_allow_me);

        discussionLayout = (RelativeLayout) findViewById(R.id.discussion);
        socialWallLayout = (RelativeLayout) findViewById(R.id.social_wall);
        videoLibraryLayout = (RelativeLayout) findViewById(R.id.video_library);
        addRemoveMembersLayout = (RelativeLayout) findViewById(R.id.add_and_remove_members);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        doneButton = (Button) findViewById(R.id.btn_done);

        ringNameLayout = (LinearLayout) findViewById(R.id.ring_name);
        descriptionLayout = (LinearLayout) findViewById(R.id.description);
        editPhotoLayout = (LinearLayout) findViewById(R.id.edit_group_photo_layout);
        // The cast needs the layout to give this view a shape (GradientDrawable) background; any
        // other drawable type throws ClassCastException here. The stroke width 5 is in pixels.
        GradientDrawable drawable = (GradientDrawable) editPhotoLayout.getBackground();
        drawable.setStroke(5, getResources().getColor(R.color.login_stroke));

        editPhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaHelper.getInstance().showImageSourceDialog(
                        GroupSettingsActivity.this, "Choose group profile image", MediaHelper.ImageSource.GALLERY);
            }
        });

        // The three segment listeners act like a radio group. Each one sets displayMode and
        // restyles all three segments: filled background and white text for the chosen one,
        // outline and stroke colour for the other two.
        discussionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMode = 0;

                discussionLayout.setBackgroundResource(R.drawable.left_rounded_corner_rect);
                socialWallLayout.setBackgroundResource(R.drawable.empty_blue_border_rect);
                videoLibraryLayout.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);

                discussionText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.white));
                socialWallText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
                videoLibraryText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
            }
        });

        socialWallLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayMode = 1;

                discussionLayout.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                socialWallLayout.setBackgroundResource(R.drawable.blue_rect);
                videoLibraryLayout.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);

                discussionText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
                socialWallText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.white));
                videoLibraryText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
            }
        });

        videoLibraryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                displayMode = 2;

                discussionLayout.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                socialWallLayout.setBackgroundResource(R.drawable.empty_blue_border_rect);
                videoLibraryLayout.setBackgroundResource(R.drawable.right_rounded_corner_rect);

                discussionText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
                socialWallText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.login_stroke));
                videoLibraryText.setTextColor(ContextCompat.getColor(GroupSettingsActivity.this, R.color.white));
            }
        });

        addRemoveMembersLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipped when groupId is null or empty, so GroupActivity is never started without
                // a GROUP_ID extra.
                if (!TextUtils.isEmpty(groupId)) {
                    Intent intent = new Intent(GroupSettingsActivity.this, GroupActivity.class);
                    intent.putExtra("EDIT_GROUP", "edit group");
                    intent.putExtra("GROUP_ID", groupId);
                    startActivity(intent);
                }
            }
        });

        deleteGroupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion runs only from the positive button. Cancelling or dismissing the dialog
                // sends nothing.
                new AlertDialog.Builder(GroupSettingsActivity.this).setTitle(getString(R.string.confirm))
                        .setMessage(getString(R.string.group_deletion_confirmation)).setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This view stays visible until a Tuples.Position or Tuples.Index event
                        // hides it.
                        deleteGroupView.setVisibility(View.VISIBLE);

                        HttpBoundService service = httpService;
                        String id = groupId;
                        // The call is built from the service's groups API for this id. It then
                        // runs through an AuthorizedCall paired with a DeleteGroupCallback for the
                        // same id.
                        Call call = service.groups.deleteGroup(id);
                        HttpBoundService.DeleteGroupCallback callback = new HttpBoundService.DeleteGroupCallback(service, id);
                        service.new AuthorizedCall<>(call, callback).execute();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //nothing to do
                    }
                }).create().show();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without sending anything, so edits and any picked photo are discarded.
                onBackPressed();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputMethodManager
                        .hideSoftInputFromWindow(
                                getWindow().getDecorView().getRootView().getWindowToken(),
                                0);

                // Nothing happens until the service is connected and a group id exists. A tap
                // before the connection arrives is silently ignored, although the keyboard is
                // still hidden.
                if (serviceBound && groupId != null) {
                    groupInfoUpdate = new GroupInfoForUpdate();

                    // Null text becomes an empty string; otherwise surrounding whitespace is
                    // trimmed, so "  Team  " is sent as "Team".
                    String name = "";
                    if (ringNameEdit.getText() != null && ringNameEdit.getText().toString() != null) {
                        name = ringNameEdit.getText().toString().trim();
                    }
                    String description = "";
                    if (descriptionEdit.getText() != null && descriptionEdit.getText().toString() != null) {
                        description = descriptionEdit.getText().toString().trim();
                    }
                    // Maps displayMode to the server's format string. For example, after a tap on
                    // Social wall, displayMode 1 sends social_wall. Any value outside 0 to 2 sends
                    // an empty format.
                    switch (displayMode) {
                        case 0:
                            groupInfoUpdate.setDisplayFormat("discussion");
                            break;
                        case 1:
                            groupInfoUpdate.setDisplayFormat("social_wall");
                            break;
                        case 2:
                            groupInfoUpdate.setDisplayFormat("video_library");
                            break;
                        default:
                            groupInfoUpdate.setDisplayFormat("");
                            break;
                    }
                    groupInfoUpdate.setName(name);
                    groupInfoUpdate.setDescription(description);
                    // The cover image key is always sent empty, because this screen has no cover
                    // picker.
                    groupInfoUpdate.setCoverImgKey("");

                    // With a picked file, the update waits for the upload. onProgress, onComplete
                    // or onFailure on this activity then continue the flow.
                    if (imageSource != null && imageSource.file != null) {
                        imageUploader = new ProfileUploader(GroupSettingsActivity.this);
                        ProfileUploader uploader = imageUploader;
                        GroupSettingsActivity activity = GroupSettingsActivity.this;
                        File file = imageSource.file;
                        // Upload key is derived from the file's hash
                        uploader.profileKey = "groups/profile/" + S3Uploader.computeSha256(file) + ".jpg";
                        // The key is stored on the uploader so onComplete can copy it later.
                        // Because the key comes from a hash of the file, the same image content
                        // always yields the same groups/profile/<hash>.jpg key.
                        ProfileUploader.ProfileTransferListener listener = uploader.new ProfileTransferListener(activity, 1);
                        S3Uploader.upload(uploader.context, uploader.profileKey, file, listener, false);
                    } else {
                        // Without a new photo, the update goes out at once with an empty profile
                        // key, and only the indeterminate loader is shown.
                        imageUpdateContainer.setVisibility(View.VISIBLE);
                        loadProgressBar.setVisibility(View.VISIBLE);
                        uploadStatusText.setText(R.string.updating_profile);

                        groupInfoUpdate.setProfileImgKey("");
                        httpService.updateGroupInfo(groupId, groupInfoUpdate);
                    }
                }

            }
        });

        // These watchers only recolour labels and move focus; they change no data. The edited
        // field's label takes the stroke colour, and the other label turns black.
        ringNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                // Typing in the name field pulls focus away from the description, so only one
                // field is highlighted at a time.
                descriptionEdit.clearFocus();
                ringNameEdit.requestFocus();

                ringNameText.setTextColor(getResources().getColor(R.color.login_stroke));
                descriptionText.setTextColor(getResources().getColor(android.R.color.black));

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                ringNameText.setTextColor(getResources().getColor(R.color.login_stroke));
                descriptionText.setTextColor(getResources().getColor(android.R.color.black));

            }

            @Override
            public void afterTextChanged(Editable s) {


                ringNameText.setTextColor(getResources().getColor(R.color.login_stroke));
                descriptionText.setTextColor(getResources().getColor(android.R.color.black));

            }
        });
        // Works like the name watcher, with the two fields' roles swapped.
        descriptionEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

                ringNameEdit.clearFocus();
                descriptionEdit.requestFocus();

                ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                descriptionText.setTextColor(getResources().getColor(R.color.login_stroke));


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                descriptionText.setTextColor(getResources().getColor(R.color.login_stroke));

            }

            @Override
            public void afterTextChanged(Editable s) {

                ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                descriptionText.setTextColor(getResources().getColor(R.color.login_stroke));

            }
        });
        // Tapping a label focuses its field, highlights the label and asks for the soft keyboard
        // with SHOW_IMPLICIT.
        ringNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                descriptionEdit.clearFocus();
                ringNameEdit.requestFocus();
                ringNameEdit.requestFocusFromTouch();

                ringNameText.setTextColor(getResources().getColor(R.color.login_stroke));
                descriptionText.setTextColor(getResources().getColor(android.R.color.black));
                inputMethodManager.showSoftInput(ringNameEdit, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        descriptionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ringNameEdit.clearFocus();
                descriptionEdit.requestFocus();
                descriptionEdit.requestFocusFromTouch();

                ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                descriptionText.setTextColor(getResources().getColor(R.color.login_stroke));
                inputMethodManager.showSoftInput(descriptionEdit, InputMethodManager.SHOW_IMPLICIT);

            }
        });
        // Gaining focus highlights this field's label and clears focus from the other field.
        // Losing focus clears focus from both fields and turns both labels black.
        descriptionEdit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            ringNameEdit.clearFocus();
                            descriptionEdit.requestFocus();
                            descriptionEdit.requestFocusFromTouch();
                            ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                            descriptionText.setTextColor(getResources().getColor(R.color.login_stroke));
                        } else {
                            ringNameEdit.clearFocus();
                            descriptionEdit.clearFocus();
                            ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                            descriptionText.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }
                });
        // Same focus handling for the name field, with the roles swapped.
        ringNameEdit
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            descriptionEdit.clearFocus();
                            ringNameEdit.requestFocus();
                            ringNameEdit.requestFocusFromTouch();
                            ringNameText.setTextColor(getResources().getColor(R.color.login_stroke));
                            descriptionText.setTextColor(getResources().getColor(android.R.color.black));

                        } else {
                            descriptionEdit.clearFocus();
                            ringNameEdit.clearFocus();
                            ringNameText.setTextColor(getResources().getColor(android.R.color.black));
                            descriptionText.setTextColor(getResources().getColor(android.R.color.black));
                        }
                    }
                });

        // groupId must name a group in the local database, since the lines below dereference group
        // without a null check to prefill the form.
        group = DatabaseManager.currentInstance().findGroup(groupId);

        String name = "";
        String description = "";
        String originalPhoto = "";

        // Missing info keeps the name and description empty. A missing images map or profile, or
        // an empty original key, leaves the default image in place.
        GroupInfo groupInfo = group.getInfo();
        if (groupInfo != null) {
            name = groupInfo.getName();
            description = groupInfo.getDescription();
        }
        GroupProfileImages imagesMap = group.getImages();
        if (imagesMap != null) {
            GroupProfile gp = imagesMap.getProfile();
            if (gp != null) {
                originalPhoto = gp.getOriginal();
                if (!TextUtils.isEmpty(originalPhoto)) {
                    ImageLoader.getInstance().displayImage(ServerConfig.mediaUrl + originalPhoto, groupImageView);
                }
            }
        }

        // The text watchers are already attached, so these setText calls run them. The description
        // watcher runs last and leaves its label highlighted.
        ringNameEdit.setText(name);
        descriptionEdit.setText(description);
        // A stored format selects its segment by clicking it, which runs that segment's listener
        // and sets displayMode again. An empty or unknown format leaves displayMode at 0 and the
        // segment styling as the layout defines it.
        String displayFormat = group.getDisplayFormat();
        if (!TextUtils.isEmpty(displayFormat)) {
            switch (displayFormat) {
                case "discussion":
                    displayMode = 0;
                    discussionLayout.performClick();
                    break;
                case "social_wall":
                    displayMode = 1;
                    socialWallLayout.performClick();
                    break;
                case "video_library":
                    displayMode = 2;
                    videoLibraryLayout.performClick();
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Request 0 needs at least two results with the first two granted; for example, {GRANTED,
        // DENIED} shows the camera toast. On success the camera flow starts with request code 1,
        // which onActivityResult handles.
        if (requestCode == 0) {
            if (grantResults.length > 1 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED && grantResults[1]
                    == PackageManager.PERMISSION_GRANTED) {
                MediaHelper.getInstance().startProfileImgCam(this, false, 1);
            } else {
                Toast.makeText(this, R.string.camera_permission_photo_not_be_added, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 3) {
            if (grantResults.length == 1 && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                MediaHelper.getInstance().startImagePicker(this, 3);
            } else {
                Toast.makeText(this, R.string.storage_permission_photo_not_be_loaded, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Service Response : Delete Group
    @Subscribe
    public void onMessageEvent(Tuples.Position event) {
        // The delete overlay is hidden whatever the outcome. Any 2xx status ends the activity with
        // RESULT_OK and a deleted extra, which lets the caller tell a deletion from a save. A 422
        // status means the user is not the owner.
        deleteGroupView.setVisibility(View.GONE);
        int statusCode = event.value;
        if (statusCode >= 200 && statusCode < 300) {
            Toast.makeText(this, R.string.group_deleted_successfully, Toast.LENGTH_SHORT).show();
            Intent data = new Intent();
            data.putExtra("deleted", "deleted");
            setResult(RESULT_OK, data);
            finish();
        } else if (statusCode == 422) {
            Toast.makeText(this, R.string.you_must_be_group_owner, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }

    }

    // Service Response : Update Group
    @Subscribe
    public void onMessageEvent(Tuples.Index event) {
        // Every progress view is cleared before the status is handled, so no loader stays on
        // screen after a failed update. A 2xx status finishes with RESULT_OK and no extra, and a
        // 400 status is reported as a bad group id.
        deleteGroupView.setVisibility(View.GONE);
        int statusCode = event.value;

        imageUpdateContainer.setVisibility(View.GONE);
        loadProgressBar.setVisibility(View.GONE);
        uploadProgressBar.setVisibility(View.GONE);

        if (statusCode >= 200 && statusCode < 300) {
            setResult(RESULT_OK);
            finish();
        } else if (statusCode == 400) {
            Toast.makeText(this, R.string.bad_group_id, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.operation_failed, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onStart() {
        Intent intent = new Intent(this, HttpBoundService.class);
        // bindService returns false when the service cannot be bound. In that case onStop skips
        // unbinding, and serviceBound never becomes true.
        bindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The activity registers here and unregisters first in onStop, so status events reach it
        // only while it is started. A response posted while it is stopped is not handled by this
        // screen.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // unbindService is called whenever the bind request in onStart was accepted, even if the
        // connection callback has not arrived yet.
        if (bindRequested) {
            unbindService(serviceConnection);
            bindRequested = false;
        }
        // Reset by hand because onServiceDisconnected is not called on a normal unbind.
        serviceBound = false;
        super.onStop();
    }
}
