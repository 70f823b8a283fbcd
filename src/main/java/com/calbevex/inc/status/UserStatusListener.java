/*
 * Receives the online flag that UserStatusNotifier delivers on the MQTT handler's thread.
 */
package com.calbevex.inc.status;

public interface UserStatusListener{
    void onStatusChanged(boolean online);
}
