/*
 * Lazily creates one process-wide GsonProvider and, on the first getGson call, one shared Gson
 * whose dates use a fixed pattern ending in a literal Z. Both getters are synchronized.
 */
package org.a.a.verto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class GsonProvider {
    private static GsonProvider instance;
    private Gson gson;

    public static synchronized GsonProvider getInstance(){
        if(instance == null){   //if there is no instance available... create new one
            instance = new GsonProvider();
        }

        return instance;
    }

    public synchronized Gson getGson() {
        if (null == gson) {
            GsonBuilder builder = new GsonBuilder();
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
            gson = builder.create();
        }
        return gson;
    }
}
