/*
 * Callbacks that CallSession invokes as signalling events arrive. Subclasses react to login
 * success, answers, invites, media updates, bye and disconnect.
 */
package org.a.a.verto.call;

import org.a.a.verto.params.CallParams;

public abstract class CallHandler {
    protected abstract void onConnected();
    protected abstract void handleAnswer(String sdp);
    protected abstract void handleInvite(CallParams callParams);
    protected abstract void handleDisconnect();
    protected abstract void handleMedia(String sdp);
    protected abstract void handleBye();
}
