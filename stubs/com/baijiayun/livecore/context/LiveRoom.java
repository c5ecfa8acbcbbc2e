// Stand-in for the live SDK's room (the live-class SDK, its room server and RTC engine are not
// served): one entered room with its current user and the parts the UI reads (chat, speakers,
// online users, live show, toolbox, local publisher), and class start and end.
package com.baijiayun.livecore.context;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.listener.LPRoomStatusListener;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.LPRedPacketModel;
import com.baijiayun.livecore.viewmodels.ChatVM;
import com.baijiayun.livecore.viewmodels.GraphicLiveContentVM;
import com.baijiayun.livecore.viewmodels.LiveShowVM;
import com.baijiayun.livecore.viewmodels.OnlineUserVM;
import com.baijiayun.livecore.viewmodels.SpeakQueueVM;
import com.baijiayun.livecore.viewmodels.ToolBoxVM;
import com.baijiayun.livecore.models.imodels.ILoginConflictModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.studyreport.LPBlackboardImgListModel;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    private final long roomId;
    private final IUserModel currentUser;
    private final LPRoomStatusListener listener;
    private final ChatVM chatVM = new ChatVM(this);
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM(this);
    private final OnlineUserVM onlineUserVM = new OnlineUserVM(this);
    private final LiveShowVM liveShowVM = new LiveShowVM();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final LPRecorder recorder = new LPRecorder();
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final PublishSubject<Integer> classStart = PublishSubject.create();
    private final PublishSubject<Integer> classEnd = PublishSubject.create();
    private final PublishSubject<LPRedPacketModel> redPacket = PublishSubject.create();
    private final PublishSubject<Boolean> forbidRaiseHand = PublishSubject.create();
    private final PublishSubject<ILoginConflictModel> loginConflict = PublishSubject.create();
    private final LPPlayer player = new LPPlayer();
    private int redPacketCount;
    private boolean forbidRaiseHandStatus;
    private boolean classStarted;
    private boolean quit;
    private final LPRoomInfo roomInfo = new LPRoomInfo();
    private final GraphicLiveContentVM liveEEVM = new GraphicLiveContentVM(roomInfo);
    private boolean broadcasting;
    private String customizeTeacherLabel;
    private String customizeAssistantLabel;

    public LiveRoom(long roomId, IUserModel currentUser, LPRoomStatusListener listener) {
        this.roomId = roomId;
        roomInfo.setRoomId(roomId);
        this.currentUser = currentUser;
        this.listener = listener;
        onlineUserVM.userIn(currentUser);
    }

    public long getRoomId() { return roomId; }

    public IUserModel getCurrentUser() { return currentUser; }

    public boolean isTeacher() {
        return currentUser != null && currentUser.getType() == LPConstants.LPUserType.Teacher;
    }

    /** The room's media: an audio-only room has no cameras. This room carries audio and video. */
    public LPConstants.LPMediaType getRoomMediaType() { return LPConstants.LPMediaType.Video; }

    public boolean isTeacherOrAssistant() {
        return currentUser.getType() == LPConstants.LPUserType.Teacher
                || currentUser.getType() == LPConstants.LPUserType.Assistant;
    }

    /** This room has no group classes, so nobody is a group's teacher or assistant. */
    public boolean isGroupTeacherOrAssistant() { return false; }

    public ChatVM getChatVM() { return chatVM; }

    public SpeakQueueVM getSpeakQueueVM() { return speakQueueVM; }

    public OnlineUserVM getOnlineUserVM() { return onlineUserVM; }

    public LiveShowVM getLiveShowVM() { return liveShowVM; }

    /** The room's graphic live (posts with pictures). */
    public GraphicLiveContentVM getLiveEEVM() { return liveEEVM; }

    public ToolBoxVM getToolBoxVM() { return toolBoxVM; }

    public LPRecorder getRecorder() { return recorder; }

    public LPPartnerConfig getPartnerConfig() { return partnerConfig; }

    /** How many members may be on stage at once (the partner setting). */
    public int getMaxActiveUsers() { return partnerConfig.liveMaxSpeakers; }

    /** The teacher among the room's members; null while no teacher is in. */
    public IUserModel getTeacherUser() {
        for (int i = 0; i < onlineUserVM.getUserCount(); i++) {
            IUserModel user = onlineUserVM.getUser(i);
            if (user.getType() == LPConstants.LPUserType.Teacher) return user;
        }
        return null;
    }

    /** The member who presents (whose video leads): the one the speaker queue names, else the teacher. */
    public IUserModel getPresenterUser() {
        String presenterId = speakQueueVM.getPresenter();
        if (presenterId == null) return getTeacherUser();
        for (int i = 0; i < onlineUserVM.getUserCount(); i++) {
            IUserModel user = onlineUserVM.getUser(i);
            if (presenterId.equals(user.getUserId())) return user;
        }
        return null;
    }

    public boolean isClassStarted() { return classStarted; }

    /** Starts the class (a teacher's action): every member is told. */
    public void requestClassStart() {
        if (classStarted) return;
        classStarted = true;
        classStart.onNext(1);
    }

    public void requestClassEnd() {
        if (!classStarted) return;
        classStarted = false;
        classEnd.onNext(0);
    }

    public Observable<Integer> getObservableOfClassStart() { return classStart; }

    public Observable<Integer> getObservableOfClassEnd() { return classEnd; }

    public Observable<LPRedPacketModel> getObservableOfRedPacket() { return redPacket; }

    /** A teacher sends a red packet rain: every member is told of it (the teacher too). */
    public void requestRedPacketPublish(int amount, int count, int duration) {
        LPRedPacketModel model = new LPRedPacketModel();
        model.id = String.valueOf(++redPacketCount);
        model.amount = amount;
        model.count = count;
        model.duration = duration;
        redPacket.onNext(model);
    }

    /**
     * Study reports are made by the vendor's report server, which can't be had here: asking for
     * one, its state, the reports or their blackboard pictures fails.
     */
    public Observable<String> requestStudyReport() { return Observable.error(noReportServer()); }

    public Observable<Integer> getTaskStateSegment(String reportNo) { return Observable.error(noReportServer()); }

    public Observable<List<LPStudyReportModel>> getStudyReportList() { return Observable.error(noReportServer()); }

    public Observable<LPBlackboardImgListModel> getBlackboardImgList(String reportNo) { return Observable.error(noReportServer()); }

    private static IllegalStateException noReportServer() { return new IllegalStateException("学情报告服务不可用"); }

    public LPPlayer getPlayer() { return player; }

    public boolean getForbidRaiseHandStatus() { return forbidRaiseHandStatus; }

    /** The teacher forbids (true) or allows raising hands; every member is told of a change. */
    public void requestForbidRaiseHand(boolean forbid) {
        if (forbidRaiseHandStatus == forbid) return;
        forbidRaiseHandStatus = forbid;
        forbidRaiseHand.onNext(forbid);
    }

    public Observable<Boolean> getObservableOfForbidRaiseHand() { return forbidRaiseHand; }

    /** The same user entered the room from another device. */
    public void onLoginConflict(ILoginConflictModel model) { loginConflict.onNext(model); }

    public Observable<ILoginConflictModel> getObservableOfLoginConflict() { return loginConflict; }

    /** Leaves the room once; the status listener hears of it. */
    public void quitRoom() {
        if (quit) return;
        quit = true;
        onlineUserVM.userOut(currentUser);
        if (listener != null) listener.onQuitRoom();
    }

    public boolean isQuit() { return quit; }

    public LPRoomInfo getRoomInfo() { return roomInfo; }

    /** Whether the room relays another room's class; this room relays none. */
    public boolean isBroadcasting() { return broadcasting; }

    /** The room's own names for the teacher and assistant roles; null for the default names. */
    public String getCustomizeTeacherLabel() { return customizeTeacherLabel; }

    public String getCustomizeAssistantLabel() { return customizeAssistantLabel; }

    /** Students may raise their hands to speak unless the teacher forbids it. */
    public boolean hasStudentRaise() { return !forbidRaiseHandStatus; }
}
