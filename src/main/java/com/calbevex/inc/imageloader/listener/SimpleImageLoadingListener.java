/*
 * Implements each loading callback as a final empty method, so it can be passed wherever a
 * listener is required but loading needs no reaction; the class itself is final.
 */
package com.calbevex.inc.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

public final class SimpleImageLoadingListener
        implements ImageLoadingListener
{
    @Override
    public final void onLoadingStarted(View imageView)
    {
    }
    
    @Override
    public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage)
    {
    }
    
    @Override
    public final void onLoadingCancelled(View imageView)
    {
    }
}
