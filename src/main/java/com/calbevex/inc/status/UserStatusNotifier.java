/*
 * Keeps a set of UserStatusListeners and broadcasts online changes to them by posting onto the
 * MQTTServiceManager handler. Adding and removing lock the set, and delivery iterates a copy taken
 * under the same lock.
 */
package com.calbevex.inc.status;

import com.calbevex.inc.Call.MQTTServiceManager;

import java.util.HashSet;

public final class UserStatusNotifier {

    private static UserStatusNotifier instance;
    /**
     * A HashSet, so adding the same listener twice keeps one entry and it is notified once.
     */
    HashSet<UserStatusListener> listeners = new HashSet<>();
    public static UserStatusNotifier getInstance(){
        if(instance == null){
            instance = new UserStatusNotifier();
        }
        return  instance;
    }

    public final void addListener(UserStatusListener listener){
        synchronized (listeners) {
            listeners.add(listener);
        }

    }
    public final void removeListener(UserStatusListener listener){
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public final void notifyStatusChanged(final boolean online){
        // When there is no service manager or no handler, the change is dropped rather than
        // delivered.
        if(MQTTServiceManager.getInstance() != null && MQTTServiceManager.getInstance().getHandler() != null){

            MQTTServiceManager.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {

                    final UserStatusListener[] snapshot;
                    synchronized (listeners) {
                        // Copying under the lock lets listeners add or remove themselves during
                        // onStatusChanged without altering the collection being iterated.
                        snapshot = listeners.toArray(new UserStatusListener[0]);
                    }
                    for ( UserStatusListener listener : snapshot) {
                        if(listener != null){
                            listener.onStatusChanged(online);
                        }
                    }
                }
            });

        }
    }

}
