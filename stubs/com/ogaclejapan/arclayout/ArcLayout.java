// Replacement for ogaclejapan's ArcLayout (not served): a ViewGroup that spreads its children evenly
// along an arc around an origin point (its center, a side's middle or a corner) and can fill the arc
// with a colour. The app's attrs arc_origin (a gravity), arc_radius, arc_axisRadius and arc_color are
// read when the app's resources declare them.
package com.ogaclejapan.arclayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class ArcLayout extends ViewGroup {
    private int origin = Gravity.CENTER;
    private int radius;
    private int axisRadius = -1;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ArcLayout(Context context) {
        this(context, null);
    }

    public ArcLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = (int) (144 * context.getResources().getDisplayMetrics().density);
        int color = Color.TRANSPARENT;
        TypedArray a;
        if ((a = declared(context, attrs, "arc_origin")) != null) {
            origin = a.getInt(0, origin);
            a.recycle();
        }
        if ((a = declared(context, attrs, "arc_radius")) != null) {
            radius = a.getDimensionPixelSize(0, radius);
            a.recycle();
        }
        if ((a = declared(context, attrs, "arc_axisRadius")) != null) {
            axisRadius = a.getDimensionPixelSize(0, axisRadius);
            a.recycle();
        }
        if ((a = declared(context, attrs, "arc_color")) != null) {
            color = a.getColor(0, color);
            a.recycle();
        }
        arcPaint.setColor(color);
        setWillNotDraw(color == Color.TRANSPARENT);
    }

    // the attribute's value as the only entry of a TypedArray, or null where the app declares no such attr
    private static TypedArray declared(Context context, AttributeSet attrs, String name) {
        int id = attrs == null ? 0 : context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return id == 0 ? null : context.obtainStyledAttributes(attrs, new int[]{id});
    }

    // -1, 0 or 1: where the origin lies on each axis (start, middle, end)
    private int sideX() {
        int h = origin & Gravity.HORIZONTAL_GRAVITY_MASK;
        return h == Gravity.LEFT ? -1 : h == Gravity.RIGHT ? 1 : 0;
    }

    private int sideY() {
        int v = origin & Gravity.VERTICAL_GRAVITY_MASK;
        return v == Gravity.TOP ? -1 : v == Gravity.BOTTOM ? 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(sideX() == 0 ? radius * 2 : radius, widthMeasureSpec);
        int height = resolveSize(sideY() == 0 ? radius * 2 : radius, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.measure(getChildMeasureSpec(childWidthSpec, 0, lp.width), getChildMeasureSpec(childHeightSpec, 0, lp.height));
            }
        }
    }

    private float originX() {
        return (sideX() + 1) * getWidth() / 2f;
    }

    private float originY() {
        return (sideY() + 1) * getHeight() / 2f;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                count++;
            }
        }
        if (count == 0) {
            return;
        }
        int sx = sideX();
        int sy = sideY();
        // The arc opens away from the origin's sides: a full circle at the center, half a circle at
        // a side's middle, a quarter at a corner. Angles are in degrees, clockwise from 3 o'clock.
        float sweep = sx == 0 && sy == 0 ? 360 : sx == 0 || sy == 0 ? 180 : 90;
        float facing = (float) Math.toDegrees(Math.atan2(-sy, -sx));
        float start = facing - sweep / 2;
        float axis = axisRadius >= 0 ? axisRadius : radius / 2f;
        float ox = originX();
        float oy = originY();
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // a full circle has n equal steps; a part arc centers each child in its n-th of the sweep
            double angle = Math.toRadians(sweep == 360 ? start + sweep * index / count : start + sweep * (index + 0.5f) / count);
            int cx = Math.round(ox + axis * (float) Math.cos(angle));
            int cy = Math.round(oy + axis * (float) Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
            index++;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(originX(), originY(), radius, arcPaint);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
