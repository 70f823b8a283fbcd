/*
 * Full-screen camera screen that shows a live preview, lets the user switch between back and front
 * cameras and cycle the flash, and turns a captured frame into a saved profile or cover image.
 * onResume opens the camera, surfaceCreated attaches it to the SurfaceView, and onPause or
 * surfaceDestroyed release it. The flip thread, onPause and onResume all lock on the activity and
 * share the camera, cameraFacing and isPaused fields. Each preview frame is kept in
 * lastPreviewFrame. The shutter hands that frame to PhotoCaptureCallback, which computes crop
 * fractions from the circle overlay and starts ProcessImageTask. The task rotates the frame using
 * deviceOrientation from OrientationListener, crops it unless the screen is for a cover, writes it
 * to external storage and shows it, and the accept button returns the stored path to the caller.
 */
package com.calbevex.inc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.calbevex.inc.Utilities.CircleOverlayView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ProfileImgCamActivity extends BaseActivity implements Camera.AutoFocusCallback, Camera.PreviewCallback, SurfaceHolder.Callback
{
    private static final String TAG = ProfileImgCamActivity.class.getCanonicalName();
    Camera camera;
    private SurfaceView previewSurface;
    SurfaceHolder surfaceHolder;
    /**
     * Holds the CameraInfo facing constant of the open camera; the flip handler reads it to choose
     * the other camera, and the capture path passes it as the camera id for the CameraInfo lookup.
     */
    int cameraFacing;
    /**
     * The shutter clears readyToCapture and ProcessImageTask.onPostExecute sets it again, so only
     * one capture is processed at a time; the check methods only ever set hasBackCamera and
     * hasFrontCamera to true.
     */
    private boolean hasBackCamera, hasFrontCamera, readyToCapture = true, hasFlash;
    private ImageButton flashButton, shutterButton, flipCameraButton;
    private CircleImageView croppedImage;
    private CircleOverlayView overlayView;
    boolean isForCover;
    private OrientationListener orientationListener;
    /**
     * Newest preview buffer from onPreviewFrame; it is null until the first frame arrives, and it
     * is what the shutter hands to processing.
     */
    private byte[] lastPreviewFrame;
    private ProgressBar progressBar;
    /**
     * Written only while holding the activity lock, the same lock the flip thread takes before
     * reading it.
     */
    private boolean isPaused;

    /**
     * Path of the last image written by ProcessImageTask, or empty when nothing was saved or
     * saving failed; the accept button returns it as the accepted_image_path extra.
     */
    String savedImagePath = "";
    String flashMode = "";
    /**
     * Holds one of the Surface.ROTATION_ values, written by OrientationListener and read when a
     * captured frame is rotated.
     */
    public int deviceOrientation = 0;

    /**
     * Returns a new bitmap turned by the given degrees, with filtering on; createBitmap sizes the
     * result to the rotated bounds, so a 640x480 image turned 90 degrees comes back 480x640.
     */
    public static Bitmap rotateBitmap(Bitmap original, float degrees)
    {
        final Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
    }

    /**
     * Cuts a square using fractions of the bitmap: left is a fraction of the width, top a fraction
     * of the height, and the side is cropSize times the width. Negative left or top becomes 0 and
     * a size above 1 becomes 1; nothing else is clamped, so a square running past an edge makes
     * createBitmap throw. Example: 1000x800 with top 0.2, left 0.1 and size 0.5 gives a 500x500
     * square at (100, 160).
     */
    static Bitmap cropBitmap(final Bitmap original, final float cropTop, final float cropLeft, final float cropSize)
    {
        float left = cropLeft < 0 ? 0 : cropLeft;
        float top = cropTop < 0 ? 0 : cropTop;
        float size = cropSize > 1 ? 1 : cropSize;

        float dx = original.getWidth() * size;
        float dy = original.getHeight() * top;

        return Bitmap.createBitmap(original, (int)(original.getWidth() * left), (int)dy, (int)dx, (int)dx);
    }

    /**
     * Sets the preview rotation so the image stays upright for the current display rotation,
     * combining the sensor's mounting angle from CameraInfo with the display rotation in degrees.
     */
    public static void setCameraDisplayOrientation(final Activity activity, int cameraId, final android.hardware.Camera camera)
    {
        final android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);

        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation)
        {
            case Surface.ROTATION_0:
            {
                degrees = 0;
            }
            break;
            case Surface.ROTATION_90:
            {
                degrees = 90;
            }
            break;
            case Surface.ROTATION_180:
            {
                degrees = 180;
            }
            break;
            case Surface.ROTATION_270:
            {
                degrees = 270;
            }
            break;
        }

        // Front cameras add the two angles and then negate the sum because their preview is
        // mirrored: sensor 270 with display 90 gives (270+90)%360 = 0, then (360-0)%360 = 0. Back
        // cameras subtract instead: sensor 90 with display 90 gives 0, and with display 0 gives
        // 90.
        int result;
        if (info.facing == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT)
        {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else
        {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
    }


    /**
     * Sets the flash button's icon from the mode the camera reports. String.valueOf turns a null
     * mode into "null", which matches no case and leaves the auto icon. With no open camera the
     * button is left unchanged.
     */
    private void updateFlashIcon()
    {
        int iconResId = R.drawable.flash_auto_on;

        if (camera != null)
        {
            switch (String.valueOf(camera.getParameters().getFlashMode()))
            {
                case Camera.Parameters.FLASH_MODE_AUTO:
                {
                    iconResId = R.drawable.flash_auto_on;
                }
                break;
                case Camera.Parameters.FLASH_MODE_OFF:
                {
                    iconResId = R.drawable.flash_off;
                }
                break;
                case Camera.Parameters.FLASH_MODE_ON:
                {
                    iconResId = R.drawable.flash_on;
                }
                break;
            }

            flashButton.setBackgroundResource(iconResId);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_img_camera);
        // When this is true, ProcessImageTask skips the circular crop and keeps the whole rotated
        // frame.
        isForCover = getIntent().getBooleanExtra("BUNDLE_PARAM_KEY_IS_FOR_COVER", false);

        overlayView = (CircleOverlayView)findViewById(R.id.bluredImageView);
        (findViewById(R.id.cancel_camera_screen)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                finish();
            }
        });
        progressBar = (ProgressBar)findViewById(R.id.progress_bar);

        (findViewById(R.id.accept_photo)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                // Returns whatever savedImagePath holds at tap time, which is an empty string if
                // no capture has been saved yet.
                Intent returnIntent = new Intent();
                returnIntent.putExtra("accepted_image_path", savedImagePath);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });

        // Created and enabled here. onPause disables it and sets the field to null, and onResume
        // recreates it only when the field is null, so a single listener is active at a time.
        orientationListener = new OrientationListener(this);
        orientationListener.enable();

        croppedImage = (CircleImageView)findViewById(R.id.img_cropped);

        flashButton = (ImageButton)findViewById(R.id.btn_flash);

        shutterButton = (ImageButton)findViewById(R.id.btn_shutter);
        flipCameraButton = (ImageButton)findViewById(R.id.btn_flipCam);
        flipCameraButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The switch runs on a new thread so that opening a camera stays off the UI
                // thread. It locks the activity, the same lock onPause and onResume use, so a flip
                // cannot interleave with the camera being released or opened there.
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        synchronized (ProfileImgCamActivity.this)
                        {
                            // A flip that runs after the screen paused does not open a camera.
                            if (isPaused)
                            {
                                return;
                            }
                            // The current camera is released before the other one is opened, so
                            // only one is held at a time; if the target facing does not exist, the
                            // method returns and nothing changes.
                            if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                            {
                                //if the  front camera is open
                                boolean hasBackCamera = checkBackCamera();
                                if (!hasBackCamera)
                                {
                                    return;
                                }
                                //release the current camera
                                if (camera != null)
                                {
                                    camera.stopPreview();
                                    camera.release();
                                }

                                //open the back camera
                                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                                // Unlike surfaceCreated, which sets a fixed 90 degrees, this path
                                // computes the orientation from the display rotation.
                                setCameraDisplayOrientation(ProfileImgCamActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
                                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                                // flashMode takes the new camera's default, so a flash choice made
                                // on the previous camera is not carried over.
                                flashMode = camera.getParameters().getFlashMode();
                            } else if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK)
                            {
                                boolean hasFrontCamera = checkFrontCamera();
                                if (!hasFrontCamera)
                                {
                                    return;
                                }
                                //if the back camera is open
                                if (camera != null)
                                {
                                    camera.stopPreview();
                                    camera.release();
                                }

                                //open front camera
                                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                                setCameraDisplayOrientation(ProfileImgCamActivity.this, Camera.CameraInfo.CAMERA_FACING_FRONT, camera);
                                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                flashMode = camera.getParameters().getFlashMode();
                            }


                            // The new camera is attached to the same surface and given this
                            // activity as its preview callback, so frames keep flowing into
                            // lastPreviewFrame.
                            try
                            {
                                camera.setPreviewDisplay(surfaceHolder);   //set the surface to be used for live preview
                                camera.setPreviewCallback(ProfileImgCamActivity.this);
                                camera.startPreview();
                            } catch (IOException ex)
                            {
                                // On failure the camera is released and set to null, so the
                                // shutter and flash handlers, which check for null, do nothing.
                                camera.release();
                                camera = null;
                            }
                        }
                    }
                }.start();
            }
        });
        shutterButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // readyToCapture is cleared before takePicture, so repeated taps start no second
                // capture until the current one is processed. Only the JPEG callback is given, and
                // it is built with the preview frame held at tap time; that frame, not the JPEG
                // bytes, is what gets processed.
                if (readyToCapture && camera != null)
                {
                    readyToCapture = false;
                    camera.takePicture(null, null, null, new PhotoCaptureCallback(lastPreviewFrame));
                }
            }
        });

        //Add surface listener
        previewSurface = (SurfaceView)findViewById(R.id.surface_view);
        // The holder calls surfaceCreated once the surface exists, and that is where the open
        // camera is attached.
        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);

        RelativeLayout flash = (RelativeLayout)findViewById(R.id.flash);
        // Without flash hardware the flash control is hidden, and onResume skips the icon update.
        hasFlash = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash)
        {
            flash.setVisibility(View.GONE);
        }
        flash.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View view)
            {
                // if camera object is not null then proceed
                if (camera != null)
                {
                    //get the camera parameters
                    Camera.Parameters params = camera.getParameters();
                    // cycle the flash mode: off -> auto -> on -> off
                    switch (String.valueOf(params.getFlashMode()))
                    {
                        case Camera.Parameters.FLASH_MODE_OFF:
                        {
                            flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                            params.setFlashMode(flashMode);
                            camera.setParameters(params);
                            flashButton.setBackgroundResource(R.drawable.flash_auto_on);
                        }
                        break;
                        case Camera.Parameters.FLASH_MODE_ON:
                        {
                            flashMode = Camera.Parameters.FLASH_MODE_OFF;
                            params.setFlashMode(flashMode);
                            camera.setParameters(params);
                            flashButton.setBackgroundResource(R.drawable.flash_off);
                        }
                        break;
                        case Camera.Parameters.FLASH_MODE_AUTO:
                        {
                            flashMode = Camera.Parameters.FLASH_MODE_ON;
                            params.setFlashMode(flashMode);
                            camera.setParameters(params);
                            flashButton.setBackgroundResource(R.drawable.flash_on);
                        }
                        break;
                    }
                }
                // Re-reads the mode from the camera, so the icon shows the mode the camera reports
                // after the change; a mode outside the three cases is left untouched above.
                updateFlashIcon();
            }
        });
    }

    /**
     * Autofocus results are not used here.
     */
    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The preview callback is removed before stopping, so no frame arrives for a released
        // camera. The camera is released while the screen is away, and isPaused, set under the
        // lock, keeps a pending flip thread from reopening it.
        synchronized (this)
        {
            isPaused = true;
            if (camera != null)
            {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        }

        // Disabled and set to null here, so onResume creates a fresh listener.
        if (orientationListener != null)
        {
            orientationListener.disable();
            orientationListener = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera)
    {
        // Keeps only a reference to the newest buffer; the shutter passes whichever frame is
        // stored at tap time.
        lastPreviewFrame = data;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // On the first resume the listener created in onCreate is still set, so no second one is
        // added.
        if (orientationListener == null)
        {
            orientationListener = new OrientationListener(this);
            orientationListener.enable();
        }

        // The back camera is preferred, and the front one is opened only when no back camera is
        // reported. With neither camera, camera stays null and the later null checks skip all
        // camera work.
        synchronized (this)
        {
            isPaused = false;
            if (checkBackCamera())
            {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                flashMode = camera.getParameters().getFlashMode();
            } else if (checkFrontCamera())
            {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                flashMode = camera.getParameters().getFlashMode();
            }
        }

        // Applied only when the camera lists continuous picture focus. The parameters are a copy
        // and take effect only through setParameters.
        if (camera != null && camera.getParameters().getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
        {
            Camera.Parameters focusParams = camera.getParameters();
            focusParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(focusParams);
        }

        shutterButton.setVisibility(View.VISIBLE);
        flipCameraButton.setVisibility(View.VISIBLE);

        if (hasFlash)
        {
            updateFlashIcon();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
    }

    /**
     * Attaches the open camera to the new surface, sizes the SurfaceView to the preview's aspect
     * ratio in portrait, picks a picture size and starts the preview; with no open camera it does
     * nothing.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            if (camera != null)
            {
                camera.setPreviewDisplay(surfaceHolder);   //set the surface to be used for live preview
                camera.setPreviewCallback(this);
                Camera.Size previewSizeDef = camera.getParameters().getPreviewSize();
                // Preview sizes are landscape, so with the fixed 90 degree rotation the view keeps
                // the full surface height and takes height / ratio as its width. A 1280x720
                // preview on a 1920-pixel-tall surface gives a ratio of 1.78 and a width of 1080.
                float ratio = (float)previewSizeDef.width / previewSizeDef.height;
                final int screenWidth = previewSurface.getWidth();
                final int screenHeight = previewSurface.getHeight();
                ViewGroup.LayoutParams previewSurfaceRatio = previewSurface.getLayoutParams();
                camera.setDisplayOrientation(90);
                previewSurfaceRatio.height = screenHeight;
                previewSurfaceRatio.width = (int)(screenHeight / ratio);
                // Set the dimension of picture to be taken
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int defaultPictureWidth = camera.getParameters().getPictureSize().width;
                int defaultPictureHeight = camera.getParameters().getPictureSize().height;
                int maxPictureWidth = (int)(((float)screenHeight) / ratio);
                // Takes the first supported size whose width is at most the derived width and
                // whose height is at most the surface height. The camera supplies the list's
                // order, so this need not be the largest fit. If no size fits, the current picture
                // size is kept.
                for (Camera.Size size : camera.getParameters().getSupportedPictureSizes())
                {
                    if (size.width <= maxPictureWidth && size.height <= screenHeight)
                    {
                        defaultPictureWidth = size.width;
                        defaultPictureHeight = size.height;
                        break;
                    }
                }
                previewSurface.setLayoutParams(previewSurfaceRatio);
                Camera.Parameters prms = camera.getParameters();
                prms.setPictureSize(defaultPictureWidth, defaultPictureHeight);
                camera.setParameters(prms);
                camera.startPreview();   //start preview rolling
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Releases the camera when the surface goes away; after onPause the field is already null, so
     * nothing happens.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0)
    {
        if (camera != null)
        {
            //stop the preview
            camera.stopPreview();
            camera.setPreviewCallback(null);
            //release the camera
            camera.release();
            //unbind the camera from this object
            camera = null;
        }
    }

    /**
     * Scans each camera's CameraInfo and stops at the first back-facing one. The field is only
     * ever set to true, so it also reports a camera found on an earlier call.
     */
    final boolean checkBackCamera()
    {
        int camerasCount = Camera.getNumberOfCameras();
        for (int i = 0; i < camerasCount; i++)
        {
            Camera.CameraInfo frontCamera = new Camera.CameraInfo();
            Camera.getCameraInfo(i, frontCamera);
            if (frontCamera.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
            {
                hasBackCamera = true;
                break;
            }
        }
        return (hasBackCamera);
    }

    /**
     * Same scan as checkBackCamera, but for a front-facing camera, with the same keep-true field.
     */
    final boolean checkFrontCamera()
    {
        int camerasCount = Camera.getNumberOfCameras();
        for (int i = 0; i < camerasCount; i++)
        {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            int cameraType = cameraInfo.facing;
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                hasFrontCamera = true;
                break;
            }
        }

        return hasFrontCamera;
    }

    /**
     * Callback for photo capture
     */
    private final class PhotoCaptureCallback implements Camera.PictureCallback
    {
        /**
         * The preview frame held when the shutter was tapped; onPictureTaken processes it and does
         * not use the JPEG bytes the camera delivers.
         */
        byte[] photoData;

        PhotoCaptureCallback(byte[] photoData)
        {
            this.photoData = photoData;
        }

        @Override
        public void onPictureTaken(byte[] bytes, Camera camera)
        {
            // Width and height come from the preview size because the stored data is an NV21
            // preview frame, which must be decoded at the size it was produced.
            Camera.Parameters cameraParameters = camera.getParameters();
            final int width = cameraParameters.getPreviewSize().width;
            final int height = cameraParameters.getPreviewSize().height;

            // Crop fractions come from the circle overlay relative to the SurfaceView. Left is the
            // overlay's x offset over the view width. Size is the diameter over the view width
            // plus twice the view's x. Top is the y offset minus the view's y, over twice the view
            // height. Example: a 540-pixel circle on a 1080-wide view at x 0 gives a size of 0.5.
            final float cropTop = ((float)overlayView.getYOffset() - previewSurface.getY()) / (previewSurface.getHeight() * 2);
            final float cropLeft = ((float)overlayView.getXOffset() - 0) / previewSurface.getWidth();
            final float cropSize = (float)overlayView.getDiameter() / (previewSurface.getWidth() + previewSurface.getX() * 2);

            final ProcessImageTask processImageTask = new ProcessImageTask(cameraFacing, width, height, cropTop, cropLeft, cropSize);
            processImageTask.execute(photoData);

            //Re-start the Camera - refresh
            try
            {
                // The preview stops after takePicture, so it is restarted here to keep frames
                // coming for the next capture; if that fails, the preview stays stopped.
                camera.startPreview();
            } catch (Exception e)
            {
                // preview could not be restarted; nothing else to do
            }
        }
    }


    /**
     * Process the image data
     */
    private final class ProcessImageTask extends AsyncTask
    {
        private int cameraId;
        private int imageWidth;
        private int imageHeight;
        /**
         * These initial values are computed while the task is built and then overwritten by the
         * constructor, so the fractions passed in are the ones used.
         */
        float cropTop = ((float)overlayView.getYOffset() - previewSurface.getY()) / (previewSurface.getHeight() * 2);
        float cropLeft = ((float)overlayView.getXOffset() - 0) / previewSurface.getWidth();
        float cropSize = (float)overlayView.getDiameter() / (previewSurface.getWidth() + previewSurface.getX() * 2);

        ProcessImageTask(int cameraId, int imageWidth, int imageHeight, float cropTop, float cropLeft, float cropSize)
        {
            this.cameraId = cameraId;
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.cropTop = cropTop;
            this.cropLeft = cropLeft;
            this.cropSize = cropSize;
        }

        @Override
        protected Bitmap doInBackground(Object[] params)
        {
            byte[] imageData = (byte[])params[0];

            //Decode the image data
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // BitmapFactory cannot read NV21, so the whole frame is compressed to JPEG at quality
            // 100 and those bytes are decoded into a Bitmap.
            Rect rect = new Rect(0, 0, imageWidth, imageHeight);
            YuvImage img = new YuvImage(imageData, ImageFormat.NV21, imageWidth, imageHeight, null);
            img.compressToJpeg(rect, 100, outputStream);
            Bitmap bMap = BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.size());

            //deviceOrientation values: 0 to 3 stand for a device rotation of 0, 90, 180 and 270 degrees
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rotation = 0;

            switch (deviceOrientation)
            {
                case 0:
                {
                    rotation = 0;
                }
                break;
                case 1:
                {
                    rotation = 90;
                }
                break;
                case 2:
                {
                    rotation = 180;
                }
                break;
                case 3:
                {
                    rotation = 270;
                }
                break;
            }

            // Front cameras add the device rotation to the sensor angle, and back cameras subtract
            // it. Example: a back sensor at 90 with deviceOrientation 0 gives 90; with
            // deviceOrientation 3, which is 270 degrees, it gives (90-270+360)%360 = 180.
            float image_orientation = 0;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
            {
                image_orientation = (rotation + info.orientation) % 360;
            } else
            {
                image_orientation = (info.orientation - rotation + 360) % 360;
            }

            Bitmap finalImage;
            //Process the Image
            try
            {
                // Rotation and crop share one catch. Any failure, such as a crop square running
                // past the bitmap edge, makes the task return null; onPostExecute then shows no
                // image but still re-enables capture.
                finalImage = rotateBitmap(bMap, image_orientation);
                if (!isForCover)
                {
                    finalImage = cropBitmap(finalImage, cropTop, cropLeft, cropSize);
                }
            } catch (Exception ex)
            {
                return null;
            }

            //Save the processed image
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The image is encoded as PNG at full quality, and those bytes go to a
                // timestamp-named file in the Rings/temp folder of external storage, with missing
                // folders created first.
                finalImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                byte[] imgData = bytes.toByteArray();

                try
                {
                    String path = Environment.getExternalStorageDirectory().toString() + "/Rings/temp/" + System.currentTimeMillis() + ".jpg";
                    File file = new File(path);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    // The stream is closed in finally so a failed write does not leave it open,
                    // and savedImagePath is set only after the write completes.
                    FileOutputStream outputStream1 = new FileOutputStream(path);
                    try
                    {
                        outputStream1.write(imgData);
                    } finally
                    {
                        outputStream1.close();
                    }
                    savedImagePath = path;
                } catch (FileNotFoundException e)
                {
                    // Any failure clears savedImagePath, so accepting returns an empty path rather
                    // than an older one.
                    e.printStackTrace();
                    savedImagePath = "";
                } catch (IOException e)
                {
                    e.printStackTrace();
                    savedImagePath = "";
                }

            } catch (Exception ex)
            {
                // the processed image is still shown even if saving failed
                savedImagePath = "";
            }

            return finalImage;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the spinner shows while the frame is
            // processed.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Object o)
        {
            // Runs on the UI thread: it shows the result, which may be null, re-enables the
            // shutter and hides the spinner.
            Bitmap image = (Bitmap)o;
            super.onPostExecute(image);
            croppedImage.setImageBitmap(image);
            readyToCapture = true;
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Listener for changes in device orientation
     */
    private final class OrientationListener extends OrientationEventListener
    {

        public OrientationListener(Context context)
        {
            super(context);
        }

        /**
         * Maps the reported angle to a Surface rotation constant. 45 to 134 gives ROTATION_270,
         * 135 to 224 gives ROTATION_180, and 225 to 315 stays at ROTATION_90. Below 45 or above
         * 315 gives ROTATION_0. Example: 100 degrees gives ROTATION_270 and 330 gives ROTATION_0.
         * Unknown readings leave the previous value in place.
         */
        @Override
        public void onOrientationChanged(int orientation)
        {
            if (orientation != ORIENTATION_UNKNOWN)
            {
                deviceOrientation = Surface.ROTATION_90;
                if ((orientation >= 45) && (orientation <= 315))
                {
                    if (orientation < 135)
                    {
                        deviceOrientation = Surface.ROTATION_270;
                    } else if (orientation < 225)
                    {
                        deviceOrientation = Surface.ROTATION_180;
                    }
                } else
                {
                    deviceOrientation = Surface.ROTATION_0;
                }
            }
        }
    }
}
