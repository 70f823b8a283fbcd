// Stand-in for org.webrtc (the WebRTC media engine): a statistics report. There is no media, so
// no statistics are ever made; the type exists for the callers' handlers.
package org.webrtc;

public class StatsReport {
}
