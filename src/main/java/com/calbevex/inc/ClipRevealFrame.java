/*
 * A FrameLayout that can draw its children only inside a circle, for a circular reveal effect.
 * While clipOutLines is off, drawing is the normal FrameLayout drawing. While it is on, draw clips
 * the canvas to the circle at revealCenterX/revealCenterY of revealRadius. setClipRadius changes
 * the radius and invalidates the view, so animating the radius grows or shrinks the visible area.
 */
package com.calbevex.inc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ClipRevealFrame
        extends FrameLayout {

    boolean clipOutLines;

    float revealRadius;

    float revealCenterX;

    float revealCenterY;

    private Path clipPath;

    public ClipRevealFrame(Context context) {
        super(context);
        init();
    }

    public ClipRevealFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipRevealFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clipPath = new Path();

        clipOutLines = false;
    }

    @Override
    public void draw(Canvas canvas) {

        if (!clipOutLines) {
            super.draw(canvas);
            return;
        }

        // The canvas state is saved before clipping and restored after the children draw, so the
        // clip does not affect anything drawn later on the same canvas.
        int state = canvas.save();

        // The path is reused across frames and reset first, so it holds only the circle for the
        // current radius and center.
        clipPath.reset();
        clipPath.addCircle(revealCenterX, revealCenterY, revealRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);

        super.draw(canvas);

        canvas.restoreToCount(state);

    }

    public void setClipOutLines(boolean clip) {
        this.clipOutLines = clip;
    }

    public void setClipRadius(float radius) {
        this.revealRadius = radius;
        invalidate();
    }
}
