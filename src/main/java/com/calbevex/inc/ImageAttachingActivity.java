/*
 * Captures a single photo or video and hands the result to a fragment. onCreate reads the
 * "photo_or_video" extra into isVideoCapture and calls startMediaCapture right away, which
 * launches the camera app with request code 4. For a still photo, it first inserts an empty
 * MediaStore image row so the camera writes into photoUri. onActivityResult then adds a
 * CameraVideoFragment or CameraPhotoFragment into container_id with the captured URI as
 * "cameraphoto_path". A cancelled or failed capture deletes that row and closes the activity.
 */
package com.calbevex.inc;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

public class ImageAttachingActivity extends BaseActivity {

    private android.support.v4.app.FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private View containerView;
    /**
     * Set once in onCreate; it picks both the capture action and which fragment receives the
     * result.
     */
    private boolean isVideoCapture;
    /**
     * Stays null for video; for a photo it is the fallback result URI, and it is deleted when the
     * capture is not OK.
     */
    private Uri photoUri;

    /**
     * Returns the DATA column of the first row, or null when there is no such row or column.
     */
    public final String getPathFromUri(Uri contentUri) {
        String res = null;
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor != null) {
            try {
                int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // getColumnIndex returns -1 when the column is absent and moveToFirst is false on
                // an empty cursor; either way res stays null.
                if (column_index >= 0 && cursor.moveToFirst()) {
                    res = cursor.getString(column_index);
                }
            } finally {
                // Closed in finally so the cursor is released even if getString throws.
                cursor.close();
            }
        }
        return res;
    }

    public final void startMediaCapture() {
        Intent TakePictureIntent = new Intent();
        if (isVideoCapture) {
            TakePictureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
        } else {
            TakePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // A still photo is written where this asks, and its result then carries no data.
            photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            TakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }
        // When no app handles the action, nothing is launched and onActivityResult never runs for
        // this request.
        if (TakePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Request code 4 is the only one onActivityResult acts on.
            startActivityForResult(TakePictureIntent, 4);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent Data) {
        super.onActivityResult(requestCode, resultCode, Data);

        // Any non-OK result, whatever its request code, takes the else branch and finishes the
        // activity.
        if ((resultCode == RESULT_OK)) {
            if (requestCode == 4)
            {
                // The intent's data URI is preferred; when the result carries none, as for a photo
                // written to EXTRA_OUTPUT, the inserted row is used.
                Uri captured = Data != null && Data.getData() != null ? Data.getData() : photoUri;
                // The fragment receives the URI's string form, not a file-system path.
                String path  = captured != null ? captured.toString() : null;
                if (path!=null) {
                    if (isVideoCapture) {
                        CameraVideoFragment cameraVideoFragment = new CameraVideoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("cameraphoto_path",path);
                        cameraVideoFragment.setArguments(bundle);
                        // fragmentManager must already be set by onCreate; add layers the fragment
                        // onto the container rather than replacing its contents.
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.container_id,cameraVideoFragment);
                        transaction.commit();
                    } else {
                        CameraPhotoFragment cameraPhotoFragment = new CameraPhotoFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("cameraphoto_path",path);
                        cameraPhotoFragment.setArguments(bundle);
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(R.id.container_id,cameraPhotoFragment);
                        transaction.commit();
                    }


                }

            }

        } else {
            // A photo that was not taken leaves no empty entry behind.
            if (photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_attaching);

        containerView = (FrameLayout) findViewById(R.id.container_id);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The launching intent must carry extras, or getExtras() returns null and this throws; a
        // missing key reads as false, meaning photo capture.
        isVideoCapture = getIntent().getExtras().getBoolean("photo_or_video");
        // Called after fragmentManager is assigned, because the result handler depends on it.
        startMediaCapture();
    }

}
