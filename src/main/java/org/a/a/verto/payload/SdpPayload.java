/*
 * Carries only an SDP string, read from answer and media messages.
 */
package org.a.a.verto.payload;

public final class SdpPayload {
    public String sdp;
}
