package com.zenrira.warrior.live;

import com.zenrira.warrior.im.MessageInfo;
import com.zenrira.warrior.live.im.protocol.NoticeMsg;
import com.zenrira.warrior.live.im.protocol.ShelfMsg;
import com.zenrira.warrior.whiteboard.ICourseWareView;

import java.util.List;

/**
 * 事件回调接口
 */
public interface BSYRoomEventHandler {

    /**
     * Codes passed to onRoomStateChanged. BSYRoomBaseEventHandler compares against the literals 1
     * and 2 rather than these names, so renumbering here changes its text without any compile
     * error.
     */
    interface RoomState {
        // 直播未开始
        int ROOM_STATE_READY = 0;

        // 直播进行中...
        int ROOM_STATE_RUNNING = 1;

        // 直播已停止
        int ROOM_STATE_STOPPED = 2;
    }

    /**
     * Codes for the publish callbacks, range 0 to 3. Interface fields are implicitly public static
     * final, which lets them serve as switch case labels. They must stay distinct, or the switch
     * in BSYRoomBaseEventHandler stops compiling.
     */
    interface PublishState {
        // 空闲
        int PUB_STATE_IDLE = 0;

        // 未发布
        int PUB_STATE_NO_PUBLISHED = 1;

        // 开始发布
        int PUB_STATE_PUBLISHING = 2;

        // 已经发布
        int PUB_STATE_PUBLISHED = 3;
    }

    /**
     * Codes that BSYRoomBaseEventHandler reads from the teacher and subscribe callbacks, range 0
     * to 4. The same switch rule as PublishState applies. FAILED is the only value here that the
     * base handler reaches through default rather than through its own case.
     */
    interface RemoteState {
        // 流停止
        int REMOTE_STREAM_STATE_STOPPED = 0;

        // 流开始接收
        int REMOTE_STREAM_STATE_STARTING = 1;

        // 流解码成功
        int REMOTE_STREAM_STATE_DECODING = 2;

        // 流卡顿
        int REMOTE_STREAM_STATE_FROZEN = 3;

        // 流失败
        int REMOTE_STREAM_STATE_FAILED = 4;
    }

    /**
     * 进入直播间成功
     */
    void onEnterRoomSuccess(String accountId, String userSign);

    /**
     * 进入直播间失败
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onEnterRoomFail(int errorCode, String errorMsg);

    /**
     * 强制下线
     */
    void onForceOffline();

    /**
     * 老师视频状态变更回调
     */
    void onVideoTeacherStateChanged(String uid, int state);

    /**
     * 老师音频状态变更回调
     */
    void onAudioTeacherStateChanged(String uid, int state);

    /**
     * 自己视频状态变更回调
     */
    void onVideoPublishStateChanged(String uid, int state);

    /**
     * 其他用户视频状态变更回调
     */
    void onVideoSubscribeStateChanged(String uid, int state);

    /**
     * 自己音频状态变更回调
     */
    void onAudioPublishStateChanged(String uid, int state);

    /**
     * 其他用户音频状态变更回调
     */
    void onAudioSubscribeStateChanged(String uid, int state);

    /**
     * 直播间互动用户音量变更
     */
    void onAudioVolumeIndication(String uid, int volume);

    // ---------------------------------------------------------------------------------------
    // 直播间状态

    /**
     * 直播间状态变更回调
     * @see RoomState
     */
    void onRoomStateChanged(int state);

    /**
     * 举手禁用状态变更
     */
    void onRaiseHandDisable(boolean disable);

    /**
     * 举手状态变更
     * @param isInQueue 是否在举手队列
     * @param number 举手列表位置
     */
    void onRaiseHandStateChanged(boolean isInQueue, int number, boolean isBonuEnable);

    /**
     * 禁言状态变更
     */
    void onMuteChat(boolean mute);

    // ---------------------------------------------------------------------------------------
    // 直播间消息

    /**
     * 接收到活动链接
     * @param activeId 活动id
     * @param activeUrl 活动链接
     */
    void onReceiveActivity(String activeId, String activeUrl);

    /**
     * 接收到测验链接
     * @param examUrl 测验链接
     */
    void onReceiveExam(String examUrl);

    /**
     * 点赞数变更回调
     */
    void onFavorNumChanged(int favorNum, int animType);

    /**
     * 直播间人数变更回调
     */
    void onRoomMemberNumChanged(boolean isTotal, int number);

    /**
     * 接收到弹幕消息
     */
    void onRoomDanMuMsg(List<NoticeMsg.NoticeMsgPart> msgParts);

    /**
     * 直播间互动成员列表变更
     * @param speakers 互动成员列表
     */
    void onSpeakerChanged(List<Speaker> speakers);

    /**
     * 我的互动状态变更
     */
    void onSpeakStateChanged(boolean playLocal, boolean speaking);

    /**
     * 被邀请互动
     */
    void onInvitedSpeak();

    /**
     * 货架状态变更回调
     */
    void onRoomShelfChanged(ShelfMsg shelfMsg, boolean isShow);

    /**
     * 直播间自定义个人消息
     */
    void onReceiveCustomPersonalMessage(String content);

    /**
     * 直播间自定义群组消息
     */
    void onReceiveCustomGroupMessage(boolean isAllTeacher, String content);

    // ---------------------------------------------------------------------------------------
    /**
     * 直播流状态变更
     * @param streamId 流id，用于显示区分
     * @param state 状态信息
     */
    void onLiveVideoStateChanged(String streamId, PlayState state);

    /**
     * 直播间聊天消息回调
     * @param messageInfo 消息
     */
    void onRoomChatMsg(MessageInfo messageInfo);

    /**
     * 直播间聊天消息撤回
     * @param account 消息发送方
     * @param seq 消息序列
     */
    void onRoomChatMsgRecall(String account, long seq);

    /**
     * 视频禁用状态变更回调
     * @param isDisable true：禁用  false：未禁用
     */
    void onLocalVideoDisable(boolean isDisable);

    /**
     * 音频禁用状态变更回调
     * @param isDisable true：禁用  false：未禁用
     */
    void onLocalAudioDisable(boolean isDisable);

    /**
     * 课件状态变更
     */
    void onCourseWareChanged(boolean isShow, ICourseWareView courseWareView);

    /**
     * token 失效
     */
    void onTokenInvalid();
}
