/*
 * A process-wide singleton keeps the app context, loads eight typefaces from bundled assets into
 * the static Fonts fields, and restores cached user fields from the "UserInfo" preferences when
 * first built. Its instance methods read and persist those fields and query system services
 * through the stored context. Static helpers build and launch intents for media picking, profile
 * image capture, user detail, messages and calls. Most launchers first call checkPermissions,
 * which asks for any missing runtime permission and returns false, so nothing starts until the
 * caller tries again after the permission result. The two dialog methods route the user's choice
 * through PermissionManager, and createGson builds the Gson set up for the Realm list and date
 * types.
 */
package com.calbevex.inc.app;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.ParentCall;
import com.calbevex.inc.CallActivity;
import com.calbevex.inc.HttpsAPI.RealmListContentConvertor;
import com.calbevex.inc.ImageAttachingActivity;
import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.ProfileImgCamActivity;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.RealmObjectModels.RealmString;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.UserDetailActivity;
import com.calbevex.inc.Utilities.IsoDateAdapter;
import com.calbevex.inc.Utilities.ServerConfig;
import com.calbevex.inc.permission.PermissionCallback;
import com.calbevex.inc.permission.PermissionManager;
import com.calbevex.inc.permission.PermissionRequest;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MediaHelper {
    //Fonts
    public static final class Fonts {
        public static Typeface roman;
        public static Typeface light;
        public static Typeface thin;

        public static Typeface avenirMedium;
        public static Typeface avenirBook;
        public static Typeface avenirLight;
        public static Typeface helveticaMedium;
        public static Typeface lato;
    }

    /**
     * volatile so a thread that reads a non-null reference on the unlocked fast path also sees the
     * fields the constructor wrote.
     */
    private static volatile MediaHelper instance = null;


    /* ###########################################################
    *                        global vars
    **#########################################################*/

    public Context context;
    public enum ImageSource {
        CAMERA,
        GALLERY
    }

    /**
     * These user fields start from the "UserInfo" preferences in the constructor; saveUserInfo
     * writes friendName, thumbnail, userId, email and password back under the same keys.
     */
    public String thumbnail     = "";
    public String userId;
    public String friendName;
    /**
     * Read from "userAvailability" at construction; saveUserInfo does not write this key.
     */
    private String availability;
    /**
     * Filled lazily by getAndroidId and null until its first call.
     */
    private String androidId;

    /**
     * Pattern with milliseconds and a numeric zone offset, unlike the ISO pattern createGson uses
     * for JSON.
     */
    public DateFormat dateFormat    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");
    private long timestamp          = 0;

    //    Auth Service
    public String email         = "";
    public String password      = "";

    public boolean isLoggedIn   = false;
    public boolean isOnline     = false;

    // ###########################################################
    // ###########################################################
    public static MediaHelper getInstance() {
        // Passes the RingApplication instance as the context, so callers with no context of their
        // own can reach the singleton.
        return MediaHelper.getInstance(RingApplication.getInstance());
    }

    /**
     * Double-checked locking: the volatile field is read once into a local for the fast path, then
     * checked again under the class lock so two racing threads build only one instance. Once the
     * instance exists, the context argument of later calls is ignored.
     */
    public static MediaHelper getInstance(Context context) {
        final MediaHelper existingInstance = instance;
        if (existingInstance != null) {
            return existingInstance;
        }

        synchronized (MediaHelper.class) {
            if (instance == null) {
                MediaHelper newInstance = new MediaHelper(context);
                instance = newInstance;
            }

            return instance;
        }
    }

    /**
     * Runs once per process. A missing preference key becomes "", so the String fields are not
     * null after construction.
     */
    private MediaHelper(Context context) {
        this.context = context;
        if (this.context != null) {
            Fonts.roman = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLTStd-Roman.otf");
            Fonts.light = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeueLTStd-Lt.otf");
            Fonts.thin = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeueLTStd-Th.otf");
            Fonts.avenirMedium = Typeface.createFromAsset(this.context.getAssets(), "Avenir-Medium.ttf");
            Fonts.avenirBook = Typeface.createFromAsset(this.context.getAssets(), "AvenirLTStd-Book.otf");
            Fonts.avenirLight = Typeface.createFromAsset(this.context.getAssets(), "AvenirLTStd-Light.otf");
            Fonts.helveticaMedium = Typeface.createFromAsset(this.context.getAssets(), "HelveticaNeue-Medium.otf");
            Fonts.lato = Typeface.createFromAsset(this.context.getAssets(), "Lato-Regular.ttf");
        }
        final SharedPreferences sharedPref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        friendName          = sharedPref.getString("friendName",        "");
        availability        = sharedPref.getString("userAvailability",   "");
        thumbnail           = sharedPref.getString("userThumbnailImage","");
        userId              = sharedPref.getString("userId",            "");
        email               = sharedPref.getString("userEmail",         "");
        password            = sharedPref.getString("userPassword",      "");
    }

    // ###########################################################
    //                          for the application
    //                         ( lookup for content )
    // ###########################################################
    public static Intent createImagePickIntent(String type) {
        Intent intent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (Build.VERSION.SDK_INT >= 19) {                      // KITKAT
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {                                                // OLDER
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }

        intent.setType(type);
        return intent;
    }

    /**
     * Does nothing when no view has focus or the focused view has no window token yet, so it can
     * be called at any time.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            RingApplication.getInstance().getInputMethodManager().hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * SHOW_FORCED with a toggle shows the keyboard when it is hidden and hides it when it is
     * shown.
     */
    public static void toggleKeyboard(View view) {
        RingApplication.getInstance().getInputMethodManager().toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    public static void startProfileImgCam(Activity activity, boolean isForCover, int requestCode) {
        Intent intent = new Intent(activity, ProfileImgCamActivity.class);
        intent.putExtra("BUNDLE_PARAM_KEY_IS_FOR_COVER", isForCover);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starting through the fragment sends the result to the fragment's onActivityResult with the
     * same requestCode; the extra key matches startProfileImgCam.
     */
    public static void startProfileImgCamFromFragment(Fragment fragment, boolean isForCover, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), ProfileImgCamActivity.class);
        intent.putExtra("BUNDLE_PARAM_KEY_IS_FOR_COVER", isForCover);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startImagePicker(Activity activity, int requestCode) {
        // Images and videos given as a list of allowed types, shown through a chooser.
        Intent mediaSelectionIntent = MediaHelper.createImagePickIntent("*/*");
        mediaSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
        Intent chooseIntent = Intent.createChooser(mediaSelectionIntent, "Select Picture");

        activity.startActivityForResult(chooseIntent, requestCode);
    }

    /**
     * The same code 3 is used for the permission request and for the picker result. When storage
     * permission is missing, the system prompt is shown, nothing is launched, and false is
     * returned. Below API 19 a single space-joined type string is set; from API 19 the list of
     * MIME types and multi-select are added.
     */
    public static boolean startMediaPicker(Activity activity) {
        // VALIDATE PERMISSION
        final String[] permissionList   = new String[] {
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        final boolean hasPermission     = MediaHelper.checkPermissions(activity, permissionList, 3);
        if (hasPermission) {
            if (Build.VERSION.SDK_INT < 19) {
                Intent intent = new Intent();
                intent.setType("image/* video/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 3);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");

                // restrict to image and video types
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });

                // multiselection
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                activity.startActivityForResult(intent, 3);
            }
        }

        return hasPermission;
    }

    /**
     * The permission request uses code 2, and ImageAttachingActivity is started with result code
     * 4. Its extra "photo_or_video" carries isVideo.
     */
    public static boolean startImageAttaching(Activity activity, boolean isVideo) {

        final Activity context          = activity;

        // VALIDATE PERMISSION
        final String[] permissionList   = new String[] {
                                            Manifest.permission.CAMERA,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        final boolean hasPermission     = MediaHelper.checkPermissions(activity, permissionList, 2);
        if (hasPermission) {
            final Intent intent = new Intent(context, ImageAttachingActivity.class);
            intent.putExtra("photo_or_video",   isVideo);
            activity.startActivityForResult(intent, 4);
        }

        return hasPermission;
    }

    // ###########################################################
    // open other activities with deataches
    public static void openUserDetail(Context context, String objectId, boolean isAGroup) {
        final Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("OBJECT_ID_EXTRA", objectId);
        intent.putExtra("OBJECT_ISGROUP_EXTRA", isAGroup);
        context.startActivity(intent);
    }

    public static void openMessages(Context context, String relationId){
        final Intent intent = new Intent(context, MessagesActivity.class);
        intent.putExtra("FRIENDSHIP_ID", relationId);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity, such as the application
     * context; callers that pass an Activity can leave pushNewTask false.
     */
    public static void openCall(ParentCall call, Context context, boolean pushNewTask) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra("CALL_ID_EXTRA", call.getmId());
        if(pushNewTask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The outgoing call is created through CallManager only after both audio and camera
     * permissions are already granted. Otherwise the request goes out with code 5, and the caller
     * must start the call again from its permission result.
     */
    public static boolean startCall(Activity activity, String toUserId) {
        final boolean hasPermission     = checkPermissions(activity, new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        }, 5);

        if (hasPermission) {
            openCall(CallManager.getInstace().makeOutGoingCall(toUserId, activity), activity, false);
        }

        return hasPermission;
    }

    // ###########################################################
    public static boolean checkPermissions(Activity activity, final String[] permissionList, final int requestCode) {
        boolean allPermissionsAreGranted = true;

        for (final String permission : permissionList) {
            if ( ActivityCompat.checkSelfPermission(activity, permission ) != PackageManager.PERMISSION_GRANTED) {
                allPermissionsAreGranted = false;
                break;
            }
        }


        if (!allPermissionsAreGranted) {
            ActivityCompat.requestPermissions(activity, permissionList, requestCode);
        }

        return allPermissionsAreGranted;
    }

    /**
     * The dialog can be cancelled by back or outside touch, and the single button only cancels it,
     * so no result is delivered to the caller.
     */
    public void showAlert(Context context, CharSequence title, CharSequence message, CharSequence buttonTitle) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setCancelable(true).setPositiveButton(buttonTitle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Item 0 (take a photo) asks for camera and storage, and item 1 (photo library) for storage
     * only, both through PermissionManager, with a toast if denied. The request code depends on
     * imageSource: item 0 gives 5 for CAMERA and 1 otherwise, item 1 gives 7 for CAMERA and 3
     * otherwise. For example, GALLERY with item 0 gives code 1 and isForCover false.
     */
    public void showImageSourceDialog(final Activity activity, String title, final ImageSource imageSource) {

        String[] fromSelection      = {
                activity.getResources().getString(R.string.take_a_photo),
                this.context.getResources().getString(R.string.load_from_photos_library)
        };
        ArrayAdapter<String> adapter    = new ArrayAdapter<>(
                activity, android.R.layout.select_dialog_item, fromSelection);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(title);

        builder.setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int fromWhere) {
                switch (fromWhere) {
                    case 0:
                        final String[] permissionList   = new String[] {
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        PermissionRequest request = new PermissionRequest(
                                activity,
                                permissionList,
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        int requestCode = 1;
                                        switch (imageSource) {
                                            case CAMERA: {
                                                requestCode = 5;
                                                break;
                                            }
                                            default: { }
                                        }

                                        // The isForCover extra of startProfileImgCam receives
                                        // whether imageSource is CAMERA.
                                        final boolean cameraOrGallery = imageSource == ImageSource.CAMERA;
                                        MediaHelper.startProfileImgCam(activity, cameraOrGallery, requestCode);
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toast.makeText(activity, R.string.camera_permission_to_use_camera, Toast.LENGTH_LONG).show();
                                    }
                                }
                        );

                        PermissionManager.getInstance().request(request);
                        break;

                    case 1:
                        final String[] permissionList2   = new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        PermissionRequest request2 = new PermissionRequest(
                                activity,
                                permissionList2,
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        int requestCode = 3;
                                        switch (imageSource) {
                                            case CAMERA: {
                                                requestCode = 7;
                                                break;
                                            }
                                            default: { }
                                        }

                                        MediaHelper.startImagePicker(activity, requestCode);
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toast.makeText(activity, R.string.camera_permission_to_use_camera, Toast.LENGTH_LONG).show();
                                    }
                                }
                        );

                        PermissionManager.getInstance().request(request2);
                        break;
                    default :
                }
            }
        });
        builder.create().show();

    };

    /**
     * Same items, permissions and request codes as showImageSourceDialog, but the camera and
     * picker are started through the fragment so results reach its onActivityResult. The picker
     * intent is built inline because startImagePicker takes an Activity.
     */
    public void showImageSourceDialogFromFragment(final Fragment fragment, String title, final ImageSource imageSource) {
        String[] fromSelection      = {
                fragment.getResources().getString(R.string.take_a_photo),
                this.context.getResources().getString(R.string.load_from_photos_library)
        };
        ArrayAdapter<String> adapter    = new ArrayAdapter<>(
                fragment.getContext(), android.R.layout.select_dialog_item, fromSelection);

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(fragment.getContext());
        builder.setTitle(title);

        builder.setNegativeButton(fragment.getString(R.string.cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int fromWhere) {

                switch (fromWhere) {
                    case 0:
                        final String[] permissionList   = new String[] {
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        PermissionRequest request = new PermissionRequest(
                                fragment.getActivity(),
                                permissionList,
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        int requestCode = 1;
                                        switch (imageSource) {
                                            case CAMERA: {
                                                requestCode = 5;
                                                break;
                                            }
                                            default: { }
                                        }

                                        final boolean cameraOrGallery = imageSource == ImageSource.CAMERA;
                                        MediaHelper.startProfileImgCamFromFragment(fragment, cameraOrGallery, requestCode);
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toast.makeText(fragment.getContext(), R.string.camera_permission_to_use_camera, Toast.LENGTH_LONG).show();
                                    }
                                }
                        );

                        PermissionManager.getInstance().request(request);
                        break;

                    case 1:
                        final String[] permissionList2   = new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };

                        PermissionRequest request2 = new PermissionRequest(
                                fragment.getActivity(),
                                permissionList2,
                                new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        int requestCode = 3;
                                        switch (imageSource) {
                                            case CAMERA: {
                                                requestCode = 7;
                                                break;
                                            }
                                            default: { }
                                        }

                                        // Matches startImagePicker: all types, narrowed to images
                                        // and videos by EXTRA_MIME_TYPES, shown in a chooser.
                                        Intent mediaSelectionIntent = MediaHelper.createImagePickIntent("*/*");
                                        mediaSelectionIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[] { "image/*", "video/*" });
                                        Intent chooseIntent = Intent.createChooser(mediaSelectionIntent, "Select Picture");

                                        fragment.startActivityForResult(chooseIntent, requestCode);
                                    }

                                    @Override
                                    public void onDenied() {
                                        Toast.makeText(fragment.getContext(), R.string.camera_permission_to_use_camera, Toast.LENGTH_LONG).show();
                                    }
                                }
                        );

                        PermissionManager.getInstance().request(request2);
                        break;
                    default :
                }
            }
        });
        builder.create().show();

    }

    public static String getBaseUrl(){
        return ServerConfig.brokerUrl;
    }

    public static String getSocketUrl(){
        return ServerConfig.apiUrl;
    }

    /**
     * Builds a new Gson on each call. It registers adapters for RealmList<RealmString>,
     * RealmList<MessageContent> and Date, and skips the fields RealmObject itself declares.
     */
    public static Gson createGson() {
        Type listType = new TypeToken<RealmList<RealmString>>() {
        }.getType();

        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        // add the strategy to both the serialization and the deserialization strategies of a copied excluder
        builder.setExclusionStrategies(realmExclusionStrategy);

        return builder.registerTypeAdapter(listType,
                new TypeAdapter<RealmList<RealmString>>() {
                    @Override
                    public RealmList<RealmString> read(JsonReader reader) throws IOException {
                        RealmList<RealmString> list = new RealmList<>();

                        reader.beginArray();
                        while (reader.hasNext()) {
                            list.add(new RealmString(reader.nextString()));
                        }
                        reader.endArray();

                        return list;
                    }

                    @Override
                    public void write(JsonWriter writer, RealmList<RealmString> items) throws IOException {

                    }
                }).registerTypeAdapter(new TypeToken<RealmList<MessageContent>>() {
        }.getType(), new RealmListContentConvertor()).registerTypeAdapter(Date.class, new IsoDateAdapter()).create();
    }

    // Define this strategy to add as an exclustion strategy to the GSON builder
    private static ExclusionStrategy realmExclusionStrategy = new ExclusionStrategy() {

        @Override
        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            return fieldAttributes.getDeclaringClass().equals(RealmObject.class);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

    };

    // network connection status
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return (info != null && info.isConnected());
    }

    /**
     * Vibrates once for 500 milliseconds.
     */
    public void vibrate2(){
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(500);
    }

    /**
     * Reads the setting on the first call and then returns the cached value.
     */
    public String getAndroidId(){
        if (this.androidId == null) {
            this.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        return this.androidId;
    }

    /**
     * commit writes synchronously before returning; its boolean result is ignored.
     */
    public void saveUserInfo() {
        final SharedPreferences sharedPref = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("friendName",         this.friendName);
        editor.putString("userThumbnailImage", this.thumbnail);
        editor.putString("userId",             this.userId);
        editor.putString("userEmail",          this.email);
        editor.putString("userPassword",       this.password);

        editor.commit();
    }

    /**
     * Reads "mediabucket" from the "test" preferences and falls back to ServerConfig.mediaUrl only
     * when the key is absent; a stored empty string is returned as is.
     */
    public String getMediaBucket() {
        final SharedPreferences sharedPref = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        String mediaBucket = sharedPref.getString("mediabucket", null);
        if (mediaBucket == null) {
            mediaBucket = ServerConfig.mediaUrl;
        }
        return  mediaBucket;
    }

    /**
     * Same lookup as getMediaBucket, using the "thumbsbucket" key with ServerConfig.thumbnailUrl
     * as the fallback.
     */
    public String getThumbsBucket() {
        final SharedPreferences sharedPref = context.getSharedPreferences("test", Context.MODE_PRIVATE);
        String thumbsBucket = sharedPref.getString("thumbsbucket", null);
        if (thumbsBucket == null) {
            thumbsBucket = ServerConfig.thumbnailUrl;
        }
        return  thumbsBucket;
    }
}
