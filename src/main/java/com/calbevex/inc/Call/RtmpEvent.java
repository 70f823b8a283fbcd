/*
 * Maps integer codes to RTMP events; fromInt scans every constant and returns null for an unknown
 * code.
 */
package com.calbevex.inc.Call;

public enum RtmpEvent {
    RTMP_CONNECTED(1);
    private int _value;
    RtmpEvent(int Value) {
        this._value = Value;
    }

    static public RtmpEvent fromInt(int i)
    {
        for (RtmpEvent b : values())
        {
            if (b.getValue() == i) { return b; }
        }
        return null;
    }


    public int getValue() {
        return _value;
    }
}
