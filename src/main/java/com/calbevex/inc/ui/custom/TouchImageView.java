/*
 * Pinch and drag gestures both change one matrix. The first pinch copies the view's fitted image
 * matrix and switches to MATRIX scaling. After that, scales and translations are applied to the
 * copy. zoom holds the total scale relative to the fitted size, and both the clamp and the pan
 * check read it.
 */
package com.calbevex.inc.ui.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that a pinch zooms, from the fitted size up to four times it, and a drag pans
 * while zoomed in.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector panDetector;
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so zoom stays between 1 and MAX_ZOOM. Example: at zoom 3 a raw
                // factor of 2 is cut to 4/3 and zoom becomes 4. At zoom 1.5 a raw 0.5 is raised to
                // 1/1.5 and zoom returns to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                // The fitted placement is where zooming starts from.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoomMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom *= factor;
                // Scales about the fingers' focus point, so the spot under the fingers stays put.
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoomMatrix);
                return true;
            }
        });
        panDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoom > 1f) {
                    // Scroll distances are the previous position minus the current one, so they
                    // are negated to move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(zoomMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        panDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        return true;
    }
}
