/*
 * Caller details that WebRtcCallSession fills from the video width, height and fps.
 */
package org.a.a.verto.params;

public final class CallerInfo {
    public String name;
    public String number;
    public int count;
}
