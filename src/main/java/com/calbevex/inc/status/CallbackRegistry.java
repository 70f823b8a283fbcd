/*
 * Holds at most one StatusCallback per user ID plus one fallbackCallback, reached through a lazily
 * created shared instance that StatusUpdateTask reads after storing a status.
 */
package com.calbevex.inc.status;

import java.util.HashMap;

public final class CallbackRegistry {

    private static CallbackRegistry instance;
    public StatusCallback fallbackCallback;
    HashMap<String, StatusCallback> callbacks = new HashMap<>();
    public static CallbackRegistry getInstance(){
        if(instance == null){
            instance = new CallbackRegistry();
        }
        return instance;
    }

    public final void register(String userId, StatusCallback callback){

        callbacks.put(userId, callback);
    }
    /**
     * Removes the entry only while the given callback is still the registered one, so
     * unregistering an old callback leaves a newer one for that user in place.
     */
    public final void unregister(String userId, StatusCallback callback){
        if(callbacks.containsKey(userId)){
            StatusCallback currentCallback = callbacks.get(userId);
            if(currentCallback.equals(callback)){
                callbacks.remove(userId);
            }
        }
    }
}
