package com.calbevex.inc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.b.a.b.e_2;
import com.calbevex.inc.Utilities.ImageUtils;

public class RingApplication extends android.support.b.b_2 {

    private static RingApplication instance;

    /**
     * The instance is set when the system constructs the application, so getInstance returns null
     * before that.
     */
    public RingApplication() {
        instance = this;
    }

    public static RingApplication getInstance() {
        return instance;
    }

    private InputMethodManager inputMethodManager;
    public final InputMethodManager getInputMethodManager() {
        // Lazily fetched once. The second null check inside the lock stops two threads that both
        // saw null from each fetching it.
        if (inputMethodManager == null)
            synchronized (this) {
                if (inputMethodManager == null)
                    inputMethodManager = (InputMethodManager) getSystemService("input_method");
            }
        return inputMethodManager;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        com.b.a.a.b.c_2 memoryCache;
        memoryCache = ImageUtils.getMemoryCache(this);
        e_2.a_2 builder = new e_2.a_2(this);
        // Only logs a warning. Setup continues and the cache from ImageUtils is installed below.
        if (builder.k != 0) {
            com.b.a.c.c_2.c("memoryCache() and memoryCacheSize() calls overlap each other");
        }
        builder.n = memoryCache;
        if (builder.c == null) {
            builder.c = com.b.a.b.a_2.a(builder.g_3, builder.h, builder.j);
        } else {
            builder.e = true;
        }
        if (builder.d == null) {
            builder.d = com.b.a.b.a_2.a(builder.g_3, builder.h, builder.j);
        } else {
            builder.f = true;
        }
        if (builder.o == null) {
            if (builder.p == null) {
                builder.p = new com.b.a.a.a.b.b_2();
            }
            builder.o = com.b.a.b.a_2.a(builder.b, builder.p, builder.l, builder.m);
        }
        if (builder.n == null) {
            Context context = builder.b;
            int memoryCacheSize = builder.k;
            if (memoryCacheSize == 0) {
                ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
                int memoryClass = am.getMemoryClass();
                // When the tested application flag is set on API 11 and above, the larger memory
                // class is used.
                if (Build.VERSION.SDK_INT >= 11 && (context.getApplicationInfo().flags & 1048576) != 0) {
                    memoryClass = am.getLargeMemoryClass();
                }
                // An eighth of the memory class in bytes. Example: memory class 64 MB gives 8 MB.
                memoryCacheSize = 1048576 * memoryClass / 8;
            }
            builder.n = new com.b.a.a.b.a.c_2(memoryCacheSize);
        }
        if (builder.i) {
            builder.n = new com.b.a.a.b.a.b_2(builder.n, new com.b.a.c.d_2$1());
        }
        if (builder.q == null) {
            builder.q = new com.b.a.b.d.a_2(builder.b);
        }
        if (builder.r == null) {
            builder.r = new com.b.a.b.b.a_2(builder.t);
        }
        if (builder.s == null) {
            builder.s = new com.b.a.b.c_2.a_2().a();
        }
        e_2 config = new e_2(builder, (byte) 0);
        com.b.a.b.d_2.a().a(config);

    }
}
