/*
 * Runs the screen for one call, looked up in CallManager by the id passed in the launching intent,
 * and keeps the screen in step with that ParentCall. onCreate finds the call, registers itself for
 * call state changes and builds either the incoming-call or the in-call layout; for a UserCall it
 * also sets up the local and remote video renderers. Button taps go through one shared click
 * listener that calls methods on the call. Call-state and remote-video callbacks are moved to the
 * UI thread with runOnUiThread before they switch the audio and video layouts. Between onResume
 * and onPause, a Timer refreshes the duration once a second through the Handler, and the proximity
 * sensor holds a wake lock and moves audio between earpiece and speaker during video.
 */
package com.calbevex.inc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.CallState;
import com.calbevex.inc.Call.CallStateChangeListner;
import com.calbevex.inc.Call.GroupCall;
import com.calbevex.inc.Call.KurentoCall;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.Call.ParentCall;
import com.calbevex.inc.Call.UserCall;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.app.AudioDeviceManager.AudioDevice;
import com.calbevex.inc.app.AudioDeviceManager.AudioDeviceListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;

/**
 * Registers as the listener for proximity readings, permission results, call state changes and
 * audio route changes. callStateChanged and onRemoteVideoStateChanged post their work to the UI
 * thread before touching any views.
 */
public class CallActivity extends BaseActivity implements SensorEventListener, ActivityCompat.OnRequestPermissionsResultCallback, CallStateChangeListner, AudioDeviceListener {

    private static final String TAG = CallActivity.class.getName();

    private ImageView muteButton, videoMuteButton, videoButton, videoSpeakerButton, videoMessagesButton, videoProfileButton, videoBrowserButton, videoEndCallButton;

    private ImageView speakerIcon, messagesButton, browserButton, profileButton;

    private TextView endCallLabel, durationText, audioRouteText;

    private View profileLayout, videoScreenElements, videoContainer, transparentView, switchCameraContainer;

    private LinearLayout incomingResponseLayout, audioScreenContainer;

    private RelativeLayout videoScreenContainer;

    private SensorManager sensorManager;

    private Sensor proximitySensor;

    /**
     * Last proximity reading applied during a connected UserCall. It changes only in
     * onSensorChanged, and setVideoControlsVisible reads it to choose between earpiece and
     * speaker.
     */
    boolean proximityNear;

    /**
     * Acquired while the sensor reads near during any call that is not ringing as incoming, and
     * released when it reads far or in onPause.
     */
    private PowerManager.WakeLock proximityWakeLock;

    private ImageView userImage;

    private SurfaceViewRenderer localRenderer, remoteRenderer;

    ImageView videoLabel;

    RelativeLayout callLayout;

    View localRenderContainer;

    /**
     * Created in onResume and cancelled in onPause. A cancelled java.util.Timer cannot be
     * scheduled again, so each resume needs a new instance.
     */
    private Timer timer;

    /**
     * callId comes from the CALL_ID_EXTRA intent extra. It is the key for CallManager and also for
     * the DatabaseManager group, user and friend lookups.
     */
    private String callId, userName;

    /**
     * Assigned once in onCreate. When the lookup finds no call, the activity finishes straight
     * away.
     */
    private ParentCall call;

    /**
     * Hides both video overlay views. scheduleHideControls posts it with a 3-second delay, and it
     * is removed when the user hides the overlays by hand or the activity pauses.
     */
    private Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            videoScreenElements.setVisibility(View.GONE);
            videoScreenContainer.setVisibility(View.GONE);
        }
    };

    /**
     * One listener serves both layouts. Each audio-layout id shares a case with its video-layout
     * twin, so the two button sets behave the same.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.label_mute:
                case R.id.video_label_mute: {

                    // The selected state of both mute buttons means muted. They change only when
                    // setAudioEnabled reports success, so they never drift from the call's real
                    // audio state.
                    boolean enable = !call.isAudioEnabled();
                    if (call.setAudioEnabled(enable)) {
                        videoMuteButton.setSelected(!enable);
                        muteButton.setSelected(!enable);
                    }
                    break;
                }
                case R.id.label_video:
                case R.id.video_label_video: {
                    if (call != null && call instanceof UserCall) {
                        // isDisable is true only when the video container and the local preview
                        // are both visible. A tap then turns local video off; in every other case
                        // it turns it on.
                        boolean isDisable = videoContainer.getVisibility() == View.VISIBLE && localRenderContainer.getVisibility() == View.VISIBLE;
                        toggleLocalVideo(!isDisable);
                    }
                    break;
                }

                case R.id.label_speaker:
                case R.id.video_label_speaker: {
                    if (call != null) {
                        call.switchAudioDevice();
                    }
                    break;
                }

                case R.id.accept_call:
                    // Accepts only if RECORD_AUDIO is already granted. Otherwise, request code 4
                    // is the one onRequestPermissionsResult checks before it calls acceptCall.
                    if (MediaHelper.checkPermissions(CallActivity.this, new String[]{android.Manifest.permission.RECORD_AUDIO}, 4)) {
                        acceptCall();
                    }
                    break;
                case R.id.decline_call:
                    call.decline();
                    break;

                case R.id.label_profile:
                case R.id.video_label_profile:
                    // Every call type other than UserCall opens the group detail view.
                    boolean isGroup;
                    if (call instanceof UserCall) {
                        isGroup = false;
                    } else {
                        isGroup = true;
                    }
                    MediaHelper.openUserDetail(CallActivity.this, call.getmId(), isGroup);
                    break;
                case R.id.label_messages:
                case R.id.video_label_messages:
                    Intent intent = new Intent(CallActivity.this, MessagesActivity.class);
                    DatabaseManager databaseManager = DatabaseManager.currentInstance();
                    // Group and Kurento calls open messages by group id, and user calls by
                    // friendship id. If the user has no Friend record, the early return skips the
                    // activity start and also the auto-hide reschedule at the end of onClick.
                    if (call instanceof GroupCall || call instanceof KurentoCall) {
                        intent.putExtra("GROUP_ID", databaseManager.getGroup(callId).getGroupID());
                    } else if (call instanceof UserCall) {
                        Friend friend = databaseManager.getFriendByUserId(callId);
                        if (friend == null) return;
                        intent.putExtra("FRIENDSHIP_ID", friend.getFriendshipID());
                    }
                    startActivity(intent);
                    break;
                case R.id.label_end_call:
                case R.id.video_label_end_call:
                    // A call that is not active can't deliver a terminal state change, so the
                    // activity finishes here. An active call finishes later through
                    // callStateChanged once hangup terminates it.
                    if (call != null) {
                        if (!call.isActive()) {
                            finish();
                        }
                        call.hangup();
                    } else {
                        finish();
                    }
                    break;
                case R.id.label_browser:
                case R.id.video_label_browser:
                    // Only posts a BrowserEvent on the default EventBus; subscribers of that event
                    // do the work.
                    EventBus.getDefault().post(new Tuples.BrowserEvent());
                    break;

                case R.id.switch_camera_container:
                    if (call != null && call instanceof UserCall) {
                        ((UserCall) call).switchCamera();
                    }
                    break;
                case R.id.call_activiy_layout:

                    // A tap on the background toggles the video overlays, but only during a
                    // UserCall with local or remote video on. Hiding them also cancels the pending
                    // auto-hide, so it can't fire later against overlays shown again.
                    if (call instanceof UserCall && (((UserCall) call).isRemoteVideoEnabled() || ((UserCall) call).isLocalVideoEnabled())) {
                        if (videoScreenElements.getVisibility() == View.GONE) {
                            videoScreenElements.setVisibility(View.VISIBLE);
                            videoScreenContainer.setVisibility(View.VISIBLE);
                        } else {
                            videoScreenElements.setVisibility(View.GONE);
                            videoScreenContainer.setVisibility(View.GONE);
                            handler.removeCallbacks(hideControlsRunnable);
                        }
                    }
                    break;
            }
            // After any handled tap, with video on and the overlays showing, the 3-second
            // auto-hide restarts. Each tap therefore keeps the controls up for another three
            // seconds.
            if (call instanceof UserCall && (((UserCall) call).isRemoteVideoEnabled() || ((UserCall) call).isLocalVideoEnabled())
                    && videoScreenElements.getVisibility() == View.VISIBLE) {
                scheduleHideControls();
            }
        }
    };

    /**
     * Sets the speaker icon in both layouts and the route label from the chosen device. A device
     * not listed here leaves all three views as they were.
     */
    private void updateAudioRoute(AudioDevice selectedAudioDevice) {
        switch (selectedAudioDevice) {
            case BLUETOOTH:
                speakerIcon.setImageResource(R.drawable.bluetooth);
                videoSpeakerButton.setImageResource(R.drawable.bluetooth);
                audioRouteText.setText(R.string.bluetooth);
                break;
            case EARPIECE:
                speakerIcon.setImageResource(R.drawable.call_speaker_inactive_button);
                videoSpeakerButton.setImageResource(R.drawable.call_speaker_inactive_button);
                audioRouteText.setText(R.string.earpiece);
                break;
            case WIRED_HEADSET:
                speakerIcon.setImageResource(R.drawable.headset);
                videoSpeakerButton.setImageResource(R.drawable.headset);
                audioRouteText.setText(R.string.wired_headset);
                break;
            case SPEAKER_PHONE:
                speakerIcon.setImageResource(R.drawable.call_speaker_active);
                videoSpeakerButton.setImageResource(R.drawable.call_speaker_active);
                audioRouteText.setText(R.string.speaker);
                break;
        }
    }

    /**
     * Posted with a 2-second delay when the call ends in a state that isCallEnded accepts, so the
     * final status text stays readable. onDestroy removes it.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * When isVsible is true, call is cast to UserCall without a check, so callers pass true only
     * for a UserCall. When false, it cancels the auto-hide and brings back the audio layout.
     */
    private void setVideoControlsVisible(boolean isVsible) {
        if (isVsible) {

            scheduleHideControls();

            // The transparent view covers the remote area while the remote side sends no video.
            if (((UserCall) call).isRemoteVideoEnabled()) {
                transparentView.setVisibility(View.GONE);
            } else {
                transparentView.setVisibility(View.VISIBLE);
            }
            videoScreenContainer.setVisibility(View.VISIBLE);
            videoScreenElements.setVisibility(View.VISIBLE);
            audioScreenContainer.setVisibility(View.GONE);
            // With no additional audio device and video on, a near reading moves speaker to
            // earpiece and a far reading moves earpiece to speaker. Bluetooth and wired headset
            // routes are never changed here.
            if (call instanceof UserCall && !call.hasAdditionalDevice() && (((UserCall) call).isLocalVideoEnabled() || ((UserCall) call).isRemoteVideoEnabled())) {
                if (proximityNear) {
                    if (((UserCall) call).getSelectedAudioDevice() == AudioDevice.SPEAKER_PHONE) {
                        ((UserCall) call).setAudioDevice(AudioDevice.EARPIECE);
                    }
                } else {
                    if (((UserCall) call).getSelectedAudioDevice() == AudioDevice.EARPIECE) {
                        ((UserCall) call).setAudioDevice(AudioDevice.SPEAKER_PHONE);
                    }
                }
            }
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            videoScreenContainer.setVisibility(View.GONE);
            audioScreenContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing unless the call is CONNECTED. onPause calls it with false, so the camera stops
     * whenever the screen leaves the foreground.
     */
    private void toggleLocalVideo(boolean enable) {
        if (call.getState() != CallState.CONNECTED) {
            return;
        }
        if (enable) {
            localRenderContainer.setVisibility(View.VISIBLE);
            ((UserCall) call).setLocalVideoEnabled(true);
            videoButton.setSelected(true);
            ((UserCall) call).startVideoCapturing();
            // The local renderer is attached 100 ms after capture starts, posted on the renderer
            // view itself, so it runs on the UI thread.
            Runnable localRendererRunnable = new Runnable() {
                @Override
                public void run() {
                    ((UserCall) call).setLocalVIdeoRenderer(localRenderer);
                }
            };
            localRenderer.postDelayed(localRendererRunnable, 100);
            setVideoControlsVisible(true);
        } else {
            localRenderContainer.setVisibility(View.GONE);
            ((UserCall) call).setLocalVideoEnabled(false);
            videoButton.setSelected(false);
            // Turning local video off keeps the video layout while remote video is still playing.
            if (!((UserCall) call).isRemoteVideoEnabled()) {
                setVideoControlsVisible(false);
            }
        }
    }

    /**
     * Covers only the audio layout's video, messages, browser and profile buttons. Mute, speaker,
     * end call and every video-layout button stay usable in any state.
     */
    private void setControlsEnabled(boolean isEnabled) {
        videoLabel.setEnabled(isEnabled);
        messagesButton.setEnabled(isEnabled);
        browserButton.setEnabled(isEnabled);
        profileButton.setEnabled(isEnabled);
    }

    /**
     * Removing before posting leaves at most one pending hide. Each call pushes the deadline three
     * seconds past the latest tap.
     */
    private void scheduleHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
        handler.postDelayed(hideControlsRunnable, 3000);
    }

    /**
     * The end-call label replaces the accept and decline buttons only if the call accepts
     * successfully.
     */
    private void acceptCall() {
        if (call.accept()) {
            endCallLabel.setVisibility(View.VISIBLE);
            incomingResponseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the Timer's background thread. It sends a message to the handler so that
     * updateDuration touches the view on the main thread.
     */
    final class DurationTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.obtainMessage(1).sendToTarget();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Needs exactly one result whose value is 0 before it accepts. Any other length or value
        // shows the microphone toast and leaves the call ringing.
        if (requestCode == 4) {
            if (grantResults.length == 1 && grantResults[0] == 0) {
                acceptCall();
            } else {
                Toast.makeText(this, R.string.microphone_permission_not_established, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Created on the main thread as the activity is built. Every message, whatever its code,
     * refreshes the duration; this handler also runs the hide and finish runnables.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            updateDuration();
        }
    };

    /**
     * The duration replaces the status text only while CONNECTED. In every other state,
     * updateStatusText's text stays on screen.
     */
    private void updateDuration() {
        if (call != null && call.getState().equals(CallState.CONNECTED)) {
            durationText.setText(call.getCallDurationString());
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (call == null) return;
        // A reading below the sensor's maximum range counts as near. A reading equal to the
        // maximum counts as far.
        boolean isNear = event.values[0] < proximitySensor.getMaximumRange();
        // While an incoming call rings, the wake lock is left as it is: it is neither acquired nor
        // released.
        if (call != null && call.getState() != CallState.INCOMMING) {
            if (isNear) {
                if (!proximityWakeLock.isHeld()) proximityWakeLock.acquire();
            } else {
                if (proximityWakeLock.isHeld()) proximityWakeLock.release();
            }
        }
        // Audio switching reacts only to a change of reading during a connected UserCall.
        // proximityNear is updated even when an additional device skips the switch, so the next
        // change is compared with the real last reading.
        if (call.getState() == CallState.CONNECTED && call instanceof UserCall) {
            if (isNear != proximityNear) {
                if (!call.hasAdditionalDevice() && (((UserCall) call).isLocalVideoEnabled() || ((UserCall) call).isRemoteVideoEnabled())) {
                    if (isNear) {
                        if (call.getSelectedAudioDevice() == AudioDevice.SPEAKER_PHONE) {
                            call.setAudioDevice(AudioDevice.EARPIECE);
                        }
                    } else {
                        if (call.getSelectedAudioDevice() == AudioDevice.EARPIECE) {
                            call.setAudioDevice(AudioDevice.SPEAKER_PHONE);
                        }
                    }
                }
                proximityNear = isNear;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        proximityWakeLock = powerManager.newWakeLock(32, "tag");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        final Window window = getWindow();
        // These flags show the call over the lock screen, turn the screen on and keep it on for
        // the whole call.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_call);
        Bundle extras = getIntent().getExtras();
        // With no extras, callId stays null and is passed unchanged to CallManager.
        if (extras != null) {
            callId = extras.getString("CALL_ID_EXTRA");
        }

        callLayout = (RelativeLayout) findViewById(R.id.call_activiy_layout);
        callLayout.setOnClickListener(clickListener);
        videoContainer = findViewById(R.id.videoContainer);
        localRenderer = (SurfaceViewRenderer) findViewById(R.id.local_renderer);
        localRenderContainer = findViewById(R.id.local_render_container);
        endCallLabel = (TextView) findViewById(R.id.label_end_call);
        userImage = (ImageView) findViewById(R.id.user_image_id);
        audioScreenContainer = (LinearLayout) findViewById(R.id.audio_call_screen_container);
        videoScreenContainer = (RelativeLayout) findViewById(R.id.video_call_screen_container);
        videoScreenElements = findViewById(R.id.video_call_show_screen_elements);
        switchCameraContainer = findViewById(R.id.switch_camera_container);
        profileLayout = findViewById(R.id.layout_label_profile);
        muteButton = (ImageView) findViewById(R.id.label_mute);
        videoLabel = (ImageView) findViewById(R.id.label_video);
        speakerIcon = (ImageView) findViewById(R.id.label_speaker);
        messagesButton = (ImageView) findViewById(R.id.label_messages);
        browserButton = (ImageView) findViewById(R.id.label_browser);
        profileButton = (ImageView) findViewById(R.id.label_profile);
        audioRouteText = (TextView) findViewById(R.id.tv_audio_route);
        muteButton.setOnClickListener(clickListener);
        videoLabel.setOnClickListener(clickListener);
        speakerIcon.setOnClickListener(clickListener);
        messagesButton.setOnClickListener(clickListener);
        profileButton.setOnClickListener(clickListener);
        browserButton.setOnClickListener(clickListener);

        videoMuteButton = (ImageView) findViewById(R.id.video_label_mute);
        videoButton = (ImageView) findViewById(R.id.video_label_video);
        videoSpeakerButton = (ImageView) findViewById(R.id.video_label_speaker);
        videoMessagesButton = (ImageView) findViewById(R.id.video_label_messages);
        videoBrowserButton = (ImageView) findViewById(R.id.video_label_browser);
        videoProfileButton = (ImageView) findViewById(R.id.video_label_profile);
        videoEndCallButton = (ImageView) findViewById(R.id.video_label_end_call);
        videoEndCallButton.setOnClickListener(clickListener);
        videoMuteButton.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);
        videoSpeakerButton.setOnClickListener(clickListener);
        videoMessagesButton.setOnClickListener(clickListener);
        videoProfileButton.setOnClickListener(clickListener);
        videoBrowserButton.setOnClickListener(clickListener);

        TextView declineCall = (TextView) findViewById(R.id.decline_call);
        TextView acceptCall = (TextView) findViewById(R.id.accept_call);
        TextView txtUserName = (TextView) findViewById(R.id.txt_user_name);
        profileButton = (ImageView) findViewById(R.id.label_profile);
        incomingResponseLayout = (LinearLayout) findViewById(R.id.incoming_call_response_layout);
        transparentView = findViewById(R.id.transparent_view);
        durationText = (TextView) findViewById(R.id.txt_call_duration);

        acceptCall.setOnClickListener(clickListener);
        declineCall.setOnClickListener(clickListener);
        profileLayout.setOnClickListener(clickListener);
        switchCameraContainer.setOnClickListener(clickListener);

        // The listener is registered before the state checks below. That way a state change
        // arriving during the rest of onCreate still reaches this screen.
        call = CallManager.getInstace().getCAll(callId);
        if (call != null) {
            transparentView.setVisibility(View.VISIBLE);
            call.setCallStateChangeListner(this);
            // Type 1 shows accept and decline only while the call is INCOMMING, and type 2 always
            // shows end call. Any other type keeps the layout's default visibility.
            if (call.getType() == 1) {
                if (call.getState() != CallState.INCOMMING) {
                    endCallLabel.setVisibility(View.VISIBLE);
                    incomingResponseLayout.setVisibility(View.GONE);
                } else {
                    endCallLabel.setVisibility(View.GONE);
                    incomingResponseLayout.setVisibility(View.VISIBLE);
                }
            } else if (call.getType() == 2) {
                endCallLabel.setVisibility(View.VISIBLE);
                incomingResponseLayout.setVisibility(View.GONE);
            }
            if (call.getState() != CallState.CONNECTED) {
                setControlsEnabled(false);
            } else {
                setControlsEnabled(true);
            }
            // A call already terminated on arrival finishes after the same 2-second status delay
            // as a live one, or at once, depending on isCallEnded.
            if (call.isTerminated()) {
                if (isCallEnded()) {
                    handler.postDelayed(finishRunnable, 2000L);
                } else {
                    finish();
                }
            } else {
                new StringBuilder().append("call setstate is activity: ").append(call.getState()).append("").append(call.getmId());
            }
        } else {
            transparentView.setVisibility(View.GONE);
            finish();
        }

        // Group and Kurento calls show the group name. User calls show first and last name and
        // load the profile image by adding the relative path to HttpBoundService.mediaBaseUrl; an
        // empty path loads nothing.
        if (call instanceof GroupCall || call instanceof KurentoCall) {
            txtUserName.setText(ImageUtils.getGroupName(DatabaseManager.currentInstance().getGroup(callId)));
        } else if (call instanceof UserCall) {

            User user = DatabaseManager.currentInstance().getUser(callId);
            if (user != null) {
                if (user.getImages() != null) {
                    String url = user.getImages().getProfile().getOriginal();
                    if (url != null && !url.isEmpty()) {
                        url = HttpBoundService.mediaBaseUrl + url;
                        ImageLoader.getInstance().displayImage(url, userImage, ImageUtils.getDisplayOptions());
                    }
                }
                userName = user.getName().getFirst() + " " + user.getName().getLast();
                txtUserName.setText(userName);
            }
        }
        endCallLabel.setOnClickListener(clickListener);
        // Renderers exist only for UserCall, and both use the call's shared EGL context.
        // setZOrderMediaOverlay puts the local preview surface above the remote one, and the
        // remote renderer is handed to the call after 300 ms.
        if (call != null && call instanceof UserCall) {
            localRenderContainer.setOnTouchListener(dragListener);
            remoteRenderer = (SurfaceViewRenderer) findViewById(R.id.remote_renderer);
            remoteRenderer.setVisibility(((UserCall) call).isRemoteVideoEnabled() ? View.VISIBLE : View.INVISIBLE);
            localRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            remoteRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
            localRenderer.init(((UserCall) call).getRootEglBase().getEglBaseContext(), null);
            remoteRenderer.init(((UserCall) call).getRootEglBase().getEglBaseContext(), null);
            localRenderer.setZOrderMediaOverlay(true);
            remoteRenderer.requestLayout();
            localRenderer.requestLayout();
            remoteRenderer.setVisibility(((UserCall) call).isRemoteVideoEnabled() ? View.VISIBLE : View.INVISIBLE);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    ((UserCall) call).setRemoteVideoRenderer(remoteRenderer);
                }
            };
            remoteRenderer.postDelayed(runnable, 300);
        }

        updateStatusText();
    }

    /**
     * True means show the final status for two seconds before closing. A remote hangup with zero
     * duration returns false, which closes at once; so does any state not listed, such as
     * LOCAL_DECLINED.
     */
    private boolean isCallEnded() {
        if (call.getState() == CallState.REMOTE_TERMINATED && call.getDuration() == 0) return false;
        if (call.getState() == CallState.NOT_AVIALABLE || call.getState() == CallState.REMOTE_DECLINED
                || call.getState() == CallState.DECLINED_AS_BUSY || call.getState() == CallState.FAILED || call.getState() == CallState.LOCAL_TERMINATED
                || call.getState() == CallState.REMOTE_TERMINATED) {
            return true;
        }
        return false;
    }

    /**
     * The red states return early to skip the white reset at the end. The break cases fall through
     * to it, and CONNECTED only sets white because the timer writes the duration.
     */
    private void updateStatusText() {
        if (call == null) {
            return;
        }
        switch (call.getState()) {
            case LOCAL_DECLINED:
                durationText.setText(R.string.call_status_declined);
                break;
            case REMOTE_DECLINED:
                durationText.setText(R.string.call_status_busy);
                durationText.setTextColor(Color.RED);
                return;
            case DECLINED_AS_BUSY:
                durationText.setText(R.string.call_status_busy);
                durationText.setTextColor(Color.RED);
                return;
            case DECLINED_BY_OTHER:
                durationText.setText(R.string.call_status_declined_by_other_device);
                break;
            case ANSWERED_BY_OTHER:
                durationText.setText(R.string.call_status_answered_by_other_device);
                break;
            case LOCAL_HOLD:
                durationText.setText(R.string.call_status_local_hold);
                break;
            case REMOTE_HOLD:
                durationText.setText(R.string.call_status_remote_hold);
                break;
            case IDLE:
                durationText.setText(R.string.call_status_idle);
                break;
            case REMOTERINGING:
                durationText.setText(R.string.call_status_ringing);
                break;
            case LOCAL_TERMINATED:
                durationText.setText(R.string.call_status_call_ended);
                break;
            case REMOTE_TERMINATED:
                durationText.setText(R.string.call_status_call_ended);
                break;
            case CONNECTING:
                durationText.setText(R.string.call_status_connecting);
                break;
            case INCOMMING:
                durationText.setText(R.string.call_status_incoming_call);
                break;
            case CONNECTED: {
                durationText.setTextColor(Color.WHITE);
                return;
            }
            case NOT_AVIALABLE: {
                durationText.setText(R.string.call_status_not_avialable);
                durationText.setTextColor(Color.RED);
                return;
            }
            case FAILED: {
                durationText.setText(R.string.call_status_failed);
                durationText.setTextColor(Color.RED);
                return;
            }
            case UNKNOWN: {
                durationText.setText(R.string.call_status_unknown);
                break;
            }
        }
        durationText.setTextColor(Color.WHITE);

    }

    /**
     * The listener is cleared first so no state change reaches a destroyed screen, and an inactive
     * call is hung up. The MQTT service stops only when the inherited activityCount is 0 and no
     * call is active.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.setCallStateChangeListner(null);
        }
        if (call != null && !call.isActive()) {
            call.hangup();
        }
        handler.removeCallbacks(finishRunnable);

        if (MQTTServiceManager.getInstance() != null && activityCount == 0 && CallManager.getInstace().getFirstActiveCall() == null) {
            MQTTServiceManager.getInstance().unbindAndStopMQTTService();
        }
        if (remoteRenderer != null) {
            remoteRenderer.release();
        }
        if (localRenderer != null) {
            localRenderer.release();
        }
    }

    /**
     * dX and dY keep the raw position of the last event. Moves add to the view's translation, and
     * release clears it and snaps the preview using layout rules.
     */
    View.OnTouchListener dragListener = new View.OnTouchListener() {
        float dX;
        float dY;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dX = event.getRawX();
                    dY = event.getRawY();
                    break;
                case MotionEvent.ACTION_UP: {
                    // Snap the local preview to the corner of the quadrant it was released in
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();
                    int width = callLayout.getWidth();
                    int height = callLayout.getHeight();
                    // The release point is compared with the layout centre. For example, on a
                    // 1080x1920 layout, a release at (800, 400) is right of 540 and above 960, so
                    // position is 2, top-right.
                    float middleX = width / 2.0F;
                    float middleY = height / 2.0F;
                    final float xDiff = Math.abs(middleX - rawX);
                    final float yDiff = Math.abs(middleY - rawY);
                    int position = 0;
                    if (rawX > middleX) {
                        if (rawY > middleY) {
                            position = 4;
                        } else {
                            position = 2;
                        }
                    } else {
                        if (rawY > middleY) {
                            position = 3;
                        } else {
                            position = 1;
                        }

                    }
                    View relativeLayout = localRenderContainer;
                    relativeLayout.setTranslationX(0);
                    relativeLayout.setTranslationY(0);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    // Passing 0 to addRule clears that rule. Position 1 therefore clears both and
                    // falls back to the default top-left placement.
                    if (position == 1) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    } else if (position == 2) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    } else if (position == 3) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                    }
                    relativeLayout.requestLayout();
                    break;
                }
                case MotionEvent.ACTION_MOVE:
                    // Only the change since the previous event is added, then the reference point
                    // moves forward, so the preview follows the finger without jumping.
                    float moveX = event.getRawX() - dX;
                    float moveY = event.getRawY() - dY;
                    float x = view.getTranslationX() + moveX;
                    float y = view.getTranslationY() + moveY;
                    view.setTranslationX(x);
                    view.setTranslationY(y);
                    dX = event.getRawX();
                    dY = event.getRawY();
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Turns the camera off, cancels the timer, stops sensor updates, releases the wake lock and
     * detaches the audio listener. timer is never null here because onResume always runs first.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (call != null && call instanceof UserCall) {
            toggleLocalVideo(false);
        }
        timer.cancel();
        sensorManager.unregisterListener(this, proximitySensor);
        if(proximityWakeLock != null && proximityWakeLock.isHeld()) {
            proximityWakeLock.release();
        }
        if (call != null) {
            call.setAudioEventListener(null);
        }
        handler.removeCallbacks(hideControlsRunnable);
    }

    @Override
    protected void onResume() {
        // The layout, audio route, video and mute state are read again from the call because
        // changes during the pause went unseen. The timer first fires after one second and then
        // every second.
        super.onResume();
        updateDuration();
        timer = new Timer();
        timer.scheduleAtFixedRate(new DurationTimerTask(), 1000, 1000);
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        if (call != null) {
            updateAudioRoute(call.getSelectedAudioDevice());
            call.setAudioEventListener(this);
            if (call instanceof UserCall) {
                setVideoControlsVisible(((UserCall) call).isRemoteVideoEnabled());
                videoButton.setSelected(((UserCall) call).isLocalVideoEnabled());
                videoMuteButton.setSelected(!call.isAudioEnabled());
            }
        }
    }

    /**
     * May be called off the UI thread, so the work is posted to it. The call parameter shadows the
     * field, so the comparison with CallActivity.this.call ignores callbacks for any other call.
     */
    @Override
    public void callStateChanged(final ParentCall call, final CallState state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (call == CallActivity.this.call) {
                    new StringBuilder("callStateChanged state: ").append(state);
                    updateStatusText();
                    // Controls are disabled on every change and enabled again only when the new
                    // state is CONNECTED.
                    setControlsEnabled(false);
                    if (state == CallState.CONNECTED) {
                        setControlsEnabled(true);
                    }
                    if (call.isTerminated()) {
                        if (isCallEnded()) {
                            handler.postDelayed(finishRunnable, 2000L);
                        } else {
                            finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Only the selected device is used; the set of available devices does not affect the views.
     */
    @Override
    public void onAudioDeviceChanged(AudioDevice selectedAudioDevice, Set<AudioDevice> avialableCount) {
        new StringBuilder("onAudioDeviceChanged selectedAudioDevice: ").append(selectedAudioDevice).append("  avialableCount: ")
                .append(avialableCount.size());
        updateAudioRoute(selectedAudioDevice);
    }

    /**
     * The video layout stays visible while either side has video. The remote renderer's visibility
     * comes from the call's current state, not from enable, and INVISIBLE keeps its place in the
     * layout.
     */
    @Override
    public void onRemoteVideoStateChanged(final boolean enable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVideoControlsVisible(enable || ((UserCall) call).isLocalVideoEnabled());
                remoteRenderer.setVisibility(((UserCall) call).isRemoteVideoEnabled() ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }
}
