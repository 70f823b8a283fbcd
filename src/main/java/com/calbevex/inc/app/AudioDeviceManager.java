/*
 * start() records the audio mode, speakerphone and mute settings, then passes control to
 * updateAudioDeviceState(). Every later event ends up in that method: the wired-headset broadcast,
 * selectAudioDevice() and the BluetoothHeadsetManager callbacks. It rebuilds the device set from
 * the headset flag, the Bluetooth state and the telephony feature, and picks one device. It then
 * opens or closes the SCO link through the Bluetooth manager and reports changes to
 * audioEventListener. The Bluetooth manager drives SCO through this class's audioManager field, so
 * both objects share one AudioManager and call each other.
 */
package com.calbevex.inc.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.webrtc.ThreadUtils;

/**
 * Routes call audio over android.media.AudioManager: speakerphone, earpiece, wired or Bluetooth
 * headset. start() saves the audio settings and takes audio focus, stop() gives both back. The
 * user's choice wins while that device is there; otherwise Bluetooth, then a wired headset, then
 * the earpiece (speakerphone on devices without one). Used on the main thread only.
 */
public class AudioDeviceManager {

    /**
     * NONE only marks "no choice yet" in the selected and user-selected fields.
     * updateAudioDeviceState never puts it in the device set, so a NONE user choice never matches
     * and the priority order applies.
     */
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    /**
     * updateAudioDeviceState ignores every call unless RUNNING; only start() and stop() change
     * this.
     */
    public enum State {
        UNINITIALIZED, RUNNING
    }

    public interface AudioDeviceListener {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> availableAudioDevices);
    }

    final Context context;
    final AudioManager audioManager;
    public final BluetoothHeadsetManager bluetoothManager;
    /**
     * Called from updateAudioDeviceState when the device set or the chosen device changes. stop()
     * clears it, so it has to be set again after each stop.
     */
    public AudioDeviceListener audioEventListener;
    /**
     * Seeded in start() from isWiredHeadsetOn() and then kept current by the headset-plug
     * receiver.
     */
    public boolean hasWiredHeadset;
    private State state = State.UNINITIALIZED;
    private AudioDevice selectedAudioDevice = AudioDevice.NONE;
    /**
     * Not reset when its device goes away, so the user's choice wins again as soon as that device
     * returns. Only stop() resets it.
     */
    private AudioDevice userSelectedAudioDevice = AudioDevice.NONE;
    /**
     * The set from the last update; comparing the new set against it detects changes.
     */
    private Set<AudioDevice> audioDevices = new HashSet<>();
    private boolean savedSpeakerphoneOn;
    private boolean savedMicrophoneMute;
    /**
     * Stays MODE_INVALID until start() reads the real mode.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;

    private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "state" extra is 1 when a headset is plugged in; a missing extra counts as
            // unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    /**
     * Only builds the objects; no receiver is registered and no audio setting is touched until
     * start().
     */
    public AudioDeviceManager(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        bluetoothManager = new BluetoothHeadsetManager(context, this);
    }

    public void start() {
        ThreadUtils.checkIsOnMainThread();
        // A second start() returns here, so the saved settings are not overwritten with the ones
        // this class set.
        if (state == State.RUNNING) {
            return;
        }
        state = State.RUNNING;
        // Read before setMode and setMicrophoneMute below change them, so stop() can put the
        // caller's values back.
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        hasWiredHeadset = audioManager.isWiredHeadsetOn();
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };
        audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        // Unmutes the microphone whatever it was before; stop() restores the saved mute.
        setMicrophoneMute(false);
        audioDevices.clear();
        // The Bluetooth manager sits in HEADSET_UNAVAILABLE until its profile proxy arrives. That
        // callback runs this update again and adds Bluetooth then.
        bluetoothManager.start();
        updateAudioDeviceState();
        // ACTION_HEADSET_PLUG is a sticky broadcast, so the receiver gets the current plug state
        // right after registering.
        context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    /**
     * Stops routing and restores the audio settings saved by start(); does nothing unless running.
     */
    public void stop() {
        ThreadUtils.checkIsOnMainThread();
        if (state != State.RUNNING) {
            return;
        }
        // Cleared first, so any updateAudioDeviceState reached during teardown returns at once.
        state = State.UNINITIALIZED;
        context.unregisterReceiver(wiredHeadsetReceiver);
        // Closes any SCO link before the speakerphone and mode are restored.
        bluetoothManager.stop();
        setSpeakerphoneOn(savedSpeakerphoneOn);
        setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(audioFocusChangeListener);
        audioFocusChangeListener = null;
        audioEventListener = null;
        userSelectedAudioDevice = AudioDevice.NONE;
        selectedAudioDevice = AudioDevice.NONE;
    }

    /**
     * Records the user's choice; it is applied now if running, else when start() runs.
     */
    public void selectAudioDevice(AudioDevice device) {
        ThreadUtils.checkIsOnMainThread();
        userSelectedAudioDevice = device;
        if (state == State.RUNNING) {
            updateAudioDeviceState();
        }
    }

    public AudioDevice getSelectedAudioDevice() {
        ThreadUtils.checkIsOnMainThread();
        return selectedAudioDevice;
    }

    public Set<AudioDevice> getAudioDevices() {
        ThreadUtils.checkIsOnMainThread();
        // Returns a copy: later updates replace audioDevices, and callers cannot change this
        // class's set.
        return Collections.unmodifiableSet(new HashSet<>(audioDevices));
    }

    /**
     * Works out the devices there are and the one to use, switches to it, and tells the listener
     * when either has changed.
     */
    void updateAudioDeviceState() {
        ThreadUtils.checkIsOnMainThread();
        if (state != State.RUNNING) {
            return;
        }
        BluetoothHeadsetManager.State bluetoothState = bluetoothManager.getState();
        Set<AudioDevice> devices = new HashSet<>();
        // Bluetooth counts while a headset is connected or its link is opening or open. After a
        // SCO timeout or a dropped link, the Bluetooth manager reports HEADSET_UNAVAILABLE, so
        // Bluetooth leaves the set.
        if (bluetoothState == BluetoothHeadsetManager.State.HEADSET_AVAILABLE
                || bluetoothState == BluetoothHeadsetManager.State.SCO_CONNECTING
                || bluetoothState == BluetoothHeadsetManager.State.SCO_CONNECTED) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        // A wired headset takes the earpiece's place. The earpiece is listed only on devices with
        // telephony.
        if (hasWiredHeadset) {
            devices.add(AudioDevice.WIRED_HEADSET);
        } else if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            devices.add(AudioDevice.EARPIECE);
        }
        // The speaker is always added, so the set is never empty and the final else always has a
        // device.
        devices.add(AudioDevice.SPEAKER_PHONE);

        AudioDevice device;
        // Example: the user picked SPEAKER_PHONE while Bluetooth is connected, so the speaker is
        // used. Another: the user picked WIRED_HEADSET and unplugged it, so Bluetooth is used if
        // present, else the earpiece.
        if (devices.contains(userSelectedAudioDevice)) {
            device = userSelectedAudioDevice;
        } else if (devices.contains(AudioDevice.BLUETOOTH)) {
            device = AudioDevice.BLUETOOTH;
        } else if (devices.contains(AudioDevice.WIRED_HEADSET)) {
            device = AudioDevice.WIRED_HEADSET;
        } else if (devices.contains(AudioDevice.EARPIECE)) {
            device = AudioDevice.EARPIECE;
        } else {
            device = AudioDevice.SPEAKER_PHONE;
        }
        if (device == AudioDevice.BLUETOOTH) {
            // startScoAudio() does nothing unless the headset is idle and available, so repeat
            // updates while the link is opening or open change nothing.
            bluetoothManager.startScoAudio();
        } else {
            bluetoothManager.stopScoAudio();
        }

        // Example: start() cleared audioDevices, so the first update always counts as a change.
        // The speakerphone is then set and the listener told.
        boolean changed = !devices.equals(audioDevices) || device != selectedAudioDevice;
        audioDevices = devices;
        if (changed) {
            selectedAudioDevice = device;
            // Speakerphone is on only for SPEAKER_PHONE; turning it off leaves the system to route
            // to the earpiece or a headset.
            setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
            if (audioEventListener != null) {
                audioEventListener.onAudioDeviceChanged(selectedAudioDevice, getAudioDevices());
            }
        }
    }

    /**
     * AudioManager is only called when the value actually differs; the same holds for
     * setMicrophoneMute.
     */
    private void setSpeakerphoneOn(boolean on) {
        if (audioManager.isSpeakerphoneOn() != on) {
            audioManager.setSpeakerphoneOn(on);
        }
    }

    private void setMicrophoneMute(boolean on) {
        if (audioManager.isMicrophoneMute() != on) {
            audioManager.setMicrophoneMute(on);
        }
    }
}
