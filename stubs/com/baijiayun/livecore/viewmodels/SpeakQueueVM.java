// Stand-in for the live SDK's speaker queue (the RTC engine is native and not served): the speakers
// on stage, applications and invitations to speak, and whose cameras are mirrored for everyone.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPUserModel;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaDenyModel;
import com.baijiayun.livecore.models.LPSpeakApplyResModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import com.baijiayun.livecore.listener.OnSpeakApplyCountDownListener;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;

import com.baijiayun.livecore.models.LPMirrorModeModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class SpeakQueueVM {
    private final LiveRoom liveRoom;
    private final List<IMediaModel> activeUsers = new ArrayList<>();
    private boolean mixModeOn;
    private String mixTemplate = "";
    private final PublishSubject<LPSpeakApplyResModel> applyRes = PublishSubject.create();
    private final PublishSubject<LPMediaDenyModel> mediaDeny = PublishSubject.create();
    private final PublishSubject<IMediaModel> apply = PublishSubject.create();
    private final PublishSubject<IMediaModel> applyDeny = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteModel> invite = PublishSubject.create();
    private final PublishSubject<LPSpeakInviteConfirmModel> inviteRes = PublishSubject.create();
    private final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();
    private final PublishSubject<IMediaModel> mixModeMediaPublish = PublishSubject.create();
    private final PublishSubject<List<IMediaModel>> activeUsersSubject = PublishSubject.create();
    private final PublishSubject<IMediaControlModel> speakResponse = PublishSubject.create();
    private final PublishSubject<IMediaControlModel> mediaControl = PublishSubject.create();
    /** Seconds a speak application waits for the teacher's answer. */
    public static final int SPEAK_APPLY_TIME_OUT = 30;
    private Disposable applyCountDown;

    public SpeakQueueVM(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    private final Set<String> horizontalMirrorModeSet = new LinkedHashSet<>();
    private final Set<String> verticalMirrorModeSet = new LinkedHashSet<>();
    private final PublishSubject<LPMirrorModeModel> mirrorMode = PublishSubject.create();

    public List<IMediaModel> getActiveUserList() { return activeUsers; }

    /** The numbers of the members whose video is mirrored horizontally / vertically. */
    public Set<String> getHorizontalMirrorModeSet() { return horizontalMirrorModeSet; }

    public Set<String> getVerticalMirrorModeSet() { return verticalMirrorModeSet; }

    public Observable<LPMirrorModeModel> getObservableOfMirrorMode() { return mirrorMode; }

    /** Mirrors (or stops mirroring) the video of the speakers and the current user, for everyone. */
    public void requestMirrorModeAllSwitch(boolean horizontal, boolean vertical) {
        List<String> numbers = new ArrayList<>();
        for (IMediaModel media : activeUsers) if (media.getUser() != null) numbers.add(media.getUser().getNumber());
        if (liveRoom.getCurrentUser() != null) numbers.add(liveRoom.getCurrentUser().getNumber());
        for (String number : numbers) {
            if (horizontal) horizontalMirrorModeSet.add(number); else horizontalMirrorModeSet.remove(number);
            if (vertical) verticalMirrorModeSet.add(number); else verticalMirrorModeSet.remove(number);
        }
        LPMirrorModeModel model = new LPMirrorModeModel();
        model.isToAll = true;
        model.horizonMirrorMode = horizontal ? 1 : 0;
        model.verticalMirrorMode = vertical ? 1 : 0;
        mirrorMode.onNext(model);
    }

    private String presenter;
    private final PublishSubject<String> presenterChange = PublishSubject.create();
    private boolean enableWarmingUpVideo;
    private final PublishSubject<Boolean> enableWarmingUpVideoSubject = PublishSubject.create();

    public boolean isPresenterUser(IUserModel user) {
        if (user == null) return false;
        if (presenter != null) return presenter.equals(user.getUserId());
        return user.getType() == LPConstants.LPUserType.Teacher;
    }

    /** The presenter's user id, or null while the teacher presents by default. */
    public String getPresenter() { return presenter; }

    /** The teacher hands presenting to a member: every member is told. */
    public void requestPresenterChange(String userId) {
        presenter = userId;
        presenterChange.onNext(userId);
    }

    public Observable<String> getObservableOfPresenterChange() { return presenterChange; }

    /** The presenter asks for the mixed stream's layout template (e.g. "1x1", "3x3"). */
    public void requestMixTemplate(String presenterId, String mainUserId, LPUserModel user, String template) {
        if (template != null) mixTemplate = template;
    }

    /** Turns mix mode on or off (the room's setting): the speakers then come as one stream. */
    public void setMixModeOn(boolean on) { mixModeOn = on; }

    /** The room's mixed stream ("-1"): on while any speaker's video or audio is on. */
    public IMediaModel getMixedStreamingModel() {
        boolean video = false, audio = false;
        for (IMediaModel media : activeUsers) {
            video |= media.isVideoOn();
            audio |= media.isAudioOn();
        }
        IUserModel owner = getPresenterUserModel();
        LPMediaModel mixed = new LPMediaModel("-1", owner, video, audio);
        mixed.mixedStream = true;
        return mixed;
    }

    private IUserModel getPresenterUserModel() {
        IUserModel presenterUser = liveRoom.getPresenterUser();
        return presenterUser != null ? presenterUser : liveRoom.getCurrentUser();
    }

    /** Whether the room plays its warm-up video before class. */
    public boolean enableWarmingUpVideo() { return enableWarmingUpVideo; }

    public void setEnableWarmingUpVideo(boolean enable) {
        enableWarmingUpVideo = enable;
        enableWarmingUpVideoSubject.onNext(enable);
    }

    public Observable<Boolean> getObservableOfEnableWarmingUpVideo() { return enableWarmingUpVideoSubject; }

    public boolean isMixModeOn() { return mixModeOn; }

    public String getMixTemplate() { return mixTemplate; }

    /** A mix-stream class sends its speakers as one mixed stream (the room's mix mode). */
    public boolean isMixStreamClass() { return mixModeOn; }

    /** Turns a speaker's microphone and camera on or off; with both off the speaker leaves the stage. */
    public void controlRemoteUser(String userId, boolean audioOn, boolean videoOn) {
        if (!audioOn && !videoOn) {
            activeUsers.removeIf(media -> media.getUser() != null && media.getUser().getUserId().equals(userId));
        }
    }

    /** The current user answers an invitation to speak: 1 accepts, 0 refuses. */
    public void sendSpeakInvite(int accept) {
        inviteRes.onNext(new LPSpeakInviteConfirmModel(liveRoom.getCurrentUser().getUserId(), accept));
    }

    /** Invites (true) a user to speak or withdraws (false) the invitation; true once it is sent. */
    public boolean sendSpeakInviteReq(String userId, boolean invite) {
        this.invite.onNext(new LPSpeakInviteModel(userId, invite ? 1 : 0));
        return true;
    }

    /** A teacher agrees a member's application: the member is told and goes on stage with the microphone on. */
    public void agreeSpeakApply(String userId) {
        for (int i = 0; i < liveRoom.getOnlineUserVM().getUserCount(); i++) {
            IUserModel user = liveRoom.getOnlineUserVM().getUser(i);
            if (user.getUserId().equals(userId)) {
                applyRes.onNext(new LPSpeakApplyResModel(userId, true));
                onMediaPublish(new LPMediaModel(userId, user, false, true));
                return;
            }
        }
    }

    /** Ends another member's speaking: their stream is closed and they leave the stage. */
    public void closeOtherSpeak(String userId) {
        for (IMediaModel media : new ArrayList<>(activeUsers)) {
            if (media.getUser() != null && media.getUser().getUserId().equals(userId)) {
                onMediaPublish(new LPMediaModel(media.getMediaId(), media.getUser(), false, false));
            }
        }
    }

    /**
     * Applies to speak: the countdown ticks each second until the teacher answers or it times out
     * (then the application is withdrawn).
     */
    public void requestSpeakApply(OnSpeakApplyCountDownListener listener) {
        cancelSpeakApply();
        apply.onNext(new LPMediaModel(liveRoom.getCurrentUser().getNumber(), liveRoom.getCurrentUser(), false, false));
        applyCountDown = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .take(SPEAK_APPLY_TIME_OUT)
                .subscribe(tick -> {
                    int current = (int) (tick + 1);
                    listener.onTimeCountDown(current, SPEAK_APPLY_TIME_OUT);
                    if (current == SPEAK_APPLY_TIME_OUT) {
                        applyCountDown = null;
                        listener.onTimeOut();
                    }
                });
    }

    /** Withdraws a pending application. */
    public void cancelSpeakApply() {
        if (applyCountDown != null) {
            applyCountDown.dispose();
            applyCountDown = null;
        }
    }

    /** The teacher answered the current user's application (agreed or not). */
    public void onSpeakResponse(IMediaControlModel model) {
        cancelSpeakApply();
        speakResponse.onNext(model);
    }

    /** A member's stream started or changed: the active list is updated and the change emitted. */
    public void onMediaPublish(IMediaModel model) {
        for (int i = 0; i < activeUsers.size(); i++) {
            if (activeUsers.get(i).getUser().getUserId().equals(model.getUser().getUserId())) {
                activeUsers.remove(i);
                break;
            }
        }
        if (model.isAudioOn() || model.isVideoOn()) activeUsers.add(model);
        if (model instanceof LPMediaModel) liveRoom.getPlayer().getChmUserMediaModel().put(model.getUser().getUserId(), (LPMediaModel) model);
        if (mixModeOn) mixModeMediaPublish.onNext(model);
        else mediaPublish.onNext(model);
        activeUsersSubject.onNext(new ArrayList<>(activeUsers));
    }

    /** The teacher opens or closes the current user's tracks. */
    public void onMediaControl(IMediaControlModel model) { mediaControl.onNext(model); }

    public Observable<IMediaModel> getObservableOfMediaPublish() { return mediaPublish; }

    public Observable<IMediaModel> getObservableOfMixModeMediaPublish() { return mixModeMediaPublish; }

    public Observable<List<IMediaModel>> getObservableOfActiveUsers() { return activeUsersSubject; }

    public Observable<IMediaControlModel> getObservableOfSpeakResponse() { return speakResponse; }

    public Observable<IMediaControlModel> getObservableOfMediaControl() { return mediaControl; }

    public Observable<LPSpeakApplyResModel> getObservableOfSpeakApplyResResult() { return applyRes; }

    public Observable<LPMediaDenyModel> getObservableOfMediaDeny() { return mediaDeny; }

    public Observable<IMediaModel> getObservableOfSpeakApply() { return apply; }

    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() { return applyDeny; }

    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() { return invite; }

    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() { return inviteRes; }
}
