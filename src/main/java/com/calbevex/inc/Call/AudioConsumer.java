/*
 * Plays the call's received audio. start() builds a 16 kHz mono 16-bit streaming AudioTrack and,
 * only if it initialized, launches a worker thread that pulls 640-byte frames from the
 * AudioSession about every 20 ms and writes them to the track. stop() clears the volatile flag and
 * joins that thread. The thread releases the track itself when its loop ends, so while it runs the
 * worker owns the track.
 */
package com.calbevex.inc.Call;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Process;

import java.util.Arrays;

public class AudioConsumer {
	private static final String TAG = AudioConsumer.class.getCanonicalName();
    AudioSession mSession;
    private Thread mConsumerThread;
    /**
     * Read on every pass of the worker loop and written by start() and stop() from another thread,
     * hence volatile.
     */
    private volatile boolean mActive;
	private AudioTrack mTrack;
	/**
	 * True only while mTrack holds a track that reached STATE_INITIALIZED.
	 */
	private boolean mPrepared;
	/**
	 * Minimum track buffer in bytes, also used as the amount that must be queued before playback
	 * first starts.
	 */
	private int mBufferSize;
	private static final int PTIME = 20;
	private static final int OUTPUTRATE = 16000;
	private static final int AUDIO_STREAM_TYPE = AudioManager.STREAM_VOICE_CALL;

	private Runnable mRunnablePlayer = new Runnable() {
        @Override
        public final void run() {
            // Running total of bytes written, used only to decide when to call play() the first
            // time.
            int offset = 0;
            long aux, delay = 0;
            Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
            byte[] audio = new byte[640];
            boolean playing = false;
            while (mActive) {
                // delay holds the time the previous pass ended. It is 0 on the first pass, so aux
                // is huge and no sleep happens.
                aux = System.currentTimeMillis() - delay;
                // Example: if the last pass ended 5 ms ago, the thread sleeps 15 ms, which keeps
                // passes near one 20 ms frame. Gaps of 20 ms or more, or negative ones, skip the
                // sleep.
                if (aux < PTIME && aux > 0) {
                    try {
                        Thread.sleep(PTIME - aux); // allow more data to be received
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // 640 bytes is 20 ms at 16000 samples/s with 2 bytes per sample (320 samples).
                int len = mSession.getAudio(audio);
                if (len != audio.length) {
                    // play silence when a full frame is not available
                    Arrays.fill(audio, (byte)0);
                }
                
                offset += mTrack.write(audio, 0, 640);
                // Playback starts once more than the minimum buffer has been queued. After that,
                // the play-state check calls play() again on any pass where the track is not
                // playing.
                if ((!playing && offset > mBufferSize) || (playing && mTrack.getPlayState() != android.media.AudioTrack.PLAYSTATE_PLAYING)) {
                    mTrack.play();
                    playing = true;
                }
                // Marks the end of this pass for the pacing check at the top of the loop.
                delay = System.currentTimeMillis();
            }
            // Because the worker releases the track here, stop() returning after join means the
            // track has been stopped and released.
            unprepare();
        }
    };
    /**
     * Create. Init the player
     */
    AudioConsumer(AudioSession session) {
        mSession = session;
    }

    /**
     * Does nothing if already prepared. On failure it leaves mTrack null and mPrepared false, so
     * start() never launches the worker.
     */
    private void prepare() {
		if (!mPrepared) {
			// calcola la min dimensione del buffer
			mBufferSize = AudioTrack.getMinBufferSize(OUTPUTRATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);

			mTrack = new AudioTrack(AUDIO_STREAM_TYPE, OUTPUTRATE, AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT, mBufferSize, AudioTrack.MODE_STREAM);
			if (mTrack.getState() == AudioTrack.STATE_INITIALIZED) {
				mPrepared = true;
			} else {
				mPrepared = false;
				mTrack.release();
				mTrack = null;
			}
		}
	}



	/**
	 * stop() is only called on a prepared track, but release() runs whenever a track exists. Both
	 * the field and the flag end cleared.
	 */
	private void unprepare() {
		if (mTrack != null) {
			synchronized (mTrack) {
				if (mPrepared) {
					mTrack.stop();
				}
				mTrack.release();
				mTrack = null;
			}
		}
		mPrepared = false;
	}

    /**
     * Starts the player
     */
    void start() {
        prepare();
        if (mPrepared) {
            mActive = true;
            mConsumerThread = new Thread(mRunnablePlayer, "AudioConsumerThread");
            mConsumerThread.start();
        }
    }

    /** Stops the player */
    void stop() {
        // If start() never launched a thread, this only clears the flag.
        mActive = false;
        if (mConsumerThread != null) {
            try {
                // Waits for the current pass to finish and for unprepare() to release the track.
                mConsumerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mConsumerThread = null;
        }
    }
}
