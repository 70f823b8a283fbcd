/*
 * Connects one call's audio to an RtmpManager. It owns an AudioProducer that pushes microphone
 * frames through sendAudio and an AudioConsumer that pulls playback frames through getAudio, and
 * both paths forward to the RtmpManager. start() sets up the RTMP audio session before starting
 * both threads, then switches the system to communication mode. stop() joins both threads and
 * restores normal mode.
 */
package com.calbevex.inc.Call;

import android.content.Context;
import android.media.AudioManager;

public class AudioSession {
    private static final String TAG = AudioSession.class.getName();
    AudioProducer mProducer;
    AudioConsumer mConsumer;
    RtmpManager mRtmpManager;
    private AudioManager myAudioManager;

    public int getAudio(byte[] audio) {
        return mRtmpManager.getAudio(audio);
    }

    public boolean getMuteState() {
        return mProducer.ismIsMuted();
    }

    public AudioSession(RtmpManager rtmpManager) {
        mRtmpManager = rtmpManager;
        mConsumer = new AudioConsumer(this);
        mProducer = new AudioProducer(this);
        // Takes the context from the MQTTServiceManager singleton, so that singleton must already
        // hold a context when a session is built.
        myAudioManager = (AudioManager) MQTTServiceManager.getInstance().mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public AudioManager getMyAudioManager() {
        return myAudioManager;
    }

    public void setMyAudioManager(AudioManager myAudioManager) {
        this.myAudioManager = myAudioManager;
    }

    public boolean isMySpeakerphoneOn() {
        return myAudioManager.isSpeakerphoneOn();
    }

    // send audio from microphone
    public void sendAudio(byte[] audio) {
        mRtmpManager.sendAudio(audio);
    }

    public void setMuteEnabled(boolean b) {
        mProducer.setmIsMuted(b);
    }

    public void start() {
        // The isStrated flag makes repeated start() calls do nothing after the first.
        if (!isStrated) {
            isStrated = true;
            // The RTMP audio session is set up before either thread can send or pull audio.
            mRtmpManager.initAudioSession();
            mProducer.start();
            mConsumer.start();
            myAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    /**
     * Both workers are joined before the audio mode returns to MODE_NORMAL.
     */
    public void stop() {
        if (isStrated) {
            mProducer.stop();
            mConsumer.stop();
            myAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    public void switchMySpeakerphone() {

        // Reads the current speakerphone state and sets the opposite.
        if (isMySpeakerphoneOn()) {

            myAudioManager.setSpeakerphoneOn(false);
        } else {
            myAudioManager.setSpeakerphoneOn(true);
        }

    }

    boolean isStrated;
}
