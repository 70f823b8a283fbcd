/*
 * Scales a bitmap just enough to fill the requested size while keeping its proportions, then cuts
 * the middle out. For example, 200x100 into 100x100 gives scales 0.5 and 1.0, keeps 1.0, leaves
 * 200x100, and crops from x=50, y=0.
 */
package com.calbevex.inc.Utilities;

import android.graphics.Bitmap;

public final class BitmapCropper {
    // Scales the bitmap to cover the target size, then crops the centre.
    public static Bitmap centerCrop(Bitmap source, int destWidth, int destHeight) {
        Bitmap result;
        // A null source gives a null result rather than an exception.
        if (source == null) {
            result = null;
        } else {
            int width = source.getWidth();
            int height = source.getHeight();
            float scaleX = ((float) destWidth) / width;
            float scaleY = ((float) destHeight) / height;
            // Keeps the larger of the two ratios, so both scaled sides reach at least the target;
            // on a tie scaleY is copied, which is the same value.
            if (!(scaleX > scaleY)) {
                scaleX = scaleY;
            }
            // The one chosen factor is applied to both sides to keep the aspect ratio; false turns
            // off bilinear filtering when resizing.
            Bitmap scaled = Bitmap.createScaledBitmap(source, Math.round(((float) source.getWidth()) * scaleX), Math.round(scaleX * ((float) source.getHeight())), false);
            int scaledWidth = scaled.getWidth();
            int scaledHeight = scaled.getHeight();
            int extraWidth = scaledWidth - destWidth;
            int extraHeight = scaledHeight - destHeight;
            int dstX;
            // The overflow is split evenly, so the crop window sits in the centre of the scaled
            // image.
            if (extraWidth > 0) {
                dstX = extraWidth / 2;
            } else {
                dstX = extraWidth;
            }
            int dstY;
            if (extraHeight > 0) {
                dstY = extraHeight / 2;
            } else {
                dstY = extraHeight;
            }
            result = Bitmap.createBitmap(scaled, dstX, dstY, destWidth, destHeight);
        }
        return result;
    }
}
