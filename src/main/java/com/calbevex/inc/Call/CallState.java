package com.calbevex.inc.Call;

/**
 * Enunm to show the current state of the call;
 */
public enum CallState {
    /**
     * IDLE calls are stored without a change event or notification.
     */
    LOCAL_HOLD, REMOTE_HOLD, INCOMMING, CONNECTING, CONNECTED, IDLE, REMOTERINGING,
    UNKNOWN, REMOTE_DECLINED, LOCAL_DECLINED,
    DECLINED_BY_OTHER, DECLINED_AS_BUSY, ANSWERED_BY_OTHER, FAILED,NOT_AVIALABLE,
    LOCAL_TERMINATED, REMOTE_TERMINATED,
}
