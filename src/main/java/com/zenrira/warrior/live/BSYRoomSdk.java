/*
 * Declares the controls of a live room as abstract operations and offers a static factory that
 * records the application Context and returns a d_2 built from the RoomEnterParams. Callers obtain
 * an instance through createInstance and register BSYRoomEventHandler listeners with addHandler.
 * They then call the entry, media, hand-raising, chat and playback-line operations, whose
 * asynchronous results come back through the nested OnCallback or IMKitCallback. The stored
 * Context is shared through getContext and reflects whichever createInstance call ran last.
 */
package com.zenrira.warrior.live;

import android.content.Context;
import android.view.SurfaceView;

import com.zenrira.warrior.im.MessageInfo;
import com.zenrira.warrior.im.base.IMKitCallback;
import com.zenrira.warrior.live.bean.HistoryMessages;
import com.zenrira.warrior.live.bean.LiveActivity;
import com.zenrira.warrior.live.bean.LiveDetailPageInfo;
import com.zenrira.warrior.live.bean.LiveExam;
import com.zenrira.warrior.live.room.d_2;

import java.util.List;

/**
 * SDK控制层
 */
public abstract class BSYRoomSdk {

    private static final String TAG = "BSYRoomSdk";

    /**
     * Public, static and writable by any caller; it starts as true.
     */
    public static boolean isDebug = true;

    /**
     * Holds the application Context rather than the one passed in, so a static reference does not
     * keep an Activity alive. It stays null until createInstance first runs.
     */
    private static Context sContext;

    public static BSYRoomSdk createInstance(Context context, RoomEnterParams enterParams) {
        // Calling getApplicationContext on a null context throws NullPointerException here, before
        // any instance is made. Each call replaces the previously stored value.
        sContext = context.getApplicationContext();
        // Every call constructs a new d_2, so two calls give two separate instances that share
        // only sContext.
        return new d_2(enterParams);
    }

    /**
     * Returns whatever the latest createInstance stored, or null if none has run yet.
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * Carries an asynchronous result. onSuccess receives a value of type T, such as String for
     * getExamToken or List<LiveActivity> for getActivityList, and onFailed receives the Throwable
     * for the failure. refreshRoom takes the raw type, so its value arrives untyped.
     */
    public interface OnCallback<T> {
        void onSuccess(T obj);
        void onFailed(Throwable error);
    }

    /**
     * 刷新直播间信息
     */
    public abstract void refreshRoom(OnCallback callback);

    /**
     * 添加监听接口
     */
    public abstract void addHandler(BSYRoomEventHandler eventHandler);

    /**
     * 移除监听接口
     */
    public abstract void removeHandler(BSYRoomEventHandler eventHandler);

    /**
     * 进入直播间
     */
    public abstract void enterRoom();

    /**
     * 退出直播间
     */
    public abstract void exitRoom();

    /**
     * 切换摄像头
     */
    public abstract void switchCamera();

    /**
     * 开麦/禁麦
     *
     * @param isMute true:禁麦  false:恢复开麦
     */
    public abstract void muteLocalAudio(boolean isMute);

    /**
     * 删除视频渲染
     */
    public abstract void removeVideoRenders(String uid);

    /**
     * 是否本地视频被禁用
     *
     * @return true:禁用  false:非禁用
     */
    public abstract boolean isLocalVideoDisable();

    /**
     * 是否本地音频被禁用
     *
     * @return true:禁用  false:非禁用
     */
    public abstract boolean isLocalAudioDisable();

    /**
     * 停止或开始视频显示
     *
     * @param isMute true:停止视频  false:恢复视频
     */
    public abstract void muteLocalVideo(boolean isMute);

    /**
     * 是否停止视频显示
     *
     * @return true:停止显示
     */
    public abstract boolean isMuteLocalVideo();

    /**
     * 是否禁麦
     *
     * @return true:禁麦
     */
    public abstract boolean isMuteLocalAudio();

    /**
     * 声明渲染视频
     */
    public abstract SurfaceView setupVideoRenders(String uid);

    /**
     * 是否在互动中
     */
    public abstract boolean isSpeaking();

    /**
     * 是否禁用举手功能
     */
    public abstract boolean isRaiseHandDisable();

    /**
     * 是否在举手列表中
     */
    public abstract boolean isRaiseHand();

    // ---------------------------------------------------------------------------------
    // 与业务层通讯

    /**
     * 举手申请
     */
    public abstract void raiseHand(OnCallback<Object> callback);

    /**
     * 停止举手
     */
    public abstract void stopRaiseHand(OnCallback<Object> callback);

    /**
     * 同意/拒绝被邀请
     *
     * @param agree
     *            true:同意
     *            false:拒绝
     */
    public abstract void acceptSpeak(boolean agree, OnCallback<Object> callback);

    /**
     * 停止互动
     */
    public abstract void stopSpeak(OnCallback<Object> callback);

    /**
     * 点赞
     */
    public abstract void thinkGood();

    /**
     * 获取测验跳转token
     */
    public abstract void getExamToken(OnCallback<String> callback);

    /**
     * 获取活动列表
     */
    public abstract void getActivityList(OnCallback<List<LiveActivity>> callback);

    /**
     * 获取测验列表
     */
    public abstract void getExamList(OnCallback<List<LiveExam>> callback);

    /**
     * 获取详细信息页面信息
     */
    public abstract void getDetailPageInfo(OnCallback<LiveDetailPageInfo> callback);

    /**
     * 加载聊天消息
     *
     * @param count tag为null时，最新count条，有tag时，之前count条
     */
    public abstract void loadChatMessages(String tag, int count, IMKitCallback<HistoryMessages> callback);

    /**
     * 加载聊天消息
     * @param message null时，最新消息列表，否则message之前消息列表
     */
    @Deprecated
    public abstract void loadChatMessages(MessageInfo message, IMKitCallback<List<MessageInfo>> callback);

    /**
     * 发送聊天文本
     */
    @Deprecated
    public abstract MessageInfo sendChatMessage(String msg, boolean sent, IMKitCallback<MessageInfo> callback);

    /**
     * 发送聊天文本
     */
    public abstract MessageInfo sendChatMessage(String msg, String groupSize, IMKitCallback<MessageInfo> callback);

    /**
     * 切换线路
     */
    public abstract void switchLine(LiveLineInfo lineInfo);

    /**
     * @return 获取当前播放线路
     */
    public abstract LiveLineInfo getCurLiveLine();

    /**
     * @return 获取全线路
     */
    public abstract List<LiveLineInfo> getLiveLines();

    /**
     * @return 所有清晰度信息
     */
    public abstract List<LiveVideoDefinition> getDefinitions();

    /**
     * @return 当前线路下的所有清晰度信息
     */
    @Deprecated
    public abstract List<LiveVideoDefinition> getDefinitions(String file);

    /**
     * @return 当前清晰度
     */
    public abstract LiveVideoDefinition getCurDefinition();

    /**
     * 切换清晰度
     */
    public abstract boolean changDefinition(String url, LiveVideoDefinition definition);

    /**
     * 发送自定义群组消息
     */
    public abstract void sendCustomGroupMessage(String content, OnCallback<String> callback);

    /**
     * 上送意见反馈
     */
    public abstract void reportFeedback(String reason, OnCallback<Object> callback);
}
