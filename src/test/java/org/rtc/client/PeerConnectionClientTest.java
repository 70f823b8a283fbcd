/*
 * Runs a caller and a callee PeerConnectionClient through offer and answer in one thread,
 * recording each side's callbacks in Events, to check that a candidate arriving before the answer
 * waits until the answer is set.
 */
package org.rtc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public class PeerConnectionClientTest {

    /**
     * Records only what the assertions read: the last local description, every candidate in order,
     * whether ICE connected and the last error.
     */
    static class Events implements PeerConnectionClient.PeerConnectionEvents {
        SessionDescription localSdp;
        List<IceCandidate> candidates = new ArrayList<>();
        boolean connected;
        String error;

        public void onLocalDescription(SessionDescription sdp) { localSdp = sdp; }
        public void onIceCandidate(IceCandidate candidate) { candidates.add(candidate); }
        public void onIceCandidatesRemoved(IceCandidate[] candidates) { }
        public void onIceConnected() { connected = true; }
        public void onIceDisconnected() { }
        public void onIceGatheringComplete() { }
        public void onPeerConnectionClosed() { }
        public void onPeerConnectionError(String description) { error = description; }
    }

    /**
     * Factory first, then the connection, with one loopback STUN server for every client.
     */
    private static PeerConnectionClient start(Events events) {
        PeerConnectionClient client = new PeerConnectionClient();
        client.createPeerConnectionFactory(null, new PeerConnectionClient.PeerConnectionParameters(true, "VP8", "OPUS", true), events);
        client.createPeerConnection(EglBase.create().getEglBaseContext(),
                Collections.singletonList(new PeerConnection.IceServer("stun:127.0.0.1:3478")));
        return client;
    }

    @Test
    public void candidatesBeforeTheAnswerAreHeldUntilItIsSet() {
        Events callerEvents = new Events();
        PeerConnectionClient caller = start(callerEvents);
        caller.createOffer();
        assertEquals(SessionDescription.Type.OFFER, callerEvents.localSdp.type);
        // The events are read without waiting, so the offer and exactly one candidate must be
        // reported by the time createOffer returns.
        assertEquals(1, callerEvents.candidates.size());

        Events calleeEvents = new Events();
        PeerConnectionClient callee = start(calleeEvents);
        callee.setRemoteDescription(callerEvents.localSdp);
        callee.createAnswer();
        callee.addRemoteIceCandidate(callerEvents.candidates.get(0));
        assertEquals(SessionDescription.Type.ANSWER, calleeEvents.localSdp.type);
        // The callee already holds the offer as its remote description, so the caller's candidate
        // applies at once.
        assertTrue(calleeEvents.connected);

        // The callee's candidate reaches the caller before its answer does.
        caller.addRemoteIceCandidate(calleeEvents.candidates.get(0));
        // No answer yet, so the caller must stay unconnected; setting the answer next releases the
        // held candidate.
        assertFalse(callerEvents.connected);
        caller.setRemoteDescription(calleeEvents.localSdp);
        assertTrue(callerEvents.connected);
        assertEquals(null, callerEvents.error);
        assertEquals(null, calleeEvents.error);
    }
}
