package com.calbevex.inc.ui;

import android.content.Context;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Utilities.ResultListener;
import com.calbevex.inc.imageloader.io.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Hosts a camera preview and fits it to the view. setCamera stores the camera, reads its supported
 * preview sizes and binds it to the SurfaceView's holder. onMeasure then picks the supported size
 * closest to the view's aspect ratio and height, and onLayout centres the first child scaled to
 * it. The surface callbacks bind the display, resize the surface and start the preview on changes,
 * and stop it on destruction, while PictureSaver restarts the preview after a shot and saves the
 * JPEG.
 */
public final class CameraPreview extends ViewGroup implements SurfaceHolder.Callback {
    private final String TAG = "Preview";

    public Camera camera;
    SurfaceView surfaceView;
    SurfaceHolder holder;
    /**
     * Chosen in onMeasure and read by onLayout; null before sizes are known or when the camera
     * lists none.
     */
    Camera.Size previewSize;
    List<Camera.Size> supportedSizes;
    public boolean canTakePicture = true;
    private ResultListener pickCameraListener;
    SizeChangedListener sizeChangedListener;

    /**
     * Registers as the callback on the given SurfaceView's holder, so the surface lifecycle
     * methods below drive the preview.
     */
    public CameraPreview(Context context, SurfaceView sv) {
        super(context);

        surfaceView = sv;
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

    }

    /**
     * Writes the bytes to a file named after the current second in a Rings folder on external
     * storage and returns its absolute path, or null after an IOException. A second save within
     * the same second reuses the name and overwrites the first file.
     */
    public static String saveJpeg(byte[] data) {

        String output = null;
        FileOutputStream fos = null;
        try {
            String _SessionDate = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String _ImageName = Environment.getExternalStorageDirectory().toString() + "/Rings/" + _SessionDate + ".jpg";
            File file = new File(_ImageName);
            file.getParentFile().mkdirs();
            file.createNewFile();
            fos = new FileOutputStream(_ImageName);
            fos.write(data);
            fos.close();
            output = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return output;
    }


    public final SurfaceView getmSurfaceView() {
        return surfaceView;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // Runs only when the bounds changed and a child exists; the child keeps the preview's
        // aspect ratio and is centred.
        if (changed && getChildCount() > 0) {
            View child = getChildAt(0);

            final int width = r - l;
            final int height = b - t;

            int previewWidth = width;
            int previewHeight = height;
            if (previewSize != null) {
                previewWidth = previewSize.width;
                previewHeight = previewSize.height;
            }

            // Cross-multiplies to compare the view's width/height ratio with the preview's. For a
            // 1080x1920 view and a 1280x720 preview, 777600 is not greater than 2457600, so the
            // child spans the full width with height 720*1080/1280 = 607, from 656 to 1263.
            // Without a previewSize the ratios match and the child fills the view.
            if (width * previewHeight > height * previewWidth) {
                final int scaledChildWidth = previewWidth * height / previewHeight;
                child.layout((width - scaledChildWidth) / 2, 0, (width + scaledChildWidth) / 2, height);
            } else {
                final int scaledChildHeight = previewHeight * width / previewWidth;
                child.layout(0, (height - scaledChildHeight) / 2, width, (height + scaledChildHeight) / 2);
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (supportedSizes != null) {

            Camera.Size optimalSize = null;
            final double ASPECT_TOLERANCE = 0.05;
            double targetRatio = (double) width / height;

            // Try to find an size match aspect ratio and size
            if (supportedSizes != null) {
                // The first pass keeps only sizes whose width/height ratio is within 0.05 of the
                // view's and chooses the height nearest the view height; on ties the earliest
                // listed size stays.
                double minDiff = Double.MAX_VALUE;
                for (Camera.Size size : supportedSizes)
                    if (Math.abs((double) size.width / size.height - targetRatio) <= ASPECT_TOLERANCE)
                        if (Math.abs(size.height - height) < minDiff) {
                            optimalSize = size;
                            minDiff = Math.abs(size.height - height);
                        }

                // Cannot find the one match the aspect ratio, ignore the requirement
                if (optimalSize == null) {
                    // The fallback ignores the ratio: for a 1080x1920 view (ratio 0.5625), sizes
                    // 1920x1080 and 1280x720 both miss the tolerance, and their heights differ by
                    // 840 and 1200, so 1920x1080 wins.
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size size : supportedSizes)
                        if (Math.abs(size.height - height) < minDiff) {
                            optimalSize = size;
                            minDiff = Math.abs(size.height - height);
                        }
                }
            }
            previewSize = optimalSize ;
        }
    }

    /**
     * A null camera only clears the field. Binding to the holder here as well as in surfaceCreated
     * covers either order of camera arrival and surface creation.
     */
    public final void setCamera(Camera cam) {
        camera = cam;
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            supportedSizes = params.getSupportedPreviewSizes();
            requestLayout();

            if (surfaceView.getHolder() != null) {
                try {
                    camera.setPreviewDisplay(surfaceView.getHolder());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            params = camera.getParameters();
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            // Auto focus, the 90 degree display rotation and the parameters are applied only when
            // the camera lists auto focus as supported.
            if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                // set the focus mode
                params.setFocusMode("auto");
                // set Camera parameters
                camera.setDisplayOrientation(90);
                camera.setParameters(params);
            }
        }
    }

    public final void setOnViewSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public final void setPickCameraListener(ResultListener listener) {

        pickCameraListener = listener;
    }

    /**
     * The width comes from the surface height and the size's height/width ratio: a 1280x720 size
     * on a 1920-pixel-high surface gives 720/1280*1920 = 1080. Layout and listener are updated
     * only when that width differs from the current one.
     */
    final void setSurfaceSize(Camera.Size size) {

        /**
         * Support only the portrait mode by persisting the proper width/height ratio of the surface
         * in case of unsupported aspect ratio resolutions camera portions of the surface still get rendered
         */
        int width = (int)( ((float)size.height / size.width) * surfaceView.getHeight() );

        if (surfaceView.getWidth() != width) {
            surfaceView.getLayoutParams().width = width;
            surfaceView.requestLayout();
            if (sizeChangedListener != null) sizeChangedListener.onSizeChanged(width);
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // Does nothing until setCamera has supplied a camera; each change resizes the surface to
        // the camera's current preview size and starts the preview on a new thread.
        if (camera != null) {
            Camera.Parameters params = camera.getParameters();
            setSurfaceSize(params.getPreviewSize());
            requestLayout();
            camera.setParameters(params);
            new Thread(new Runnable() {
                @Override
                public final void run() {
                    camera.startPreview();
                }
            }).start();
        }

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException exception) {
            new StringBuilder("IOException caused by setPreviewDisplay() ex = ").append(exception);

        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /**
     * Uses the outer view's camera, listener and flag, not the camera passed to onPictureTaken.
     */
    public final class PictureSaver implements Camera.PictureCallback {

        @Override
        public final void onPictureTaken(byte[] data, Camera camera) {

            // The Android camera stops previewing after taking a picture, so the preview is
            // restarted before the file is written.
            CameraPreview.this.camera.startPreview();
            String path = CameraPreview.saveJpeg(data);
            // The listener hears only about successful saves. canTakePicture is reset even when
            // saving fails.
            if (pickCameraListener != null && path != null) pickCameraListener.onResult(path);
            canTakePicture = true;
        }

    }

    public interface SizeChangedListener {
        void onSizeChanged(int width);
    }
}
