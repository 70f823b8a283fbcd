package org.a.a.verto.params;

/**
 * Dialog parameters of a Verto call. CallSession fills the caller identity, login and call id when
 * it sends an invite; an incoming invite carries the remote offer in sdp.
 */
public final class CallParams {
    public String callId;
    public String login;
    public String destinationNumber;
    public String callerIdName;
    public String callerIdNumber;
    public String remoteCallerIdName;
    public String remoteCallerIdNumber;
    public String sdp;
    public String microphone;
    public String speaker;
    public String camera;
    public boolean useVideo;
    public boolean useStereo;
    public CallerInfo callerInfo;
}
