// Stand-in for the RTC engine's implementation (native, not served by a registry). It keeps the
// app id, the event handlers and the channel joined, and answers 0 (done) to each call, as the
// engine does; no audio or video runs and no event is raised here.
package org.jaltavia.io.agora.rtc.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.jaltavia.io.agora.rtc.IRtcEngineEventHandler;
import org.jaltavia.io.agora.rtc.RtcEngine;
import org.jaltavia.io.agora.rtc.video.VideoCanvas;
import org.jaltavia.io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngineImpl extends RtcEngine {
    private Context context;
    private String appId;
    private final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    private String channelName;
    private int audioMixingPosition;

    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        reinitialize(context, appId, handler);
    }

    public void reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        handlers.clear();
        addHandler(handler);
    }

    public void doDestroy() {
        leaveChannel();
        handlers.clear();
    }

    @Override
    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    @Override
    public int joinChannel(String key, String channelName, String optionalInfo, int optionalUid) {
        // Only the channel name is kept and 0 comes back. The real engine joins asynchronously and
        // reports success through the handlers' join callback, which never fires here.
        this.channelName = channelName;
        return 0;
    }

    @Override
    public int leaveChannel() {
        channelName = null;
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int posMs) {
        audioMixingPosition = posMs;
        return 0;
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        // Gives the last position set, or 0 after a start or stop. Unlike the real engine, it does
        // not advance while mixing plays.
        return audioMixingPosition;
    }

    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        // The file path, loopback, replace and cycle are ignored and no file is opened, so a
        // missing or unreadable file never fails here.
        audioMixingPosition = 0;
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        audioMixingPosition = 0;
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int disableVideo() {
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int setParameters(String options) {
        return 0;
    }

    @Override
    public int setLogFile(String filePath) {
        return 0;
    }

    @Override
    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }
}
