/*
 * Keeps one registry of calls for the whole process, keyed by call id. Its factory methods build a
 * UserCall or KurentoCall, store it through putCall, and start outgoing calls with makeCall.
 * removeCall can move a call to a second, inactive map, and getCAll searches the active map first,
 * then the inactive one. Storing a call that is not IDLE, or removing an active call, posts a
 * CallChanged event carrying the active count. Ring-back requests go out as MQTT messages when the
 * MQTT service exists.
 */
package com.calbevex.inc.Call;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.calbevex.inc.Models.CallCreateMessage;
import com.calbevex.inc.Models.GeneralActions;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.Utilities.ImageUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the creation and receiving end of calls received through message. It also executes the creation and deletion of calls through the user..
 */

public class CallManager {
    private final static String TAG = CallManager.class.getName();
    /**
     * Created lazily on the first getInstace() call.
     */
    static CallManager _instance;
    private BrowserEventListener mBrowserListener;

    /**
     * Calls currently existing, keyed by call id.
     */
    private HashMap<String, ParentCall> mCalls = new HashMap<>();
    /**
     * Holds calls removed with isKeepInactive set. getCAll still finds them until they are re-put
     * or removed again.
     */
    private HashMap<String, ParentCall> mInactiveCalls = new HashMap<>();
    private String currentCallID;

    private CallManager() {
    }

    public static CallManager getInstace() {
        if (_instance == null) {
            _instance = new CallManager();
        }
        return _instance;
    }

    /**
     * The first argument is the map key, and callers pass the call id. Dropping any inactive entry
     * first means an id lives in at most one map. A null or IDLE call is stored without posting an
     * event or an ongoing-call notification.
     */
    private void putCall(final String callType, ParentCall callObj) {
        if (mInactiveCalls.containsKey(callType)) {
            mInactiveCalls.remove(callType);
        }

        mCalls.put(callType, callObj);
        if (callObj != null && callObj.getState() != CallState.IDLE) {
            final GeneralActions.CallChanged event = new GeneralActions.CallChanged();
            event.setmCount(mCalls.size());
            EventBus.getDefault().post(event);
            MQTTServiceManager.getInstance().notifyOnGoingCall(callType, callObj);
        }
    }

    /**
     * Sends the same ring-back message as makeRingBackRequest with the cancel flag set. It returns
     * false without sending when the MQTT service was never created, and otherwise returns the
     * result of the send.
     */
    public boolean cancelRingBackRequest(String callID) {
        boolean isCreated = false;
        final CallCreateMessage ring_back = new CallCreateMessage(callID, "user", true);
        ring_back.setCancel_ringback(true);
        if (MQTTServiceManager.isCreated()) {
            isCreated = MQTTServiceManager.getInstance().sendMqttMessage(ring_back);
        }
        return isCreated;
    }

    /**
     * Creates incoming call for the given {@Activity model object} and call id based on the call type
     *
     * @param activityModel
     * @param callType
     * @param callId
     * @return
     */
    public ParentCall createIncommingCall(Activity activityModel, String callType, String callId, Context context) {
        ParentCall call = null;
        // The type "groups" yields a KurentoCall. Any other type yields a UserCall built from the
        // activity's initiator and remote user id. An existing entry with the same id is replaced.
        if (callType.equals("groups")) {
            call = new KurentoCall(callId, ParentCall.TYPE_INCOMMING, context);
        } else {
            call = new UserCall(activityModel.get_initiator(), ImageUtils.getRemoteUserId(activityModel), ParentCall.TYPE_INCOMMING, context);
        }
        putCall(callId, call);
        return call;
    }

    public void holdAllActiveCalls() {

    }

    /**
     * Makes the outgoing call
     *
     * @param callId
     * @return
     */
    public ParentCall makeOutGoingCall(String callId, Context context) {
        ParentCall call = null;
        // If the id is already active, nothing is created and null is returned, so callers must
        // handle null.
        if (!mCalls.containsKey(callId)) {
            call = new UserCall("", callId, ParentCall.TYPE_OUTGOING, context);
            putCall(callId, call);
            // The call is registered before makeCall(), so it can be found while it sends its
            // request.
            call.makeCall();
        }
        return call;
    }


    /**
     * Same pattern as makeOutGoingCall, but it builds a KurentoCall.
     */
    public ParentCall makeOutGoingGroupCall(String callId, Context context) {

        ParentCall call = null;
        if (!mCalls.containsKey(callId)) {
            call = new KurentoCall(callId, ParentCall.TYPE_OUTGOING, context);
            putCall(callId, call);
            call.makeCall();
        }
        return call;
    }
    public ParentCall makeOutGoingUserCall(String callId, Context context) {

        ParentCall call = null;
        if (!mCalls.containsKey(callId)) {
            // Identical in behaviour to makeOutGoingCall.
            call = new UserCall("", callId, ParentCall.TYPE_OUTGOING, context);
            putCall(callId, call);
            call.makeCall();
        }
        return call;
    }

    /**
     * Sends a ring back request for the given call_id
     *
     * @param callId
     * @return
     */
    public boolean makeRingBackRequest(String callId) {
        boolean isCreated = false;
        final CallCreateMessage ring_back = new CallCreateMessage(callId, "user", true);
        // Returns false without sending unless the MQTT service has been created.
        if (MQTTServiceManager.isCreated()) {
            isCreated = MQTTServiceManager.getInstance().sendMqttMessage(ring_back);
        }
        return isCreated;
    }

    /**
     * Removes the given call from the call list
     *
     * @param callId
     */
    public void removeCall(String callId) {
        // Drops the call without keeping it in the inactive map.
        removeCall(callId, false);

    }

    /**
     * Removes the given call from the call list
     *
     * @param callId
     */
    public void removeCall(String callId, boolean isKeepInactive) {
        // Any older inactive entry is cleared first, so with isKeepInactive the call just removed
        // replaces it.
        if (mInactiveCalls.containsKey(callId)) {
            mInactiveCalls.remove(callId);
        }
        // An id that is not active triggers no event and no notification cancel. Only its inactive
        // entry, if any, is cleared.
        if (mCalls.containsKey(callId)) {

            if (isKeepInactive) {
                mInactiveCalls.put(callId, mCalls.get(callId));
            }
            mCalls.remove(callId);
            GeneralActions.CallChanged event = new GeneralActions.CallChanged();
            event.setmCount(mCalls.size());
            EventBus.getDefault().post(event);
            NotificationManagerCompat manager = MQTTServiceManager.getInstance().getNotificationManager();
            if (manager != null) {
                // The notification id is callId.hashCode(), which must match the id the
                // notification was posted under.
                manager.cancel(callId.hashCode());
            }
        }
    }

    public void setActiveCall(ParentCall call) {
        // Stores only the id, and call must be non-null.
        currentCallID = call.getmId();
    }

    public ParentCall getCAll(String callId) {
        if (mCalls.containsKey(callId)) {
            return mCalls.get(callId);
        }
        if (mInactiveCalls.containsKey(callId)) {
            return mInactiveCalls.get(callId);
        }
        return null;
    }

    public ParentCall getActiveCall() {
        ParentCall call = null;
        return call;
    }

    public ParentCall getFirstActiveCall() {
        ParentCall first = null;
        // Visits every entry and keeps the last one seen. With several calls, the result therefore
        // depends on HashMap order, and an empty map gives null.
        for (Map.Entry entry : mCalls.entrySet()) {
            first = (ParentCall) entry.getValue();
        }
        return first;
    }

    public BrowserEventListener getmBrowserListener() {
        return mBrowserListener;
    }

    public void setmBrowserListener(BrowserEventListener mBrowserListener) {
        this.mBrowserListener = mBrowserListener;
    }

    public interface BrowserEventListener {
        void onNavigationChanges(String url);

        void BrowserSharingStateChange(boolean value);
    }
}
