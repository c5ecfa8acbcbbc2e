// Stand-in for the Gensee live SDK's live-room player (com.gensee.player.Player; not served by any
// registry, its RTC/player engine is native). It keeps the surfaces that the room's video and
// document are to be drawn into; there is no engine here, so nothing is drawn. The room is a local
// one: joining checks the parameters and makes the caller the room's attendee, chat sent to the
// room is answered on its task callback, and the results reach the listeners on the main thread as
// they would from the engine. No other user or teacher is in it.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.common.RoleType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

public class Player {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private OnPlayListener playListener;
    private OnChatListener chatListener;
    private UserInfo self;
    private boolean joined;
    private boolean videoOff;

    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocViewGx(GSDocViewGx docView) {
        this.docView = docView;
    }

    public GSVideoView getGSVideoView() {
        return videoView;
    }

    public GSDocViewGx getGSDocViewGx() {
        return docView;
    }

    public void setOnChatListener(OnChatListener chatListener) {
        this.chatListener = chatListener;
    }

    /** Joins the room the parameters name; a parameter set without domain or number is refused. */
    public void join(Context context, InitParam param, OnPlayListener listener) {
        playListener = listener;
        if (param == null || TextUtils.isEmpty(param.getDomain()) || TextUtils.isEmpty(param.getNumber())
                || param.getServiceType() == null) {
            post(() -> listener.onErr(OnPlayListener.ERR_PARAM));
            return;
        }
        self = new UserInfo(param.getUserId(), param.getNickName(), RoleType.ROLE_ATTENDEE, param.getUserId());
        joined = true;
        post(() -> listener.onJoin(OnPlayListener.JOIN_OK));
    }

    public boolean isJoined() {
        return joined;
    }

    public UserInfo getSelfInfo() {
        return self;
    }

    /** Sends a message to the room's public chat; it fails while the player is not in the room. */
    public boolean chatToPublic(ChatMsg msg, OnTaskRet ret) {
        boolean sent = joined && msg != null;
        if (sent) {
            msg.setTimeStamp(System.currentTimeMillis());
        }
        if (ret != null) {
            post(() -> ret.onTaskRet(sent, sent ? 0 : -1, null));
        }
        return sent;
    }

    /** true stops receiving the room's video, false receives it again. */
    public boolean videoSet(boolean off) {
        videoOff = off;
        return true;
    }

    public boolean reName(String name, OnTaskRet ret) {
        boolean done = joined;
        if (done) {
            self = new UserInfo(self.getUserId(), name, self.getRole(), self.getChatId());
        }
        if (ret != null) {
            post(() -> ret.onTaskRet(done, 0, null));
        }
        return done;
    }

    public void leave() {
        if (!joined) {
            return;
        }
        joined = false;
        OnPlayListener listener = playListener;
        if (listener != null) {
            post(() -> listener.onLeave(OnPlayListener.LEAVE_NORMAL));
        }
    }

    public void release(Context context) {
        playListener = null;
        chatListener = null;
        videoView = null;
        docView = null;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
