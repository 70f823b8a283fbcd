/*
 * Lays out a CircleOverlayView at 1080 by 1920 pixels, draws it once onto an off-screen bitmap,
 * then checks the hole's diameter and offsets against the radius dimension resource.
 */
package com.calbevex.inc.Utilities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calbevex.inc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CircleOverlayViewTest {

    @Test
    public void drawingPlacesTheHoleCentredFiftyPixelsBelowTheTop() {
        Context context = RuntimeEnvironment.getApplication();
        CircleOverlayView view = new CircleOverlayView(context);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // The getters are read only after this draw, as the test expects drawing to set the hole's
        // geometry.
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));

        float radius = context.getResources().getDimensionPixelSize(R.dimen.radius_xxxhdpi);
        assertEquals(2 * radius, view.getDiameter(), 0f);
        // The hole is centred on the 1080-pixel width, so its left edge sits at 540 minus the
        // radius; a 200-pixel radius would give 340.
        assertEquals(540 - radius, view.getXOffset(), 0f);
        assertEquals(50f, view.getYOffset(), 0f);
    }
}
