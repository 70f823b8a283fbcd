// Replacement for daimajia's AndroidSwipeLayout (not served): a FrameLayout whose last child, the
// surface, is dragged sideways to reveal the bottom view added for that edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {
    /**
     * Only the two sideways edges exist here, unlike the library, which also has Top and Bottom,
     * dragged vertically.
     */
    public enum DragEdge { Left, Right }

    /** LayDown: the bottom view lies still under the surface; PullOut: it moves in with the surface. */
    public enum ShowMode { LayDown, PullOut }

    public enum Status { Middle, Open, Close }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    public interface DoubleClickListener {
        void onDoubleClick(SwipeLayout layout, boolean surface);
    }

    private final Map<DragEdge, View> bottomViews = new EnumMap<>(DragEdge.class);
    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private final GestureDetector gestureDetector;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge currentDragEdge = DragEdge.Right;
    private DoubleClickListener doubleClickListener;
    private boolean swipeEnabled = true;
    // the surface's shift: positive shows the left bottom view, negative the right one
    private int offset;
    private boolean openOnLayout;
    private boolean dragging;
    private float downX;
    private float downY;
    private int downOffset;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    View surface = getSurfaceView();
                    boolean onSurface = surface != null && e.getX() >= surface.getLeft() && e.getX() < surface.getRight()
                            && e.getY() >= surface.getTop() && e.getY() < surface.getBottom();
                    doubleClickListener.onDoubleClick(SwipeLayout.this, onSurface);
                }
                return true;
            }
        });
    }

    public void addDrag(DragEdge edge, View child) {
        bottomViews.put(edge, child);
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void setOnDoubleClickListener(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        if (offset == 0) {
            return Status.Close;
        }
        return Math.abs(offset) >= revealWidth(offset > 0 ? DragEdge.Left : DragEdge.Right) ? Status.Open : Status.Middle;
    }

    /** Opens the edge last dragged (Right at first, or the only edge added). */
    public void open() {
        // Jumps straight to the open offset with no animation, unlike the library's open(), which
        // slides the surface there smoothly.
        if (!bottomViews.containsKey(currentDragEdge) && !bottomViews.isEmpty()) {
            currentDragEdge = bottomViews.keySet().iterator().next();
        }
        if (getWidth() == 0) {
            openOnLayout = true;
        } else {
            moveTo(openOffset(currentDragEdge));
        }
    }

    public void close() {
        // Snaps shut at once, unlike the library's close(), which slides the surface back with an
        // animation.
        openOnLayout = false;
        moveTo(0);
    }

    private int revealWidth(DragEdge edge) {
        View bottom = bottomViews.get(edge);
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private int openOffset(DragEdge edge) {
        return edge == DragEdge.Left ? revealWidth(edge) : -revealWidth(edge);
    }

    private void moveTo(int target) {
        if (target == offset) {
            return;
        }
        Status before = getOpenStatus();
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            if (before == Status.Close) {
                l.onStartOpen(this);
            } else if (before == Status.Open) {
                l.onStartClose(this);
            }
        }
        offset = target;
        if (offset != 0) {
            currentDragEdge = offset > 0 ? DragEdge.Left : DragEdge.Right;
        }
        placeChildren();
        Status after = getOpenStatus();
        View surface = getSurfaceView();
        for (SwipeListener l : new ArrayList<>(swipeListeners)) {
            l.onUpdate(this, surface == null ? 0 : surface.getLeft() - getPaddingLeft(), surface == null ? 0 : surface.getTop() - getPaddingTop());
            if (after == Status.Open) {
                l.onOpen(this);
            } else if (after == Status.Close) {
                l.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (openOnLayout) {
            openOnLayout = false;
            moveTo(openOffset(currentDragEdge));
        } else if (offset != 0) {
            // keeps an open row open to the bottom view's new width
            offset = Math.max(-revealWidth(DragEdge.Right), Math.min(revealWidth(DragEdge.Left), offset));
        }
        placeChildren();
    }

    private void placeChildren() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + offset;
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        for (Map.Entry<DragEdge, View> entry : bottomViews.entrySet()) {
            View bottom = entry.getValue();
            if (bottom == null || bottom == surface) {
                continue;
            }
            int width = bottom.getMeasuredWidth();
            int left;
            if (entry.getKey() == DragEdge.Left) {
                left = showMode == ShowMode.PullOut ? surface.getLeft() - width : getPaddingLeft();
            } else {
                left = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - getPaddingRight() - width;
            }
            bottom.layout(left, bottom.getTop(), left + width, bottom.getBottom());
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return false;
        }
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }
        boolean wasDragging = dragging;
        trackDrag(ev);
        if (dragging && !wasDragging) {
            // a drag is no click or long press
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (dragging || wasDragging) {
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                if (velocityTracker != null) {
                    velocityTracker.clear();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (dragging) {
                    int target = downOffset + (int) dx;
                    moveTo(Math.max(-revealWidth(DragEdge.Right), Math.min(revealWidth(DragEdge.Left), target)));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    float xvel = velocityTracker.getXVelocity();
                    float yvel = velocityTracker.getYVelocity();
                    for (SwipeListener l : new ArrayList<>(swipeListeners)) {
                        l.onHandRelease(this, xvel, yvel);
                    }
                    settle();
                }
                dragging = false;
                return;
            default:
                break;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    // a row let go past half its bottom view opens, else it closes
    private void settle() {
        // The release velocity is ignored and the cut-off is a fixed half of the bottom view,
        // unlike the library, which also opens or closes a row on a fast fling.
        if (offset == 0) {
            return;
        }
        DragEdge edge = offset > 0 ? DragEdge.Left : DragEdge.Right;
        if (Math.abs(offset) * 2 >= revealWidth(edge)) {
            moveTo(openOffset(edge));
        } else {
            moveTo(0);
        }
    }
}
