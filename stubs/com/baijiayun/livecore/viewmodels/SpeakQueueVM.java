// Stand-in for the live SDK's speaker queue (the RTC engine is native and not served): the speakers
// on stage, applications and invitations to speak.
package com.baijiayun.livecore.viewmodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMediaDenyModel;
import com.baijiayun.livecore.models.LPSpeakApplyResModel;
import com.baijiayun.livecore.models.LPSpeakInviteConfirmModel;
import com.baijiayun.livecore.models.LPSpeakInviteModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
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

    public SpeakQueueVM(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public List<IMediaModel> getActiveUserList() { return activeUsers; }

    public boolean isPresenterUser(IUserModel user) {
        return user != null && user.getType() == LPConstants.LPUserType.Teacher;
    }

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

    /** Invites (true) a user to speak or withdraws (false) the invitation. */
    public void sendSpeakInviteReq(String userId, boolean invite) {
        this.invite.onNext(new LPSpeakInviteModel(userId, invite ? 1 : 0));
    }

    public Observable<LPSpeakApplyResModel> getObservableOfSpeakApplyResResult() { return applyRes; }

    public Observable<LPMediaDenyModel> getObservableOfMediaDeny() { return mediaDeny; }

    public Observable<IMediaModel> getObservableOfSpeakApply() { return apply; }

    public Observable<IMediaModel> getObservableOfSpeakApplyDeny() { return applyDeny; }

    public Observable<LPSpeakInviteModel> getObservableOfSpeakInvite() { return invite; }

    public Observable<LPSpeakInviteConfirmModel> getObservableOfSpeakInviteRes() { return inviteRes; }
}
