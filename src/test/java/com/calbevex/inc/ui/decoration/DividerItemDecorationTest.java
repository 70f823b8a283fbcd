/*
 * Lays out a 300 by 500 RecyclerView with two rows 100 pixels tall. A Canvas subclass records
 * every rectangle that DividerItemDecoration.onDraw paints, and the test checks that each row gets
 * a one-pixel, full-width divider at its bottom edge.
 */
package com.calbevex.inc.ui.decoration;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DividerItemDecorationTest {

    @Test
    public void drawsADividerUnderEachRow() {
        final Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Measure and layout have to run first; without them the list has no laid-out children for
        // the decoration to walk.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 500);

        final List<RectF> drawn = new ArrayList<>();
        // The bitmap only gives the canvas a backing surface. Only the drawRect(RectF, Paint)
        // overload is captured, and each rectangle is copied in case the caller reuses the object
        // it passes.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(RectF rect, Paint paint) {
                drawn.add(new RectF(rect));
            }
        };
        new DividerItemDecoration(context).onDraw(canvas, list);

        assertEquals(2, drawn.size());
        // Row 0 spans 0 to 100 and row 1 spans 100 to 200, so the dividers start at the row
        // bottoms: (0,100,300,101) and (0,200,300,201).
        assertEquals(new RectF(0, 100, 300, 101), drawn.get(0));
        assertEquals(new RectF(0, 200, 300, 201), drawn.get(1));
    }
}
