/*
 * Wraps one native media manager handle: the constructor creates it with a random UUID as device
 * id and keeps the returned pointer, and every instance method passes that pointer to a native
 * function. Native code reports events through the static onStaticRtmpEvent, which forwards them
 * to the most recently constructed instance. onRtmpEvent updates isConnected from the event code
 * and then notifies the registered listener. getAudio and sendAudio only reach native code while
 * isConnected is true, so audio does not flow until event 1 has arrived. destroy clears the static
 * reference and zeroes the pointer.
 */
package com.calbevex.inc.Call;

import java.util.UUID;

/**
 * Java side of the native RTMP media library; native events are delivered through onStaticRtmpEvent.
 */
public class RtmpManager {
    /**
     * Target of onStaticRtmpEvent; each constructor overwrites it, and destroy clears it only if
     * it still points to the instance being destroyed.
     */
    private static RtmpManager lastInstance = null;
    public static final String SERVER_URL = "rtmp://media.example:1935/videochat";
    private static final String TAG = RtmpManager.class.getName();
    static private native void START();
    private RtmpEventListener mListener;
    /**
     * volatile so a value written in onRtmpEvent is seen by getAudio and sendAudio on any thread.
     */
    volatile boolean isConnected;

    native private int RTMP_SendCreateStream(long pointer);
    native private long create_rtmp_manager(String deviceId, long deviceIdLength, String modulesPath);
    native private int start_rtmp_manager(long pointer);
    native private int stop_rtmp_manager(long pointer);
    native private int destroy(long pointer);
    native private int restart_rtmp_manager(long pointer);
    native private int send_call(String inComingInetAddress, String callId, String serverUrl, String peerId, int lineIndex, int callType, int videoEnabled, long pointer);
    native private int prepare_rtmp_manager(String deviceId, String callId, String ip, String video, String userId, int lineIndex, long pointer);
    native private int rtmp_manager_init_audio_session(long pointer);
    native private int rtmp_manager_get_received_audio(byte[]  data, long pointer);
    native private void rtmp_manager_set_send_audio(byte[]  data, long pointer);
    native private void rtmp_manager_send_hangup(long pointer);
    native private void rtmp_manager_close_media_session(long pointer);
    /**
     * Handle returned by create_rtmp_manager, passed as the last argument of every native call;
     * set to 0 by destroy.
     */
    private long _native_pointer;

    static{
        // Loads the native library and runs its START hook once, when the class is initialized,
        // before any instance can exist.
        System.loadLibrary("ringav"); 
        START(); 
    }

  /**
   * Events that arrive while no instance is registered, before construction or after destroy, are
   * dropped.
   */
  public static void onStaticRtmpEvent(int eventType) {
    if (lastInstance != null) {
        lastInstance.onRtmpEvent(eventType);
    }
  }

  public interface RtmpEventListener {
    public void onRtmpEvent(int eventType);
    
  }

  public static synchronized RtmpManager createRtmpManager(String serverUrl) {
    return new RtmpManager(serverUrl);
  }

  /**
   * lastInstance is set before the native manager is created, so any event native code sends from
   * then on reaches this object. The UUID string is 36 characters long, and that length is passed
   * with it.
   */
  private RtmpManager(String serverUrl) {
    lastInstance = this;
    UUID  uuid = UUID.randomUUID();
    String randomUUIDString = uuid.toString();
    _native_pointer = create_rtmp_manager( randomUUIDString, randomUUIDString.length(), serverUrl);
  }
    
   public void setRtmpListener(RtmpEventListener OnRtmpEvent){
        mListener = OnRtmpEvent;   
   }

   public int createRtmpStream() {
       return RTMP_SendCreateStream(_native_pointer);
   }

    public int stopRtmpManager() {
        isConnected = false;
        return stop_rtmp_manager(_native_pointer); 
    }
 
    public int restartRtmpManager(){
        return restart_rtmp_manager(_native_pointer);
    }

    public void destroy(){
        isConnected = false;
        if (lastInstance == this) {
            lastInstance = null;
        }
        destroy(_native_pointer);
        _native_pointer = 0;
    }
    public void closeAudioSession(){
        rtmp_manager_close_media_session(_native_pointer);
    }
    
    public void sendCall(String inComingInetAddress, String callId, String serverUrl, String peerId, int lineIndex, int callType, int videoEnabled){
        send_call(inComingInetAddress, callId, serverUrl, peerId, lineIndex, callType, videoEnabled, _native_pointer);
    }
    
    /**
     * start_rtmp_manager runs only if prepare returned 0, and true means both native calls
     * returned 0. reflatch is passed as 1 or 0.
     */
    public boolean makeCall(String deviceId, String callId, String serverUrl, String playPath, String userId, boolean reflatch){
        int ret = prepare_rtmp_manager(deviceId, callId, serverUrl , playPath, userId, reflatch ? 1 : 0, _native_pointer);
        if(ret != 0){
            return false;
        }
        return start_rtmp_manager(_native_pointer) == 0;

    }
    
    public int initAudioSession(){
       return rtmp_manager_init_audio_session(_native_pointer);
    }
    /**
     * While disconnected this returns 0 without touching the buffer; otherwise it returns the
     * native read's result.
     */
    public int getAudio(byte[] buffer){
       if(isConnected) {
            return rtmp_manager_get_received_audio(buffer, _native_pointer);
        }
        return 0;
    }
    
    public void sendAudio(byte[]  data) {
        if(isConnected){
            rtmp_manager_set_send_audio(data, _native_pointer);
        }
    }

    /**
     * The native hangup runs on a new thread so the caller does not wait for it; _native_pointer
     * is read when that thread runs, not when this method is called.
     */
    public void rtmp_manager_send_hangup_async(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                rtmp_manager_send_hangup( _native_pointer);
            }
        }).start();
    }

    /**
     * Event 1 marks the link up, and 2 or 402 mark it down; any other code leaves isConnected as
     * it was. The flag changes before the listener is called, so the listener already sees the new
     * state.
     */
    public void onRtmpEvent(int event) {
        if(event == 1){
            isConnected = true;
        } else if(event == 2 || event == 402) {
            isConnected = false;
        }
        if(mListener != null){
            mListener.onRtmpEvent(event);
        }   
   }

}
