/*
 * Notifications that WebRtcCallSession sends to the app about connection and call lifecycle.
 */
package org.a.a.verto.call;

public interface CallListener {
    void onCallEnd();

    void onDisconnected();

    void onConnected();

    void onCallAnswered();

    void onIncommingCall(String callerName, String callerNumber);
}
