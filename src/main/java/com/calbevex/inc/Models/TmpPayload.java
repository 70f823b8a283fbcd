/*
 * ICE candidate and SDP fields plus a sender id, all public strings, including the line index.
 */
package com.calbevex.inc.Models;

public class TmpPayload {

    public String sdpMLineIndex;
    public String sdpMid;
    public String sdp;
    public String _sender;
}
