// Stand-in for the playback SDK's playback room (the player SDK and the vendor's playback servers
// are not served): an online playback needs its room id and sign, an offline one its downloaded
// files; entering reports the launch steps and then the room on the main thread, and hands the
// bound player the downloaded video's length. Its chat holds the recorded messages.
package com.baijiayun.playback;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baijiayun.download.DownloadModel;
import com.baijiayun.livebase.context.LPError;
import com.baijiayun.playback.mocklive.LPLaunchListener;
import com.baijiayun.playback.viewmodel.ChatVM;
import com.baijiayun.videoplayer.IBJYVideoPlayer;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class PBRoom {
    private static final int LAUNCH_STEPS = 2;
    private final long roomId;
    private final String sign;
    private final DownloadModel videoFile;
    private final DownloadModel signalFile;
    private final ChatVM chatVM = new ChatVM();
    private final BehaviorSubject<String> videoStatus = BehaviorSubject.create();
    private IBJYVideoPlayer player;
    private int messageGroup;
    private boolean quit;

    public PBRoom(long roomId, String sign) {
        this.roomId = roomId;
        this.sign = sign;
        this.videoFile = null;
        this.signalFile = null;
    }

    public PBRoom(DownloadModel videoFile, DownloadModel signalFile) {
        this.roomId = videoFile.roomId;
        this.sign = null;
        this.videoFile = videoFile;
        this.signalFile = signalFile;
    }

    public long getRoomId() { return roomId; }

    public boolean isOffline() { return videoFile != null; }

    public ChatVM getChatVM() { return chatVM; }

    public int getMessageGroup() { return messageGroup; }

    public void setMessageGroup(int group) { messageGroup = group; }

    public void bindPlayer(IBJYVideoPlayer player) { this.player = player; }

    public Observable<String> getObservableOfVideoStatus() { return videoStatus; }

    public void enterRoom(LPLaunchListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!isOffline() && (roomId <= 0 || TextUtils.isEmpty(sign))) {
            main.post(() -> listener.onLaunchError(new LPError(LPError.CODE_ERROR_ROOMSERVER_FAILED, "roomId or sign is wrong")));
            return;
        }
        if (isOffline() && signalFile == null) {
            main.post(() -> listener.onLaunchError(new LPError(LPError.CODE_ERROR_ROOMSERVER_FAILED, "no signal file")));
            return;
        }
        for (int step = 1; step <= LAUNCH_STEPS; step++) {
            final int s = step;
            main.post(() -> { if (!quit) listener.onLaunchSteps(s, LAUNCH_STEPS); });
        }
        main.post(() -> {
            if (quit) return;
            videoStatus.onNext(isOffline() ? "offline" : "online");
            if (player != null && isOffline()) player.setDuration(videoFile.videoDuration);
            listener.onLaunchSuccess(this);
        });
    }

    public void quitRoom() {
        if (quit) return;
        quit = true;
        if (player != null) player.release();
    }

    public boolean isQuit() { return quit; }
}
