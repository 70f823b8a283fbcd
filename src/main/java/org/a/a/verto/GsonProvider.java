package org.a.a.verto;

import com.google.a.f;
import com.google.a.g;

/**
 * Holds one process-wide instance. Both getters are synchronized, so concurrent first calls build
 * only one.
 */
public final class GsonProvider {
    private static GsonProvider instance;
    private f gson;

    public static synchronized GsonProvider getInstance(){
        if(instance == null){   //if there is no instance available... create new one
            instance = new GsonProvider();
        }

        return instance;
    }

    public synchronized f getGson() {
        if (null == gson) {
            g builder = new g();
            // Date pattern with a literal T separator and a literal Z suffix.
            builder.b = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
            gson = builder.a();
        }
        return gson;
    }
}
