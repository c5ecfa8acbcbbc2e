/*
 * Abstract front end to a real-time audio and video engine that keeps one process-wide
 * RtcEngineImpl. create builds that instance or reinitializes it under a class-wide lock, and
 * destroy tears it down and clears it. The abstract methods are the engine's operations, most
 * returning an int status. addHandler reaches the shared instance directly, so create must run
 * first.
 */
package org.jaltavia.io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import org.jaltavia.io.agora.rtc.internal.RtcEngineImpl;
import org.jaltavia.io.agora.rtc.video.VideoCanvas;
import org.jaltavia.io.agora.rtc.video.VideoEncoderConfiguration;
import org.jaltavia.webrtc.sdk.BRTCSurfaceViewRenderer;

public abstract class RtcEngine {
	/**
	 * Shared engine, read and written under the RtcEngine.class lock in create and destroy; it is
	 * null before the first create and after destroy.
	 */
	private static RtcEngineImpl mInstance = null;

	/**
	 * A null context yields null. Otherwise it returns a new visible renderer view that does not
	 * depend on any engine having been created.
	 */
	public static SurfaceView CreateRendererView(Context context) {
		if (context == null) {
			return null;
		}

		BRTCSurfaceViewRenderer view = new BRTCSurfaceViewRenderer(context);
        view.setVisibility(View.VISIBLE);
        return view;
	}

	/**
	 * A null context returns null and leaves any existing instance alone. The first call
	 * constructs the engine, and later calls reinitialize that same object with the new arguments,
	 * so every caller gets one shared engine.
	 */
	public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
		synchronized (RtcEngine.class) {
			if (context == null) {
				return null;
			} else if (mInstance == null) {
				mInstance = new RtcEngineImpl(context, appId, handler);
			} else {
				mInstance.reinitialize(context, appId, handler);
			}

			return mInstance;
		}
	}

	public static void destroy() {
		synchronized (RtcEngine.class) {
			if (mInstance != null) {
                // Tear down before clearing the field, so the next create builds a fresh engine
                // instead of reinitializing a destroyed one.
                mInstance.doDestroy();
				mInstance = null;
			}
		}
	}

	public static String getSdkVersion() {
		return "3.10.4-uni";
	}

    /**
     * Forwards to the shared instance rather than this object, so it requires a live engine from
     * create and fails with a NullPointerException after destroy.
     */
    public void addHandler(IRtcEngineEventHandler handler)
    {
        mInstance.addHandler(handler);
    }

	public abstract int enableDualStreamMode(boolean enabled);

	public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration);

	public abstract int setupLocalVideo(VideoCanvas local);

	public abstract int enableLocalVideo(boolean enable);

	public abstract int enableVideo();

	public abstract int disableVideo();

	public abstract int setupRemoteVideo(VideoCanvas remote);

	public abstract int muteLocalAudioStream(boolean mute);

	public abstract int muteAllRemoteAudioStreams(boolean mute);

	public abstract int joinChannel(String key, String channelName, String optionalInfo, int optionalUid);

	public abstract int leaveChannel();

    public abstract int enableLocalAudio(boolean enabled);

	public abstract int setChannelProfile(int profile);

	public abstract int setClientRole(int role);

	public abstract int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker);

	public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad);

    public abstract int adjustPlaybackSignalVolume(int volume);

	public abstract int switchCamera();

	public abstract int setParameters(String options);

	@Deprecated
	public abstract int setLogFile(String filePath);

	@Deprecated
	public abstract int enableWebSdkInteroperability(boolean enabled);

	@Deprecated
	public abstract int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle);

	@Deprecated
	public abstract int setVideoProfile(int profile, boolean swapWidthAndHeight);

	@Deprecated
	public abstract int setAudioProfile(int profile, int scenario);


    public abstract int stopAudioMixing();

    public abstract int pauseAudioMixing();

    public abstract int resumeAudioMixing();

    public abstract int setAudioMixingPosition(int posMs);

    /**
     * Unlike the int-returning methods here, this returns a long.
     */
    public abstract long getAudioMixingCurrentPosition();
}
