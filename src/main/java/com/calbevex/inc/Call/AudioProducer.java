/*
 * Captures microphone audio for the call. start() builds a 16 kHz mono 16-bit AudioRecord and, if
 * it initialized, starts a worker thread that reads 640-byte (20 ms) chunks and hands them to
 * AudioSession.sendAudio. While the mute flag is set, a zero-filled chunk of the same size is sent
 * instead of what was captured. stop() clears the flag and joins the thread, and the worker
 * releases the recorder when its loop exits.
 */
package com.calbevex.inc.Call;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.os.Process;

public class AudioProducer {
    private static final String TAG = AudioProducer.class.getCanonicalName();
    AudioSession mSession;
    private Thread mProducerThread;
    /**
     * Written from the caller's thread and read by the worker on every pass, hence volatile.
     */
    private volatile boolean mActive;

    private boolean mPrepared;
    private AudioRecord mRecorder;
    private int mBufferSize;

    /**
     * Checked on every loop pass, so a change takes effect from the next read.
     */
    private boolean mIsMuted;

    private static final int PTIME = 20;
    private static final int OUTPUTRATE = 16000;
    private static final int AUDIO_STREAM_TYPE = AudioManager.STREAM_VOICE_CALL;

    private Runnable mRunnableRecorder = new Runnable() {
        @Override
        public final void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            int len;
            // = 16bit samples
            byte[] dummy = new byte[PTIME * 16 * 2];
            byte[] buffer = new byte[PTIME * 16 * 2];
            // Recording starts on the worker thread itself, just before the read loop.
            mRecorder.startRecording();

            while(mActive && mRecorder != null){
                // Retry until we read a complete sample
                len = mRecorder.read(buffer, 0, buffer.length);
                // A read of 0 or a negative error code is ignored, and the loop reads again.
                if (len > 0) {

                    // While muted, silence goes out after any successful read, even a partial one.
                    if (mIsMuted) {
                        mSession.sendAudio(dummy);
                        continue;
                    }
                    else if (len != buffer.length) continue;
                    mSession.sendAudio(buffer);
                }
            }
            unprepare();
        }
    };

    AudioProducer(AudioSession session) {
        mSession = session;
    }

    private void prepare() {
        if (!mPrepared) {
            // The size comes from AudioTrack's output minimum for the same rate and format. It is
            // then tripled and used as the recorder's buffer size.
            mBufferSize = AudioTrack.getMinBufferSize(OUTPUTRATE, AudioFormat.CHANNEL_OUT_MONO,
                                                      AudioFormat.ENCODING_PCM_16BIT);

            mBufferSize *= 3;

            mRecorder = new AudioRecord(AudioSource.MIC, OUTPUTRATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, mBufferSize);
            // On failure unprepare() runs with mPrepared already false, so it releases the
            // recorder without calling stop().
            if (mRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                mPrepared = true;
            } else {
                mPrepared = false;
                unprepare();
            }
        }

    }

    /**
     * Stops only a prepared recorder, always releases an existing one, and leaves both the field
     * and the flag cleared.
     */
    private void unprepare() {
        if (mRecorder != null) {
            synchronized (mRecorder) {
                if (mPrepared) {
                    mRecorder.stop();
                }
                mRecorder.release();
                mRecorder = null;
            }
        }
        mPrepared = false;
    }

    public boolean ismIsMuted() {
        return mIsMuted;
    }

    public void setmIsMuted(boolean mIsMuted) {
        this.mIsMuted = mIsMuted;
    }

    /**
     * Starts the grabber
     */
    void start() {
        // The thread is created only when prepare() succeeded. Otherwise the call does nothing.
        prepare();
        if (mPrepared) {
            mActive = true;
            mProducerThread = new Thread(mRunnableRecorder, "AudioProducerThread");
            mProducerThread.start();
        }
    }

    /** Stops the grabber */
    void stop() {
        // join() returns after the worker has left its loop and released the recorder.
        mActive = false;
        if (mProducerThread != null) {
            try {
                mProducerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mProducerThread = null;
        }
    }
}
