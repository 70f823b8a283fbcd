/*
 * Hands a 40 by 40 bitmap to RoundedBitmapDisplayer through two Universal Image Loader wrappers:
 * an ImageViewAware must end up showing a RoundedBitmapDrawable, and a NonViewAware, which has no
 * ImageView, must raise IllegalArgumentException.
 */
package com.calbevex.inc.Utilities;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoundedBitmapDisplayerTest {
    /**
     * One shared 40 by 40 bitmap, matching the 40 by 40 size given to the viewless wrapper.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);

    @Test
    public void setsARoundedDrawableOnTheImageView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The load source is passed but does not change what the test checks.
        new RoundedBitmapDisplayer().display(bitmap, new ImageViewAware(view), LoadedFrom.NETWORK);
        assertTrue(view.getDrawable() instanceof RoundedBitmapDisplayer.RoundedBitmapDrawable);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAWrapperWithoutImageView() {
        // The wrapper only describes a size and scale type, with no view to set a drawable on.
        new RoundedBitmapDisplayer().display(bitmap,
                new NonViewAware(new ImageSize(40, 40), ViewScaleType.CROP), LoadedFrom.NETWORK);
    }
}
