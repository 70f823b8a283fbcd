/*
 * Takes a profile photo through ProfileImgCamActivity using Robolectric's camera shadow, and
 * checks that the accepted result is a square smaller than the frame. The test registers a back
 * camera, creates the preview surface by hand and draws the screen. It then feeds one preview
 * frame, presses the shutter, hands a JPEG to the camera's stored picture callback, waits for the
 * cropped view and accepts. YuvImageTestHelper is installed as a shadow for the run.
 */
package com.calbevex.inc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = YuvImageTestHelper.class)
public class ProfileImgCamActivityTest {

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    @Test
    public void takenProfilePhotoIsCroppedToTheCircleAndReturned() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // A phone's back sensor lies landscape in a portrait screen.
        back.orientation = 90;
        // The camera info is registered before launch, so the activity finds a back camera when it
        // opens one.
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, back);
        ProfileImgCamActivity activity = MainScreenTestHelper.launch(ProfileImgCamActivity.class,
                new Intent().putExtra("BUNDLE_PARAM_KEY_IS_FOR_COVER", false));
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        // Nothing in the test environment creates the surface, so each registered callback is told
        // by hand that it was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }

        // The screen is drawn, its circle with it, as a device does before the user can tap.
        View screen = activity.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));

        // The camera's preview hands the screen a frame (NV21, mid grey), and the shutter takes it.
        Camera.Size size = activity.camera.getParameters().getPreviewSize();
        // NV21 holds a full-size luma plane plus half as many bytes of chroma. A 640 by 480
        // preview therefore needs 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        shadowOf(activity.camera).invokePreviewCallback(frame);
        activity.findViewById(R.id.btn_shutter).performClick();
        // The camera device delivers the picture to the callback the shutter handed it.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The shutter's JPEG callback is read from the camera object by reflection and called
        // directly with a preview-sized JPEG.
        Camera.PictureCallback delivered = ReflectionHelpers.getField(activity.camera, "mJpegCallback");
        delivered.onPictureTaken(jpeg.toByteArray(), activity.camera);
        ImageView cropped = activity.findViewById(R.id.img_cropped);
        // The test waits until the cropped view holds a drawable with a real width before
        // accepting.
        ChatTestHelper.await(() -> cropped.getDrawable() != null && cropped.getDrawable().getIntrinsicWidth() > 0);
        activity.findViewById(R.id.accept_photo).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap photo = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("accepted_image_path"));
        // A square result smaller than the larger preview side shows the circle's crop was applied
        // rather than the whole frame being returned.
        assertEquals(photo.getWidth(), photo.getHeight());
        assertTrue(photo.getWidth() < Math.max(size.width, size.height));
    }
}
