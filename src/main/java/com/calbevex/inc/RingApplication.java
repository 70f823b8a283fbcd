/*
 * Application class that keeps a static reference to itself, hands out a lazily created
 * InputMethodManager, and sets up the shared image loader with a memory cache at startup.
 */
package com.calbevex.inc;

import android.view.inputmethod.InputMethodManager;

import com.calbevex.inc.Utilities.ImageUtils;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class RingApplication extends android.support.multidex.MultiDexApplication {

    private static RingApplication instance;

    public RingApplication() {
        // Set in the constructor, so getInstance returns the application once the platform has
        // created it and null before that.
        instance = this;
    }

    public static RingApplication getInstance() {
        return instance;
    }

    private InputMethodManager inputMethodManager;
    public final InputMethodManager getInputMethodManager() {
        // Double-checked lazy creation, where the lock is taken only while the field is still
        // null. "input_method" is the system service name for the input method manager.
        if (inputMethodManager == null)
            synchronized (this) {
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) getSystemService("input_method");
            }
        return inputMethodManager;
    }
    @Override
    public void onCreate() {
        // Application startup comes before any activity, so ImageLoader is initialised with the
        // ImageUtils cache before screens load images.
        super.onCreate();
        MemoryCache memoryCache;
        memoryCache = ImageUtils.getMemoryCache(this);
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this);
        builder.memoryCache(memoryCache);
        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);

    }
}
