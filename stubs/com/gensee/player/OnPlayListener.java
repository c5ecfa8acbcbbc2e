// Stand-in for the Gensee SDK's live room listener (com.gensee.player.OnPlayListener; not served):
// the room's join, leave and error results and the room events a live player receives.
package com.gensee.player;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    int JOIN_OK = 6;
    int JOIN_TOO_EARLY = 11;
    int LEAVE_NORMAL = 1;
    int ERR_PARAM = -107;

    void onJoin(int result);
    void onLeave(int reason);
    void onErr(int code);
    void onUserJoin(UserInfo user);
    void onUserLeave(UserInfo user);
    void onUserUpdate(UserInfo user);
    void onGetUserInfo(UserInfo[] users);
    void onHongbaoEnable(boolean enable);
    void onRewordEnable(boolean enable, boolean lottery);
    void onGotoPay(PayInfo payInfo);
    void onMicNotify(int notify);
    void onCameraNotify(int notify);
    void onLottery(int cmd, String info);
    void onRedBagTip(RewardResult result);
    void onVideoBegin();
    void onVideoDataNotify();
    void onVideoEnd();
    void onVideoSize(int width, int height, boolean isAs);
    void onDocSwitch(int type, String name);
    void onDoubleTeacherStatusChange(int status);
    void onScreenStatus(boolean on);
    void onModuleFocus(int focus);
    void onInvite(int type, boolean open);
    void onPageSize(int page, int width, int height);
    void onLiveInfo(LiveInfo info);
    void onFileShare(int cmd, String name, String url);
    void onFileShareDl(int cmd, String name, String url);
    void onPublicMsg(BroadCastMsg msg);
    void onRollcall(int timeout);
    void onReconnecting();
    void onSubject(String subject);
    void onLiveText(String language, String text);
    void onIdcList(List<PingEntity> list);
    void onRosterTotal(int total);
    void onThirdVote(String json);
    void onCaching(boolean caching);
    void onAudioLevel(int level);
    void onPublish(boolean publish);
}
