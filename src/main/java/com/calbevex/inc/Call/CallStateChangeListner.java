package com.calbevex.inc.Call;

/**
 * Receives a call with its new CallState, and a flag when remote video is switched on or off.
 */
public interface CallStateChangeListner {
    void callStateChanged(ParentCall call, CallState state);

    void onRemoteVideoStateChanged(boolean isEnabled);
}
