/*
 * Lets Universal Image Loader show a bitmap in an ImageView as a rounded rectangle with a 45 pixel
 * corner radius. display reads the view's size and scale type, and createRoundedBitmapParams works
 * out which part of the bitmap to show (source rectangle) and where (destination rectangle).
 * RoundedBitmapDrawable paints the bitmap through a BitmapShader with drawRoundRect. When the
 * drawable gets its bounds, onBoundsChange replaces the destination with those bounds and maps the
 * source rectangle onto it.
 */
package com.calbevex.inc.Utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Displays a bitmap with rounded corners, placed in the view according to its scale type.
 */
public final class RoundedBitmapDisplayer implements com.nostra13.universalimageloader.core.display.BitmapDisplayer {

    /**
     * Radius in pixels, used for both corner axes.
     */
    protected final int cornerRadius = 45;
    /**
     * Inset from each edge of the drawable bounds, applied in onBoundsChange.
     */
    protected final int margin = 0;

    /**
     * Accepts only an ImageViewAware, whose wrapped view is cast to ImageView; any other wrapper
     * throws IllegalArgumentException.
     */
    @Override
    public final void display(Bitmap bitmap, com.nostra13.universalimageloader.core.imageaware.ImageAware imageAware, com.nostra13.universalimageloader.core.assist.LoadedFrom loadedFrom) {
        if (imageAware instanceof com.nostra13.universalimageloader.core.imageaware.ImageViewAware) {
            ImageView imageView = (ImageView) imageAware.getWrappedView();
            int width = imageView.getWidth();
            int height = imageView.getHeight();
            ImageView.ScaleType scaleType = imageView.getScaleType();
            DisplayParams displayParams = createRoundedBitmapParams(bitmap, width, height, scaleType);
            imageAware.setImageDrawable(new RoundedBitmapDrawable(displayParams.bitmap, displayParams.srcRect, displayParams.dstRect, displayParams.cornerRadius, displayParams.margin));
        } else {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
    }

    private DisplayParams createRoundedBitmapParams(Bitmap bitmap, int width, int height, ImageView.ScaleType scaleType) {
        int cornerRadius = this.cornerRadius;
        int margin = this.margin;
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // A view not yet laid out reports 0, so the bitmap's own size stands in.
        if (width <= 0) {
            width = bitmapWidth;
        }
        if (height <= 0) {
            height = bitmapHeight;
        }
        RectF srcRectF, dstRectF;
        switch (scaleType) {
            // The whole bitmap is stretched over the whole view, ignoring aspect ratio.
            case FIT_XY:
                srcRectF = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
                dstRectF = new RectF(0f, 0f, width, height);
                break;

            case CENTER_INSIDE: {
                int displayWidth, displayHeight;
                // Example: view 200x100, bitmap 400x400. The view ratio 2 exceeds 1, so the height
                // is capped at 100, the width becomes 400/(400/100) = 100, and centering gives
                // destination (50, 0, 150, 100). min keeps the bitmap from being scaled up.
                if ((float) width / height > (float) bitmapWidth / bitmapHeight) {
                    displayHeight = Math.min(height, bitmapHeight);
                    displayWidth = (int) (bitmapWidth / ((float) bitmapHeight / displayHeight));
                } else {
                    displayWidth = Math.min(width, bitmapWidth);
                    displayHeight = (int) (bitmapHeight / ((float) bitmapWidth / displayWidth));
                }
                int displayOffsetX = (width - displayWidth) / 2;
                int displayOffsetY = (height - displayHeight) / 2;
                srcRectF = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
                dstRectF = new RectF(displayOffsetX, displayOffsetY, displayWidth + displayOffsetX, displayHeight + displayOffsetY);
            }
            break;

            case CENTER_CROP: {
                // crop the part of the bitmap that has the view's aspect ratio
                int sourceWidth, sourceHeight;
                int sourceOffsetX = 0;
                int sourceOffsetY;
                // Example: view 200x100, bitmap 400x400. The view is wider, so the source keeps
                // the full width, height 100*(400/200) = 200 and offset (400-200)/2 = 100, giving
                // source (0, 100, 400, 300) and destination (0, 0, 200, 100).
                if ((float) width / height > (float) bitmapWidth / bitmapHeight) {
                    sourceHeight = (int) (height * ((float) bitmapWidth / width));
                    sourceOffsetY = (bitmapHeight - sourceHeight) / 2;
                    sourceWidth = bitmapWidth;
                } else {
                    sourceWidth = (int) (width * ((float) bitmapHeight / height));
                    sourceOffsetX = (bitmapWidth - sourceWidth) / 2;
                    sourceOffsetY = 0;
                    sourceHeight = bitmapHeight;
                }
                int displayWidth = Math.min(width, bitmapWidth);
                int displayHeight = Math.min(height, bitmapHeight);
                srcRectF = new RectF(sourceOffsetX, sourceOffsetY, sourceOffsetX + sourceWidth, sourceHeight + sourceOffsetY);
                dstRectF = new RectF(0f, 0f, displayWidth, displayHeight);
            }
            break;

            case CENTER:
            case MATRIX: {
                int displayWidth = Math.min(width, bitmapWidth);
                int displayHeight = Math.min(height, bitmapHeight);
                // Both modes show an unscaled window, centred in the bitmap and no larger than the
                // view: a 100x100 view over a 300x200 bitmap gives source (100, 50, 200, 150).
                int displayOffsetX = (bitmapWidth - displayWidth) / 2;
                int displayOffsetY = (bitmapHeight - displayHeight) / 2;
                srcRectF = new RectF(displayOffsetX, displayOffsetY, displayOffsetX + displayWidth, displayOffsetY + displayHeight);
                dstRectF = new RectF(0f, 0f, displayWidth, displayHeight);
            }
            break;

            default:
                // scale the whole bitmap to fit inside the view
                if ((float) width / height > (float) bitmapWidth / bitmapHeight) {
                    width = (int) (bitmapWidth / ((float) bitmapHeight / height));
                } else {
                    height = (int) (bitmapHeight / ((float) bitmapWidth / width));
                }
                srcRectF = new RectF(0f, 0f, bitmapWidth, bitmapHeight);
                dstRectF = new RectF(0f, 0f, width, height);
                break;
        }
        return new DisplayParams(bitmap, srcRectF, dstRectF, cornerRadius, margin);
    }

    public static final class RoundedBitmapDrawable extends Drawable {

        protected final float radius;
        protected final int margin;

        protected RectF dstRect = new RectF();
        protected RectF srcRect;

        protected final BitmapShader shader;
        protected final Paint paint;

        /**
         * The dstRect passed in is kept and later overwritten in place by onBoundsChange.
         */
        public RoundedBitmapDrawable(Bitmap bitmap, RectF srcRect, RectF dstRect, int cornerRadius, int margin) {
            this.dstRect = dstRect;
            this.srcRect = srcRect;
            radius = cornerRadius;
            this.margin = margin;

            // CLAMP repeats the edge pixels if the mapped area reaches past the bitmap, instead of
            // tiling it.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public final void draw(Canvas canvas) {
            // Drawing the rounded rectangle with the shader paint shows only the part of the
            // bitmap inside the curved corners.
            canvas.drawRoundRect(dstRect, radius, radius, paint);
        }

        @Override
        public final void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public final void setColorFilter(ColorFilter cf) {
            paint.setColorFilter(cf);
        }

        @Override
        public final int getOpacity() {
            // The corners leave transparent pixels, so the drawable is never reported as opaque.
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        protected final void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // From here on, the destination is the bounds inset by margin; the rectangle computed
            // for the scale type is no longer used for drawing.
            dstRect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
            Matrix shaderMatrix = new Matrix();
            // FILL stretches the source region to cover the destination exactly, which can change
            // its aspect ratio.
            shaderMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }
    }

    /**
     * Carries the computed values from createRoundedBitmapParams to the drawable constructor.
     */
    private final class DisplayParams {
        Bitmap bitmap;
        RectF srcRect, dstRect;
        int cornerRadius, margin;

        public DisplayParams(Bitmap bitmap, RectF srcRect, RectF dstRect, int cornerRadius, int margin) {
            this.bitmap = bitmap;
            this.srcRect = srcRect;
            this.dstRect = dstRect;
            this.cornerRadius = cornerRadius;
            this.margin = margin;
        }
    }
}
