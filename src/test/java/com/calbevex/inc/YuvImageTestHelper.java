/*
 * Robolectric shadow that replaces YuvImage.compressToJpeg: it reads the luma byte of each pixel
 * in the requested rectangle from the start of the YUV data, builds a grey ARGB bitmap of the
 * rectangle's size, and JPEG-compresses it into the given stream at the given quality. The Y plane
 * fills the first width times height bytes, so chroma is never read and colour is lost.
 */
package com.calbevex.inc;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.OutputStream;

/**
 * The device's JPEG encoder for camera frames, which the host lacks: the frame's luma as a grey
 * picture of the rectangle's size.
 */
@Implements(YuvImage.class)
public class YuvImageTestHelper {

    @RealObject
    private YuvImage image;

    @Implementation
    protected boolean compressToJpeg(Rect rectangle, int quality, OutputStream stream) {
        byte[] data = image.getYuvData();
        int[] pixels = new int[rectangle.width() * rectangle.height()];
        for (int y = 0; y < rectangle.height(); y++) {
            for (int x = 0; x < rectangle.width(); x++) {
                // Row offset times image width plus column; for a 640-wide frame and a rectangle
                // at left 10, top 2, pixel (0, 0) reads index 1290. The mask turns the signed byte
                // into 0 to 255.
                int luma = data[(rectangle.top + y) * image.getWidth() + rectangle.left + x] & 0xff;
                pixels[y * rectangle.width() + x] = Color.rgb(luma, luma, luma);
            }
        }
        // Returns whatever Bitmap.compress reports, so a failed encode still shows up to the
        // caller.
        return Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.JPEG, quality, stream);
    }
}
