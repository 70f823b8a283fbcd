/*
 * Callbacks for the stages of loading an image into a view: start, completion with the bitmap, and
 * cancellation.
 */
package com.calbevex.inc.imageloader.listener;

import android.graphics.Bitmap;
import android.view.View;

public interface ImageLoadingListener
{
    void onLoadingStarted(View imageView);
    
    void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage);
    
    void onLoadingCancelled(View imageView);
}
