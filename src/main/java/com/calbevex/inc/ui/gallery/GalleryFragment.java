/*
 * Shows a horizontal two-row grid of recent device photos and videos, led by a camera cell and a
 * gallery shortcut, or by placeholders asking for camera and storage access. Each onResume queries
 * the media store, opens the current camera, builds a new GalleryAdapter with its listeners and
 * attaches it. onPause releases the camera and passes null to the adapter. The switch button
 * toggles cameraId between 0 and 1 and reopens the camera. The host activity is cast to
 * MessagesActivity to serve as the selection listener.
 */
package com.calbevex.inc.ui.gallery;

import android.Manifest;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.PermissionActivity;
import com.calbevex.inc.R;
import com.calbevex.inc.app.MediaHelper;

import java.util.ArrayList;
import java.util.Collections;

public class GalleryFragment extends Fragment {
    private RecyclerView recyclerView;
    /**
     * Replaced by a new instance on every onResume.
     */
    public GalleryAdapter adapter;

    private GridLayoutManager layoutManager;
    private Camera camera;
    /**
     * Index passed to Camera.open; reset to 0 on each view creation and toggled between 0 and 1 by
     * the switch button.
     */
    int cameraId;

    /**
     * Columns read for each row: file path, media type, and duration, which only videos use.
     */
    static final String [] PROJECTION = new String [] {
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Video.VideoColumns.DURATION
    };
    private ArrayList<MediaItem> loadMedia() {
        Uri queryUri = MediaStore.Files.getContentUri("external");
        ArrayList<MediaItem> currentMedia = new ArrayList<>();

        // Storage permission decides whether the query runs at all; without it the list stays
        // empty and onResume adds a placeholder.
        boolean readPermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if(readPermission) {
            // Selects only images and videos, newest first by date added.
            Cursor cursor = getActivity().getContentResolver().query(queryUri, PROJECTION,
                    MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
                            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, null,
                    MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
            );
            try {
                if (cursor != null) {
                    int pathColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int typeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE);
                    // Looked up by its literal name, which is the value of MediaStore's DURATION
                    // column constant.
                    int durationColumnIndex = cursor.getColumnIndex("duration");

                    while (cursor.moveToNext()) {
                        int type = cursor.getInt(typeColumnIndex);
                        String path = cursor.getString(pathColumnIndex);
                        // Rows without a path are skipped before any item is built.
                        if(path == null || path.length() == 0) continue;
                        MediaItem mediaItem = new MediaItem();
                        switch (type) {
                            case MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE: {
                                mediaItem.type = GalleryAdapter.MEDIA_TYPE_PHOTO;
                                break;
                            }
                            case MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO: {
                                mediaItem.type = GalleryAdapter.MEDIA_TYPE_VIDEO;
                                mediaItem.duration = cursor.getLong(durationColumnIndex);
                                break;
                            }
                            // Inside the loop, continue moves to the next cursor row, dropping
                            // other media types.
                            default: continue;
                        }

                        mediaItem.path = path;

                        currentMedia.add(mediaItem);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return currentMedia;
    }

    private boolean hasPermission(String permission) {
        return android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gallery_fragment, container, false);

        recyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_gallery_id);
        // Two spans in a horizontal grid give two rows; the span lookup set in onResume makes some
        // cells span both.
        layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        cameraId = 0;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera while paused and passes the now-null camera to the adapter, which
        // forwards it to its preview.
        if(camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        adapter.setCamera(camera);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Media is loaded before the camera opens and the adapter exists; the leading cells are
        // added afterwards.
        ArrayList<MediaItem> currentMedia = loadMedia();
        // A RuntimeException from Camera.open leaves camera null, which the adapter accepts; one
        // from startPreview leaves the opened camera in place.
        try {
            camera = Camera.open(cameraId);
            camera.startPreview();
        } catch (RuntimeException ex) {

        }

        // The activity serves as both the Activity and the Context.
        adapter = new GalleryAdapter(getActivity(), getActivity(), camera);
        adapter.setHasStableIds(true);
        // Throws ClassCastException unless the host activity is a MessagesActivity.
        adapter.selectionListener = (MessagesActivity)getActivity();

        // Camera and placeholder cells span both rows of the horizontal grid
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // The raw codes for camera, empty camera and empty gallery cells take both rows.
                // For example, with camera access position 0 is type 0 and spans 2, while a photo
                // of type 2 spans 1.
                return adapter.getItemViewType(pos) == 0 || adapter.getItemViewType(pos) == 4 ||
                        adapter.getItemViewType(pos) == 5 ? 2 : 1;
            }
        });
        adapter.itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.switch_camera_id: {
                        // Switching happens only when exactly two cameras exist, with cameraId
                        // alternating 0, 1, 0.
                        boolean isFrontCameraAvailable = Camera.getNumberOfCameras() == 2;
                        if (isFrontCameraAvailable) {
                            if (camera != null) {
                                camera.stopPreview();
                                camera.release();
                                camera = null;
                            }
                            // The adapter is told null first, so if Camera.open throws, the
                            // preview is left with null rather than the released camera.
                            adapter.setCamera(camera);
                            try {
                                cameraId = (cameraId + 1) % 2;
                                camera = Camera.open(cameraId);
                                adapter.setCamera(camera);
                                // The 90 degree display rotation is set after the adapter has the
                                // camera and before the preview starts.
                                camera.setDisplayOrientation(90);
                                camera.startPreview();
                            } catch (RuntimeException ex) {

                            }
                        }
                        break;
                    }
                    case R.id.system_gallery_item_id: {
                        // When startMediaPicker returns false, the activity records a storage
                        // permission request type.
                        if(!MediaHelper.startMediaPicker(getActivity())) {
                            MessagesActivity actualActivity = ((MessagesActivity)getActivity());
                            if(actualActivity instanceof PermissionActivity) {
                                actualActivity.permissionRequestType = PermissionActivity.PermissionRequest.TYPE_STORAGE;
                            }
                        }
                        break;
                    }
                }
            }
        };

        // Order matters: the gallery entry is placed first, then the camera entry is inserted
        // ahead of it. The list therefore starts with the camera cell or its placeholder, then the
        // gallery cell or its placeholder, then media.
        boolean readPermission = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(!readPermission) {
            MediaItem emptyGalleryItem = new MediaItem();
            emptyGalleryItem.color = "#BDBDBD";
            emptyGalleryItem.title = getString(R.string.gallery_access_desc);
            emptyGalleryItem.type = GalleryAdapter.MEDIA_TYPE_EMPTY_GALLERY;
            currentMedia.add(emptyGalleryItem);
            // Without storage permission loadMedia returned an empty list, so this swaps index 0
            // with itself and the placeholder sits at 0.
            java.util.Collections.swap(currentMedia, currentMedia.size() - 1, 0);
        } else {
            MediaItem galleryItem = new MediaItem();
            galleryItem.type = GalleryAdapter.MEDIA_TYPE_GALLERY;
            // With permission, a gallery shortcut goes ahead of the media.
            currentMedia.add(0, galleryItem);
        }
        boolean cameraPermission = hasPermission(Manifest.permission.CAMERA);
        if(!cameraPermission) {
            MediaItem emptyCameraItem = new MediaItem();
            emptyCameraItem.color = "#BDBDBD";
            emptyCameraItem.title = getString(R.string.camera_access_desc);
            emptyCameraItem.type = GalleryAdapter.MEDIA_TYPE_EMPTY_CAMERA;
            // Inserted at 0 after the gallery entry, so it ends up first.
            currentMedia.add(0, emptyCameraItem);
        } else {
            MediaItem cameraItem = new MediaItem();
            cameraItem.type = GalleryAdapter.MEDIA_TYPE_CAMERA;
            currentMedia.add(0, cameraItem);
        }

        // items is assigned before setAdapter, so the first layout pass sees the full list without
        // a notify call.
        adapter.items = currentMedia;
        recyclerView.setAdapter(adapter);
    }
}
