package com.calbevex.inc.Utilities;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Reports drag moves to the ItemComparator and fades rows while state 1 is active; section holders
 * return 0 from getSwipeDirs.
 */
public final class SwipeFadeCallback extends android.support.v7.widget.helper.ItemTouchHelper.SimpleCallback {
    private final ItemComparator moveCallback;

    public SwipeFadeCallback(ItemComparator itemTouchHelperAdapter) {
        // Grid items are dragged in all four directions; nothing handles a swipe, so none is set.
        super(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.moveCallback = itemTouchHelperAdapter;
    }

    // Items only move within their own section; the sections split at position 7.
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        boolean z = false;
        // Holders with different view types are refused before the ItemComparator hears about the
        // move.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder("poss : ");
        stringBuilder.append(source.getAdapterPosition());
        stringBuilder.append("x");
        stringBuilder.append(target.getAdapterPosition());
        // Both values must sit on the same side of 7, and 7 itself joins either side: 3→7 and 7→12
        // pass, 3→8 and 9→5 are refused.
        if ((source.getAdapterPosition() >= 7 || target.getAdapterPosition() <= 7) && (source.getAdapterPosition() <= 7 || target.getAdapterPosition() >= 7)) {
            this.moveCallback.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            // Always true here, because unequal view types already returned above.
            if (source.getItemViewType() == target.getItemViewType()) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.getAdapterPosition();
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full opacity after the fade applied while drawing, so the row does not stay
        // partly transparent.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof VisibilityListener) {
            ((VisibilityListener) viewHolder).onHide();
        }
    }

    @Override
    public final int getDragDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.getDragDirs(recyclerView, viewHolder);
    }

    @Override
    public final int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Section holders return 0 here; every other holder uses the parent's value.
        return viewHolder instanceof BookmarkAdapter2.SectionViewHolder ? 0 : super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return true;
    }

    // While swiping, the item fades out as it moves away.
    @Override
    public final void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
        if (actionState == 1) {
            // Opacity falls linearly with the offset: on a 400 px row, dX of -100 gives 0.75 and a
            // full-width offset gives 0.
            float abs = 1.0f - (Math.abs(dX) / ((float) viewHolder.itemView.getWidth()));
            viewHolder.itemView.setAlpha(abs);
            // Translation is set here and the parent is skipped for state 1, so this branch alone
            // positions the row.
            viewHolder.itemView.setTranslationX(dX);
            return;
        }
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, active);
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onShow fires for every non-zero state before the parent runs; state 0 is left to the
        // hook that calls onHide.
        if (!(actionState == 0 || !(viewHolder instanceof VisibilityListener))) {
            ((VisibilityListener) viewHolder).onShow();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
