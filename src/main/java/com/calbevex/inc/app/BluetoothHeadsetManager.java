/*
 * State moves from UNINITIALIZED to HEADSET_UNAVAILABLE in start(). It becomes HEADSET_AVAILABLE
 * when the headset proxy lists a connected device, SCO_CONNECTING in startScoAudio(), and
 * SCO_CONNECTED when the audio-state broadcast confirms the link. The proxy callbacks, the
 * broadcast receiver and the timeout each update state first, then call
 * AudioDeviceManager.updateAudioDeviceState(). That method reads getState() and calls
 * startScoAudio() or stopScoAudio() back, so a state must be settled before that call.
 */
package com.calbevex.inc.app;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.List;

import org.webrtc.ThreadUtils;

/**
 * Tracks a connected Bluetooth headset for AudioDeviceManager and opens or closes its SCO audio
 * link. A link that is not up within 4 seconds, or that the headset drops, leaves the headset
 * unused until it connects again. Used on the main thread only.
 */
public class BluetoothHeadsetManager {
    /**
     * Time allowed between startScoAudio() and the audio-connected broadcast.
     */
    private static final int SCO_TIMEOUT_MS = 4000;

    public enum State {
        UNINITIALIZED, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_CONNECTING, SCO_CONNECTED
    }

    private final Context context;
    private final AudioDeviceManager deviceManager;
    /**
     * Posts the timeout on the main looper, the same thread that every other method here checks
     * for.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private State state = State.UNINITIALIZED;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothHeadset bluetoothHeadset;

    private final Runnable scoTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == State.SCO_CONNECTING) {
                // stopScoAudio() leaves HEADSET_AVAILABLE; overwriting it with HEADSET_UNAVAILABLE
                // stops the device manager from choosing Bluetooth and retrying at once.
                stopScoAudio();
                state = State.HEADSET_UNAVAILABLE;
                deviceManager.updateAudioDeviceState();
            }
        }
    };

    private final BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // A proxy that arrives after stop() is closed right away. The default adapter is used
            // because stop() set bluetoothAdapter to null.
            if (state == State.UNINITIALIZED) {
                BluetoothAdapter.getDefaultAdapter().closeProfileProxy(profile, proxy);
                return;
            }
            bluetoothHeadset = (BluetoothHeadset) proxy;
            updateDevice();
            deviceManager.updateAudioDeviceState();
        }

        @Override
        public void onServiceDisconnected(int profile) {
            if (state == State.UNINITIALIZED) {
                return;
            }
            // The link is closed before the proxy is dropped. Bluetooth then stays unavailable
            // until the proxy connects again.
            stopScoAudio();
            bluetoothHeadset = null;
            state = State.HEADSET_UNAVAILABLE;
            deviceManager.updateAudioDeviceState();
        }
    };

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (state == State.UNINITIALIZED) {
                return;
            }
            // Both actions carry their new state in EXTRA_STATE; a missing extra reads as
            // disconnected.
            int newState = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    updateDevice();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // updateDevice() returns early while SCO is opening or open. Closing the link
                    // first drops the state to HEADSET_AVAILABLE so the recount runs.
                    stopScoAudio();
                    updateDevice();
                }
            } else if (newState == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                // An audio-connected broadcast counts only while the link is opening; the pending
                // timeout is cancelled.
                if (state == State.SCO_CONNECTING) {
                    cancelTimer();
                    state = State.SCO_CONNECTED;
                }
            } else if (newState == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                if (state == State.SCO_CONNECTED) {
                    stopScoAudio();
                    // The headset dropped an open link: marked unavailable so it is not picked
                    // again until its connection state changes.
                    state = State.HEADSET_UNAVAILABLE;
                }
            }
            // Runs after every broadcast, including states that change nothing here.
            deviceManager.updateAudioDeviceState();
        }
    };

    BluetoothHeadsetManager(Context context, AudioDeviceManager deviceManager) {
        this.context = context;
        this.deviceManager = deviceManager;
    }

    public State getState() {
        ThreadUtils.checkIsOnMainThread();
        return state;
    }

    /**
     * Starts tracking; stays UNINITIALIZED on a device without Bluetooth or without the permission.
     */
    void start() {
        ThreadUtils.checkIsOnMainThread();
        if (state != State.UNINITIALIZED) {
            return;
        }
        // Without the BLUETOOTH permission the manager stays UNINITIALIZED and Bluetooth never
        // enters the device set.
        if (context.checkPermission(Manifest.permission.BLUETOOTH, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }
        state = State.HEADSET_UNAVAILABLE;
        // The proxy arrives later through serviceListener; the headset counts as unavailable until
        // then.
        bluetoothAdapter.getProfileProxy(context, serviceListener, BluetoothProfile.HEADSET);
        IntentFilter filter = new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        context.registerReceiver(headsetReceiver, filter);
    }

    void stop() {
        ThreadUtils.checkIsOnMainThread();
        if (state == State.UNINITIALIZED) {
            return;
        }
        stopScoAudio();
        cancelTimer();
        context.unregisterReceiver(headsetReceiver);
        if (bluetoothHeadset != null) {
            // If the proxy has not arrived yet, serviceListener closes it on arrival, since the
            // state is UNINITIALIZED by then.
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothHeadset);
            bluetoothHeadset = null;
        }
        bluetoothAdapter = null;
        state = State.UNINITIALIZED;
    }

    void startScoAudio() {
        // Only an idle, available headset starts a link. Calls while unavailable, opening or open
        // have no effect.
        if (state != State.HEADSET_AVAILABLE) {
            return;
        }
        state = State.SCO_CONNECTING;
        // The link opens asynchronously. The receiver's audio-connected branch completes it, and
        // the timer below handles no reply within SCO_TIMEOUT_MS.
        deviceManager.audioManager.startBluetoothSco();
        deviceManager.audioManager.setBluetoothScoOn(true);
        handler.postDelayed(scoTimeoutRunnable, SCO_TIMEOUT_MS);
    }

    /**
     * Closes the SCO link if one is open or opening; the headset stays available.
     */
    void stopScoAudio() {
        if (state != State.SCO_CONNECTING && state != State.SCO_CONNECTED) {
            return;
        }
        cancelTimer();
        deviceManager.audioManager.stopBluetoothSco();
        deviceManager.audioManager.setBluetoothScoOn(false);
        // The headset is kept available. The timeout and the audio-disconnect branch overwrite
        // this with HEADSET_UNAVAILABLE afterwards.
        state = State.HEADSET_AVAILABLE;
    }

    void cancelTimer() {
        handler.removeCallbacks(scoTimeoutRunnable);
    }

    private void updateDevice() {
        // No recount while a link is opening or open, so that state is not overwritten.
        if (bluetoothHeadset == null || state == State.SCO_CONNECTING || state == State.SCO_CONNECTED) {
            return;
        }
        List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        // Example: one connected headset gives HEADSET_AVAILABLE; an empty list gives
        // HEADSET_UNAVAILABLE.
        state = devices.isEmpty() ? State.HEADSET_UNAVAILABLE : State.HEADSET_AVAILABLE;
    }
}
