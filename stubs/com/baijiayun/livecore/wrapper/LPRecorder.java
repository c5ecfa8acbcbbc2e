// Stand-in for the live SDK's local media publisher (the RTC engine is native and not served): keeps
// whether the local camera and microphone are attached and publish, the preview view and the capture
// resolution, which camera captures and how the local video is mirrored.
package com.baijiayun.livecore.wrapper;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.wrapper.impl.LPCameraView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LPRecorder {
    private boolean publishing;
    private boolean audioAttached;
    private boolean videoAttached;
    private LPCameraView preview;
    private LPConstants.LPResolutionType captureDefinition = LPConstants.LPResolutionType._360;

    private boolean frontCamera = true;
    private BJYRtcCommon.VideoMirrorMode localMirrorMode = BJYRtcCommon.VideoMirrorMode.AUTO_MIRROR;
    private final PublishSubject<BJYRtcCommon.VideoMirrorMode> localMirrorModeSubject = PublishSubject.create();

    public void publish() { publishing = true; }

    /** Stops publishing and detaches both tracks. */
    public void stopPublishing() {
        publishing = false;
        audioAttached = false;
        videoAttached = false;
    }

    public boolean isPublishing() { return publishing; }

    public boolean isAudioAttached() { return audioAttached; }

    public boolean isVideoAttached() { return videoAttached; }

    public void attachAudio() { audioAttached = true; }

    public void detachAudio() { audioAttached = false; }

    /** Attaching video needs a preview view to capture into. */
    public void attachVideo() {
        if (preview != null) videoAttached = true;
    }

    public void detachVideo() { videoAttached = false; }

    public void attachAVideo() {
        attachAudio();
        attachVideo();
    }

    public void setPreview(LPCameraView view) { preview = view; }

    public LPCameraView getPreview() { return preview; }

    public void setCaptureVideoDefinition(LPConstants.LPResolutionType definition) { captureDefinition = definition; }

    public LPConstants.LPResolutionType getCaptureVideoDefinition() { return captureDefinition; }

    public LPConstants.LPResolutionType getVideoDefinition() { return captureDefinition; }

    /** true: the front camera captures. */
    public boolean getCameraOrientation() { return frontCamera; }

    public void switchCamera() { frontCamera = !frontCamera; }

    public BJYRtcCommon.VideoMirrorMode getLocalVideoMirrorMode() { return localMirrorMode; }

    public void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        localMirrorMode = mode;
        localMirrorModeSubject.onNext(mode);
    }

    public Observable<BJYRtcCommon.VideoMirrorMode> getObservableOfLocalVideoMirrorMode() { return localMirrorModeSubject; }
}
