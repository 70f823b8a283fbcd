/*
 * Runs a group call over a WebRtcCallSession. The constructor opens a session only when the
 * inherited currentCallId is unset, then records this call's id there. Once the session is up,
 * accept() or onConnected() starts the outbound call to the room "conf_." plus the id. Declining,
 * ending, disconnecting, or an MQTT message while another call holds currentCallId all lead to
 * release(). release() gives up currentCallId if this call holds it, disconnects, removes the call
 * from CallManager and sets LOCAL_TERMINATED.
 */
package com.calbevex.inc.Call;

import android.content.Context;

import com.calbevex.inc.MQTT.CallTopic;
import com.calbevex.inc.Models.CallCreateMessage;
import com.calbevex.inc.Models.NTST;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.app.MediaHelper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import org.a.a.thread.LooperThread;
import org.a.a.verto.call.CallListener;
import org.a.a.verto.call.WebRtcCallSession;

/**
 * User to Group Call implementation
 */
public class GroupCall extends ParentCall implements CallListener{

    /**
     * Null when another call already held the session at construction, or after release().
     */
    WebRtcCallSession client;
    private Gson gson;
    /**
     * accept() reads this to choose between starting media at once and deferring it to
     * onConnected().
     */
    boolean connected = true;

    @Override
    public boolean accept() {
        // Returns false only when this call has no session. The state becomes CONNECTED before
        // media is started.
        boolean isSuccess = true;
        if (client != null) {
            setState(CallState.CONNECTED);
            if(connected) {
                client.startOutboundCall("conf_." + mId);
            }else{
                // Defers media start: onConnected() checks this flag.
                startMediaWhenConnected = true;
            }

        }else{
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void decline() {
        release();
    }

    /**
     * Builds a CallTopic with the given action and code 3, stamped with the current time and the
     * local user as sender. The JSON produced by toJson is discarded, and the topic object is
     * returned.
     */
    CallTopic getRequestTopic(String action) {
        CallTopic createCall = new CallTopic(mId, action, 3);
        createCall.setSentDate(new Date(System.currentTimeMillis()));
        createCall.set_sender(MediaHelper.getInstance().userId);
        gson.toJson(createCall);
        return createCall;
    }

    @Override
    public void hangup() {
        // Ends and disconnects the session, but neither calls release() nor changes state here.
        if (client != null) {
            client.hangup();
            client.disconnect();
        }
    }

    @Override
    public void hold() {

    }

    @Override
    public boolean isAudioEnabled() {
        // Reports enabled whenever there is no session or peer connection yet.
        if(client!=null && client.peerConnection!=null){
            return  client.peerConnection.audioEnabled;
        }
        return true;
    }

    @Override
    public void makeCall() {
        // Without a session nothing happens. Otherwise the state is set to CONNECTED before the
        // group create request goes out over MQTT.
        if (client != null) {
            setState(CallState.CONNECTED);
            CallCreateMessage callRequest = new CallCreateMessage(mId,"group");
            sendMqttMessage(callRequest);
        }
    }

    @Override
    public void navigateRemoteBrowserTo(String url) {

    }

    @Override
    public void onCallAnswered() {

    }

    @Override
    public void onCallEnd() {
        release();
    }

    @Override
    public void onActivityCreated(Context context, Activity activity, NTST token) {
        super.onActivityCreated(context, activity, token);
    }

    @Override
    public void onCallEvent(String event, Object data) {

    }

    @Override
    public void onDisconnected() {
        release();
    }

    @Override
    public void onMqttMessage(Activity activity) {
        super.onMqttMessage(activity);
        // After base handling, the call releases itself when currentCallId names a different call.
        if(currentCallId!=null && !currentCallId.equals(mId)){
            release();
        }
    }

    @Override
    public void onRtmpEvent(int type) {

    }

    @Override
    public void onConnected() {
        // The flag is set in the constructor for outgoing calls and by accept() for incoming ones.
        if(startMediaWhenConnected){
            client.startOutboundCall("conf_." + mId);
        }
    }

    @Override
    protected void release() {
        // currentCallId is cleared only when this call holds it, so releasing a call without a
        // session leaves the other call's claim intact.
        if(currentCallId!=null && currentCallId.equals(mId)){
            currentCallId = null;
        }

        if(client!=null){
            client.disconnect();
            client = null;
        }
        // The call leaves CallManager before its state becomes LOCAL_TERMINATED.
        CallManager.getInstace().removeCall(mId);
        setState(CallState.LOCAL_TERMINATED);
    }

    @Override
    public boolean setAudioEnabled(boolean isEnabled) {
        boolean isSuccess = false;
        // Returns false and changes nothing until a peer connection exists.
        if(client!=null && client.peerConnection!=null){
            isSuccess = true;
            client.peerConnection.setAudioEnabled(isEnabled);
        }
        return isSuccess;
    }

    @Override
    public void startBrowserSharing() {

    }

    @Override
    public void stopBrowserSharing() {

    }

    @Override
    public void unHold() {

    }

    public void onCallStateChanged() {
    }

    @Override
    public void onIncommingCall(String callId, String from) {

    }

    protected  GroupCall(String callId, int type, String uaName, String uaLogin, Context context){
        super(null,callId, type,context);
        GsonBuilder builder = new GsonBuilder();
        // Dates are serialized in this fixed UTC-style pattern.
        builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        gson = builder.create();
        // Outgoing calls wait for onConnected() to start media, while incoming calls start in
        // INCOMMING and wait for accept().
        if(getType() == TYPE_OUTGOING){
            startMediaWhenConnected = true;
        }else if(getType() == TYPE_INCOMMING){
            setState(CallState.INCOMMING);
        }

        // only one group call session may be connected at a time
        if(currentCallId==null) {
            // Each new session gets its own LooperThread. The id is claimed only after connect()
            // has been started.
            LooperThread looperThread = new LooperThread();
            client = new WebRtcCallSession(looperThread, "wss://freeswitch1.calls.example:8082", "freeswitch1.calls.example", uaLogin, "VERTO_PASSWORD", uaName, uaLogin, this,context);
            client.connect();
            currentCallId = callId;
        }
    }
}
