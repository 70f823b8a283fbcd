/*
 * Models one voice call, on top of which concrete call types implement accepting, declining,
 * hanging up, holding and media control. The constructor arms timeout timers on a main-thread
 * handler and creates the audio device manager there. setState drives every side effect of a
 * transition: it starts or stops the ringtone, vibration and looping progress tones, starts audio
 * routing when connecting or connected, stops it on a terminal state, and finally tells the
 * listener. onMqttMessage folds browser-sharing updates from the group into the call, and
 * sendMqttMessage forwards signalling through the MQTTServiceManager singleton.
 */
package com.calbevex.inc.Call;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.Models.CallSignalingListener;
import com.calbevex.inc.Models.NTST;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.app.AudioDeviceManager;
import com.calbevex.inc.app.BluetoothHeadsetManager;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.imageloader.io.IoUtils;

import java.io.IOException;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;

public abstract class ParentCall implements RtmpManager.RtmpEventListener, CallSignalingListener {
    public static final int TYPE_INCOMMING = 1;
    public static final int TYPE_OUTGOING = 2;
    private static final String TAG = ParentCall.class.getName();
    protected static final String wssServer = "wss://freeswitch1.calls.example:8082";
    protected static final String hostName = "freeswitch1.calls.example";
    protected static final String password = "YOUR_PASSWORD";
    /**
     * Static, so it is shared by all calls; isActiveCall only checks it for null, and nothing in
     * this class assigns it.
     */
    protected static String currentCallId;
    protected RtmpManager mRtmpManager;
    protected String browserURL;
    protected Context mContext;
    protected boolean startMediaWhenConnected;
    protected boolean isActive = true;

    protected CallState mState;
    protected String mId;
    protected int mType;
    /**
     * Zero means the call has not connected; setState stores the wall-clock time on entering
     * CONNECTED, and the duration methods read it.
     */
    protected long connectedTime = 0;
    protected boolean isBrowserSharing;
    protected CallStateChangeListner mListener;
    protected AudioSession mAudioSession;
    /**
     * Runs the timers and all AudioDeviceManager calls on the main thread.
     */
    protected Handler handler;
    private MediaPlayer ringtone;
    private MediaPlayer connectingRingTone;
    private MediaPlayer remoteRingingRingtone;
    private Vibrator vibrate;
    private String activityId;
    private AudioDeviceManager mAudioManager;

    /**
     * Fires hangup once the delay set in the constructor passes; setState(CONNECTED) and release
     * cancel it.
     */
    private Runnable terminateCallRunnable = new Runnable() {
        @Override
        public void run() {
            hangup();
        }
    };

    /**
     * Marks an outgoing call FAILED and cancels its timers, unless onActivityCreated or release
     * removes it first.
     */
    private Runnable terminateOutGoingCallRunable = new Runnable() {
        @Override
        public void run() {
            setState(CallState.FAILED);
            release();
        }
    };

    protected ParentCall(String activityId, final String id, int type, Context context) {
        mContext = context;
        handler = new Handler(Looper.getMainLooper());
        // Hang up if the call is not connected within 3 minutes
        handler.postDelayed(terminateCallRunnable, 180000);
        if (type == TYPE_OUTGOING) {
            // Fail the outgoing call if its activity is not created in time
            handler.postDelayed(terminateOutGoingCallRunable, 5000);
        }
        // mAudioManager stays null until this posted task runs, so the audio methods below must
        // not be called before the main looper has processed it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mAudioManager = new AudioDeviceManager(context);
            }
        });
        mId = id;
        mState = CallState.IDLE;
        mType = type;
    }

    /**
     * Loads a bundled raw sound as a looping player on the voice-call stream. When preparation
     * fails it releases the player and returns null, and it always closes the file descriptor.
     */
    private MediaPlayer initMediaPlayer(Context context, int id) {
        AssetFileDescriptor afd = context.getResources().openRawResourceFd(id);
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        mediaPlayer.setLooping(true);
        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        } finally {
            IoUtils.closeQuietly(afd);
        }
        return mediaPlayer;
    }

    /**
     * Loads a sound URI as a looping player on the ring stream; any exception releases the player
     * and yields null, so callers must null-check before start.
     */
    private MediaPlayer initMediaPlayer(Context context, Uri alert) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(context, alert);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        return mediaPlayer;
    }

    public static boolean isActiveCall() {
        return currentCallId != null;
    }

    public abstract boolean accept();

    public abstract void decline();

    public String getActivityId() {
        return this.activityId;
    }

    public String getBrowserURL() {
        return browserURL;
    }

    /**
     * Shows mm:ss, adding a leading hh: only from one hour on, with each part zero-padded to two
     * digits. Example: 3725 s since connect gives 1 h, 2 min, 5 s, so "01:02:05"; 125 s gives
     * "02:05".
     */
    public String getCallDurationString() {
        String formatedString = "00:00";
        if (connectedTime == 0) {
            formatedString = "00:00";
        } else {
            long time = System.currentTimeMillis() - connectedTime;
            time = time / 1000;
            int hours = (int) (time / 3600);
            int minuts = (int) ((time % 3600) / 60);
            int seconds = (int) ((time % 3600) % 60);
            String hourString = hours < 10 ? "0" + hours : hours + "";
            String minutString = minuts < 10 ? "0" + minuts : minuts + "";
            String secondsString = seconds < 10 ? "0" + seconds : seconds + "";
            formatedString = hours > 0 ? hourString + ":" + minutString + ":" + secondsString : minutString + ":" + secondsString;
        }
        return formatedString;
    }

    public int getDuration() {
        // Whole seconds since connect, truncated; 0 before the call connects.
        return connectedTime == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedTime) / 1000);
    }

    public AudioDeviceManager.AudioDevice getSelectedAudioDevice() {
        return mAudioManager.getSelectedAudioDevice();
    }

    public CallState getState() {
        return this.mState;
    }

    public int getType() {
        return this.mType;
    }

    public AudioSession getmAudioSession() {
        return mAudioSession;
    }

    public String getmId() {
        return mId;
    }

    public abstract void hangup();

    public boolean hasAdditionalDevice() {
        // True when a Bluetooth headset is reported available or a wired headset is plugged in.
        return mAudioManager.bluetoothManager.getState() == BluetoothHeadsetManager.State.HEADSET_AVAILABLE || mAudioManager.hasWiredHeadset;
    }

    public abstract void hold();

    public boolean isActive() {
        return isActive;
    }

    public abstract boolean isAudioEnabled();

    public boolean isBrowserSharing() {
        return isBrowserSharing;
    }

    public boolean isTerminated() {
        // These states end the call, and any other state counts as still live; setState stops
        // audio routing once one of these is entered.
        return mState == CallState.REMOTE_DECLINED ||
                mState == CallState.LOCAL_DECLINED ||
                mState == CallState.DECLINED_AS_BUSY ||
                mState == CallState.DECLINED_BY_OTHER ||
                mState == CallState.ANSWERED_BY_OTHER ||
                mState == CallState.FAILED ||
                mState == CallState.NOT_AVIALABLE ||
                mState == CallState.LOCAL_TERMINATED ||
                mState == CallState.REMOTE_TERMINATED;
    }

    public abstract void makeCall();

    public abstract void navigateRemoteBrowserTo(String url);

    @Override
    public void onActivityCreated(Context context, Activity activity, NTST tokenData) {
        removeOutGoingCallHadler();
    }

    public void onMqttMessage(Activity call) {
        // Events without an event name are ignored entirely.
        if (call.getEvent() != null) {
            // Updates made by another user can also trigger navigation and the EventBus fallback;
            // updates made by this user only refresh the sharing state.
            if (!call.getUpdated().get_by().equals(MediaHelper.getInstance().userId)) {
                boolean wasSharing = isBrowserSharing;
                isBrowserSharing = call.isSharing_browser();
                // The URL is replaced only while sharing and when a new one is sent, so the last
                // known URL survives other updates.
                if (isBrowserSharing && call.getUrl() != null) {
                    browserURL = call.getUrl();
                }
                // When no browser listener is registered, an EventBus placeholder is posted
                // instead.
                if (wasSharing != isBrowserSharing) {
                    if (CallManager.getInstace().getmBrowserListener() != null)
                        CallManager.getInstace().getmBrowserListener().BrowserSharingStateChange(isBrowserSharing);
                    else
                        EventBus.getDefault().post(new Tuples.Placeholder());
                }


                if (call.getEvent().equals("browsingURL") && CallManager.getInstace().getmBrowserListener() != null) {
                    CallManager.getInstace().getmBrowserListener().onNavigationChanges(call.getUrl());
                }
                // With a listener set, it gets the sharing state on every remote event, so on a
                // change it is told twice.
                if (CallManager.getInstace().getmBrowserListener() != null) {
                    CallManager.getInstace().getmBrowserListener().BrowserSharingStateChange(isBrowserSharing);
                }
            } else {
                boolean wasSharing = isBrowserSharing;
                isBrowserSharing = call.isSharing_browser();
                if (isBrowserSharing && call.getUrl() != null) {
                    browserURL = call.getUrl();
                }

                // For the user's own updates, a change reaches only a registered listener; there
                // is no EventBus fallback.
                if (wasSharing != isBrowserSharing && CallManager.getInstace().getmBrowserListener() != null) {
                    CallManager.getInstace().getmBrowserListener().BrowserSharingStateChange(isBrowserSharing);
                }
            }
        }
    }

    protected void release() {
        // Cancels both timeouts so neither fires on a call that has already ended.
        removeOutGoingCallHadler();
        removeCallHandler();
    }

    protected boolean sendMqttMessage(MQTTParentMessage message) {
        // A topic built from a null id, such as "groups/null/calls/pub", is refused before
        // anything is sent.
        if (message.getRequestTopic().contains("/null/")) return false;
        // Returns false when the manager singleton has not been created or has been torn down.
        if (MQTTServiceManager.isCreated()) {
            return MQTTServiceManager.getInstance().sendMqttMessage(message);
        }
        return false;
    }

    private void removeCallHandler() {
        if (handler != null)
            handler.removeCallbacks(terminateCallRunnable);
    }

    private void removeOutGoingCallHadler() {
        if (handler != null)
            handler.removeCallbacks(terminateOutGoingCallRunable);
    }

    public void setActivityId(String callId) {
        this.activityId = callId;
    }

    public void setAudioDevice(AudioDeviceManager.AudioDevice device) {
        mAudioManager.selectAudioDevice(device);
    }

    public abstract boolean setAudioEnabled(boolean yes);

    public void setAudioEventListener(AudioDeviceManager.AudioDeviceListener listener) {
        mAudioManager.audioEventListener = listener;
    }

    public void setBrowserSharing(boolean browserSharing) {
        isBrowserSharing = browserSharing;
    }

    public void setBrowserURL(String url) {
        this.browserURL = url;
    }

    public void setCallStateChangeListner(CallStateChangeListner listner) {
        this.mListener = listner;
    }

    /**
     * Does nothing when the state is unchanged, so repeated calls neither restart sounds nor
     * notify twice. Sounds are switched before mState is assigned, terminal-state cleanup is
     * checked after it, and the listener is called last with the new state.
     */
    protected void setState(CallState state) {
        new StringBuilder().append("Call setState: ").append(state).toString();
        if (mState != state) {
            // Entering INCOMMING starts the default ringtone and vibration once; leaving it for
            // any other state stops and releases both.
            if (state == CallState.INCOMMING) {
                if (ringtone == null) {
                    Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    // With no default ringtone configured, the call rings by vibration only.
                    if (alert != null) {
                        ringtone = initMediaPlayer(mContext, alert);
                        if (ringtone != null) ringtone.start();
                    }
                }
                if (vibrate == null) {
                    vibrate = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    startVibrate();
                }
            } else {
                if (ringtone != null) {
                    ringtone.stop();
                    ringtone.release();
                    ringtone = null;
                }
                if (vibrate != null) {
                    vibrate.cancel();
                    vibrate = null;
                }
            }
            // Each progress tone plays only while its state lasts and is released as soon as any
            // other state is set.
            if (state == CallState.CONNECTING) {
                if (connectingRingTone == null) {
                    connectingRingTone = initMediaPlayer(mContext, R.raw.locating);
                    if (connectingRingTone != null) connectingRingTone.start();
                }
            } else if (connectingRingTone != null) {
                connectingRingTone.stop();
                connectingRingTone.release();
                connectingRingTone = null;
            }
            if (state == CallState.REMOTERINGING) {
                if (remoteRingingRingtone == null) {
                    remoteRingingRingtone = initMediaPlayer(mContext, R.raw.remote_ringing);
                    if (remoteRingingRingtone != null) remoteRingingRingtone.start();
                }
            } else if (remoteRingingRingtone != null) {
                remoteRingingRingtone.stop();
                remoteRingingRingtone.release();
                remoteRingingRingtone = null;
            }

            // Both CONNECTING and CONNECTED start audio routing on the main thread; only CONNECTED
            // records the start time and cancels the 3-minute hangup timer.
            if (state == CallState.CONNECTED) {
                connectedTime = System.currentTimeMillis();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAudioManager.start();
                    }
                });
                removeCallHandler();
            } else if (state == CallState.CONNECTING) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mAudioManager.start();
                    }
                });
            }
            // Assigned before the terminal check and the listener call, which both read mState.
            mState = state;
            if (isTerminated()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stop audio routing and restore the audio settings saved on start
                        mAudioManager.stop();
                    }
                });
            }
            if (mListener != null) {
                mListener.callStateChanged(this, mState);
            }
        }
    }

    public abstract void startBrowserSharing();

    public void startVibrate() {
        long[] pattern = {0, 1000, 1000};
        // The pattern alternates off and on times: wait 0 ms, vibrate 1000 ms, pause 1000 ms.
        // Repeat index 1 then loops the on/off pair until cancel is called.
        vibrate.vibrate(pattern, 1);
    }

    public abstract void stopBrowserSharing();

    /**
     * Cycles through the available devices in iteration order. Example: with devices A, B, C and B
     * selected, C is chosen; with C selected, the list wraps to A. If the selected device is not
     * listed, nothing changes.
     */
    public void switchAudioDevice() {
        AudioDeviceManager.AudioDevice currAudioDevice = mAudioManager.getSelectedAudioDevice();
        AudioDeviceManager.AudioDevice firstAudioDevice = null;
        Iterator<AudioDeviceManager.AudioDevice> iterator = mAudioManager.getAudioDevices().iterator();
        while (iterator.hasNext()) {
            AudioDeviceManager.AudioDevice device = iterator.next();
            if (firstAudioDevice == null)
                firstAudioDevice = device;
            if (device == currAudioDevice) {
                // Select the next device, wrapping around to the first one
                AudioDeviceManager.AudioDevice newAudioDevice = iterator.hasNext() ? iterator.next() : firstAudioDevice;
                this.mAudioManager.selectAudioDevice(newAudioDevice);
            }
        }

    }

    public abstract void unHold();
}
