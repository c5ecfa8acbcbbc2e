/*
 * Gives every callback of BSYRoomEventHandler a body that only builds a Chinese description of the
 * event from its arguments and passes it, with TAG, to w.a_2.a, so a subclass can override just
 * the callbacks it needs and inherit the rest. Nothing is stored between calls, and no callback
 * depends on another having run first. Integer state codes become readable text through two
 * private lookups: getVideoStateDesc for remote stream states and getPubStateDesc for local
 * publish states. onRoomStateChanged maps its own codes inline.
 */
package com.zenrira.warrior.live;

import com.zenrira.warrior.im.MessageInfo;
import com.zenrira.warrior.live.im.protocol.NoticeMsg;
import com.zenrira.warrior.live.im.protocol.ShelfMsg;
import com.zenrira.warrior.whiteboard.ICourseWareView;

import java.util.List;

public class BSYRoomBaseEventHandler implements BSYRoomEventHandler {

    /**
     * Passed as the first argument to every w.a_2.a call in this class.
     */
    private static final String TAG = "BSYRoomBaseEventHandler";

    @Override
    public void onEnterRoomSuccess(String teacherAccountId, String teacherUserSig) {
        w.a_2.a(TAG, "进入直播间成功");
    }

    @Override
    public void onEnterRoomFail(int errorCode, String errorMsg) {
        w.a_2.a(TAG, "进入直播间失败 code=" + errorCode + " msg=" + errorMsg);
    }

    @Override
    public void onForceOffline() {
        w.a_2.a(TAG, "强制下线");
    }

    @Override
    public void onVideoTeacherStateChanged(String uid, int state) {
        // The teacher's stream is a remote one, so its code is read against RemoteState through
        // getVideoStateDesc; for example state 3 becomes 流卡顿.
        w.a_2.a(TAG, "老师视频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getVideoStateDesc(state));
    }

    @Override
    public void onAudioTeacherStateChanged(String uid, int state) {
        w.a_2.a(TAG, "老师音频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getVideoStateDesc(state));
    }

    @Override
    public void onVideoPublishStateChanged(String uid, int state) {
        // Publishing codes follow PublishState, so the text comes from getPubStateDesc; for
        // example state 2 becomes 开始发布.
        w.a_2.a(TAG, "自己视频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getPubStateDesc(state));
    }

    @Override
    public void onVideoSubscribeStateChanged(String uid, int state) {
        w.a_2.a(TAG, "其他用户视频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getVideoStateDesc(state));
    }

    @Override
    public void onAudioPublishStateChanged(String uid, int state) {
        w.a_2.a(TAG, "自己视频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getPubStateDesc(state));
    }

    @Override
    public void onAudioSubscribeStateChanged(String uid, int state) {
        w.a_2.a(TAG, "其他用户音频状态变更 uid:" + uid + ", state:" + state + ", desc:" + getVideoStateDesc(state));
    }

    @Override
    public void onAudioVolumeIndication(String uid, int volume) {
        w.a_2.a(TAG, "直播间互动用户音量变更 uid:" + uid + ", volume:" + volume);
    }

    @Override
    public void onRoomStateChanged(int state) {
        // The starting text covers 0 and any code other than 1 or 2, so an unexpected value such
        // as 5 is also described as 直播未开始. The literals 1 and 2 equal RoomState.ROOM_STATE_RUNNING
        // and ROOM_STATE_STOPPED.
        String desc = "直播未开始";
        if (state == 1) {
            desc = "直播中...";
        } else if (state == 2) {
            desc = "直播已停止";
        }
        w.a_2.a(TAG, "直播间状态变更 state:" + state +", desc:" + desc);
    }

    @Override
    public void onRaiseHandDisable(boolean disable) {
        w.a_2.a(TAG, "直播间互动禁用状态：" + disable);
    }

    @Override
    public void onRaiseHandStateChanged(boolean isInQueue, int number, boolean interactive) {
        w.a_2.a(TAG, "举手状态变更 isInQueue:" + isInQueue + " number:" + number);
    }

    @Override
    public void onMuteChat(boolean mute) {
        w.a_2.a(TAG, "禁言状态变更 mute=" + mute);
    }

    @Override
    public void onReceiveActivity(String activityId, String activityUrl) {
        w.a_2.a(TAG, "接收到活动链接 activityId=" + activityId + ", activityUrl=" + activityUrl);
    }

    @Override
    public void onReceiveExam(String examUrl) {
        w.a_2.a(TAG, "接收到测验连接 examUrl=" + examUrl);
    }

    @Override
    public void onFavorNumChanged(int totalNum, int increase) {
        w.a_2.a(TAG, "直播间点赞数变更 totalNum=" + totalNum + " increase=" + increase);
    }

    @Override
    public void onRoomMemberNumChanged(boolean isTotal, int number) {
        w.a_2.a(TAG, "直播间人数变更 show=" + isTotal + " number=" + number);
    }

    @Override
    public void onRoomDanMuMsg(List<NoticeMsg.NoticeMsgPart> msgParts) {
        // The list is joined through string concatenation, so its own toString supplies the text,
        // and a null list shows as the word null rather than throwing.
        w.a_2.a(TAG, "接收到弹幕消息 msgParts=" + msgParts);
    }

    @Override
    public void onSpeakerChanged(List<Speaker> speakers) {
        w.a_2.a(TAG, "直播间互动成员列表变更 speakers:" + speakers);
    }

    @Override
    public void onSpeakStateChanged(boolean playLocal, boolean speaking) {
        w.a_2.a(TAG, "我的互动状态变更 state:" + playLocal);
    }

    @Override
    public void onInvitedSpeak() {
        w.a_2.a(TAG, "被邀请互动");
    }

    @Override
    public void onRoomShelfChanged(ShelfMsg msg, boolean isShow) {
        w.a_2.a(TAG, "货架状态变更 isShow=" + isShow + " shelf=" + msg);
    }

    @Override
    public void onReceiveCustomPersonalMessage(String msg) {
        w.a_2.a(TAG, "收到直播间自定义个人消息：" + msg);
    }

    @Override
    public void onReceiveCustomGroupMessage(boolean isAllTeacher, String content) {
        w.a_2.a(TAG, "收到直播间自定义群组消息：" + content);
    }

    @Override
    public void onLiveVideoStateChanged(String type, PlayState state) {
        w.a_2.a(TAG, "live 视频状态变更 streamId=" + type + " state=" + state);
    }

    @Override
    public void onRoomChatMsg(MessageInfo msg) {
        // Unlike the other callbacks, this one calls methods on its argument, so a null msg throws
        // NullPointerException before anything reaches w.a_2.a.
        w.a_2.a(TAG, "接收到聊天消息 user:" + msg.getFromUser() + ", groupCard:" + msg.getGroupNameCard() + ", msg:" + msg.getExtra());
    }

    @Override
    public void onRoomChatMsgRecall(String msgAccountId, long msgSeq) {
        w.a_2.a(TAG, "直播间用户消息撤回 msgAccountId:" + msgAccountId + ", msgSeq:" + msgSeq);
    }

    @Override
    public void onLocalVideoDisable(boolean disable) {
        w.a_2.a(TAG, "视频禁用状态 disable:" + disable);
    }

    @Override
    public void onLocalAudioDisable(boolean disable) {
        w.a_2.a(TAG, "音频禁用状态 disable:" + disable);
    }

    @Override
    public void onCourseWareChanged(boolean show, ICourseWareView courseWareView) {
        w.a_2.a(TAG, "课件状态变更 show:" + show);
    }

    @Override
    public void onTokenInvalid() {
        w.a_2.a(TAG, "直播间token失效");
    }

    /**
     * Maps a RemoteState code to text. REMOTE_STREAM_STATE_FAILED has no case of its own, so it
     * falls to the default 流失败 together with any unlisted value such as -1.
     */
    private String getVideoStateDesc(int state) {
        switch (state) {
            case RemoteState.REMOTE_STREAM_STATE_STOPPED:
                return "流停止";

            case RemoteState.REMOTE_STREAM_STATE_STARTING:
                return "流开始接收";

            case RemoteState.REMOTE_STREAM_STATE_DECODING:
                return "流解码成功";

            case RemoteState.REMOTE_STREAM_STATE_FROZEN:
                return "流卡顿";

            default:
                return "流失败";
        }
    }

    /**
     * Maps a PublishState code to text. An unlisted code such as 7 falls to the default and reads
     * 空闲, the same as PUB_STATE_IDLE, so the two give identical output.
     */
    private String getPubStateDesc(int state) {
        switch (state) {
            case PublishState.PUB_STATE_IDLE:
                return "空闲";

            case PublishState.PUB_STATE_NO_PUBLISHED:
                return "未发布";

            case PublishState.PUB_STATE_PUBLISHING:
                return "开始发布";

            case PublishState.PUB_STATE_PUBLISHED:
                return "已经发布";

            default:
                return "空闲";
        }
    }
}
