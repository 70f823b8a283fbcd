package com.calbevex.inc.Utilities;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

/**
 * Reports drag moves to the ItemComparator and fades rows while state 1 is active; section holders
 * return 0 from e.
 */
public final class SwipeFadeCallback extends android.support.v7.widget.a.a_2.d_2 {
    private final ItemComparator moveCallback;

    public SwipeFadeCallback(ItemComparator itemTouchHelperAdapter) {
        this.moveCallback = itemTouchHelperAdapter;
    }

    // Items only move within their own section; the sections split at position 7.
    @Override
    public final boolean a(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        boolean z = false;
        // Holders with different f values are refused before the ItemComparator hears about the
        // move.
        if (source.f != target.f) {
            return false;
        }
        StringBuilder stringBuilder = new StringBuilder("poss : ");
        stringBuilder.append(source.d());
        stringBuilder.append("x");
        stringBuilder.append(target.d());
        // Both values must sit on the same side of 7, and 7 itself joins either side: 3→7 and 7→12
        // pass, 3→8 and 9→5 are refused.
        if ((source.d() >= 7 || target.d() <= 7) && (source.d() <= 7 || target.d() >= 7)) {
            this.moveCallback.onItemMove(source.d(), target.d());
            // Always true here, because unequal f values already returned above.
            if (source.f == target.f) {
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder) {
        viewHolder.d();
    }

    @Override
    public final void d(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.d(recyclerView, viewHolder);
        // Restores full opacity after the fade applied while drawing, so the row does not stay
        // partly transparent.
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof VisibilityListener) {
            ((VisibilityListener) viewHolder).onHide();
        }
    }

    @Override
    public final int f(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return super.f(recyclerView, viewHolder);
    }

    @Override
    public final int e(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Section holders return 0 here; every other holder uses the parent's value.
        return viewHolder instanceof SectionedAdapter.SectionViewHolder ? 0 : super.e(recyclerView, viewHolder);
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final boolean c() {
        return true;
    }

    // While swiping, the item fades out as it moves away.
    @Override
    public final void a(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean active) {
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
        super.a(canvas, recyclerView, viewHolder, dX, dY, actionState, active);
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder, int actionState) {
        // onShow fires for every non-zero state before the parent runs; state 0 is left to the
        // hook that calls onHide.
        if (!(actionState == 0 || !(viewHolder instanceof VisibilityListener))) {
            ((VisibilityListener) viewHolder).onShow();
        }
        super.a(viewHolder, actionState);
    }
}
