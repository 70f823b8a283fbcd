/*
 * A LinearLayout that paints a semi-transparent layer over its children with a transparent
 * circular hole near the top centre, ringed by two stroked circles. The overlay is rendered into a
 * bitmap on the first draw after each layout and reused after that. onLayout clears the bitmap so
 * the next dispatchDraw rebuilds it at the new size. The diameter and offset getters return zero
 * until that first render.
 */
package com.calbevex.inc.Utilities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calbevex.inc.R;

public class CircleOverlayView extends LinearLayout {

    // Rendered overlay bitmap, drawn on top of the children
    public Bitmap overlayBitmap;

    // Off-screen canvas used to draw onto the overlay bitmap
    Canvas overlayCanvas;
    float radius;
    float xOffset;
    float yOffset;

    public CircleOverlayView(Context context) {
        super(context);
    }

    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * A bitmap supplied through setBluredBitmap is painted over at its own size rather than the
     * view's.
     */
    private void drawOverlay() {

        // Prepare target bitmap, reuse existing if possible
        if (overlayBitmap == null) {
            // Bitmap.createBitmap throws when width or height is zero, so this relies on layout
            // having sized the view.
            overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlayBitmap);
        } else {
            overlayCanvas = new Canvas(overlayBitmap);
        }

        // Bounds of this view
        RectF windowRect = new RectF(0, 0, getWidth(), getHeight());

        // Draw background
        Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
        int backgroundColor = getResources().getColor(R.color.semitransparent);
        eraser.setColor(backgroundColor);
        overlayCanvas.drawRect(windowRect, eraser);

        // Draw hole
        eraser.setColor(0);
        // SRC_OUT keeps the source only where the destination is empty; with a fully transparent
        // source, every pixel the circle covers becomes transparent, cutting the hole.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));

        // Integer division: a width of 1081 gives x = 540.
        float x = getWidth() / 2;
        final float scale = getResources().getDisplayMetrics().density;
        float y;
        // Only SMALL screens use the mdpi radius dimension; every other size uses the xxxhdpi one.
        int size = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;

        if (size == Configuration.SCREENLAYOUT_SIZE_SMALL){
            radius = getResources().getDimensionPixelSize(R.dimen.radius_mdpi);
            y = radius + 50;
        }
        else {
            radius = getResources().getDimensionPixelSize(R.dimen.radius_xxxhdpi);
            y = radius + 50;
        }

        // Top-left corner of the hole's bounding square; for example, width 1080 and radius 200
        // give x 540, y 250, so xOffset 340 and yOffset 50.
        xOffset = x - radius;
        yOffset = y - radius;

        overlayCanvas.drawCircle(x, y, radius, eraser);

        // The rings still use SRC_OUT and show because they lie inside the now-transparent hole:
        // at stroke 10, the radius-15 ring spans radius-20 to radius-10 and the radius-5 ring
        // spans radius-10 to radius.
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeWidth(10);
        eraser.setColor(getResources().getColor(R.color.inner_circle_color));
        overlayCanvas.drawCircle(x, y, radius - 15, eraser);

        eraser.setStrokeWidth(10);
        eraser.setColor(getResources().getColor(R.color.out_circle_color));
        overlayCanvas.drawCircle(x, y, radius - 5, eraser);

    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // Draw the overlay
        if (overlayBitmap == null) {
            drawOverlay();
        }
        // Drawn after the children so the overlay covers them.
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    public float getDiameter(){
        return radius * 2;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }


    // Always reports edit mode
    @Override
    public boolean isInEditMode(){
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Invalidate the rendered bitmap, if it exists, so it will be recreated with the new dimensions
        overlayBitmap = null;

    }

    /**
     * The bitmap must be mutable, because drawOverlay wraps it in a Canvas and paints on it in
     * place. The next onLayout drops it for a newly created one.
     */
    public void setBluredBitmap(Bitmap bitmap) {
        this.overlayBitmap = bitmap;
        drawOverlay();
        invalidate();
    }
}
