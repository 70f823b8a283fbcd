// Replacement for daimajia's AndroidSwipeLayout (not served): remembers the open rows of a
// RecyclerSwipeAdapter by position and, in Single mode, closes the others when one opens.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.daimajia.swipe.util.Attributes;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<Integer> openPositions = new HashSet<>();
    private final WeakHashMap<SwipeLayout, PositionMemory> shownLayouts = new WeakHashMap<>();
    private Attributes.Mode mode = Attributes.Mode.Single;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setMode(Attributes.Mode mode) {
        this.mode = mode;
        openPositions.clear();
        // Unlike the library's setMode, which only forgets the open and shown rows, this stub also
        // closes every shown row.
        closeAllExcept(null);
    }

    /** Hooks the row's SwipeLayout to this manager and opens or closes it as its position was left. */
    public void bindView(View view, int position) {
        SwipeLayout layout = (SwipeLayout) view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (layout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        PositionMemory memory = shownLayouts.get(layout);
        if (memory == null) {
            memory = new PositionMemory();
            layout.addSwipeListener(memory);
            shownLayouts.put(layout, memory);
        }
        // the bind's own open or close is not the user's
        memory.position = -1;
        if (openPositions.contains(position)) {
            layout.open();
        } else {
            layout.close();
        }
        memory.position = position;
    }

    public void closeAllItems() {
        openPositions.clear();
        closeAllExcept(null);
    }

    private void closeAllExcept(SwipeLayout keep) {
        for (SwipeLayout layout : shownLayouts.keySet().toArray(new SwipeLayout[0])) {
            if (layout != keep) {
                layout.close();
            }
        }
    }

    private final class PositionMemory extends SimpleSwipeListener {
        int position = -1;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            if (mode == Attributes.Mode.Single) {
                closeAllExcept(layout);
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            if (position < 0) {
                return;
            }
            if (mode == Attributes.Mode.Single) {
                openPositions.clear();
            }
            openPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (position >= 0) {
                openPositions.remove(position);
            }
        }
    }
}
