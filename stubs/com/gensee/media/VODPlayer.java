// Stand-in for the Gensee SDK's playback (VOD) player (com.gensee.media.VODPlayer; not served by
// any registry, its player engine is native). It keeps the surfaces that the recording's video and
// document are to be drawn into; there is no engine here, so nothing is drawn and time does not
// run. A downloaded recording's length is read from its file (Android's MediaMetadataRetriever);
// one played by id has no known length (onInit reports 0). It keeps the play state, the position
// and the speed, and tells its listener of each change on the main thread, as the engine does.
package com.gensee.media;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    public interface OnVodPlayListener {
        void onInit(int code, boolean hasVideo, int duration, List<DocInfo> docs);
        void onVideoSize(int index, int width, int height);
        void onChat(List<ChatMsg> list);
        void onBroadCastMsg(List<BroadCastMsg> list);
        void onDocInfo(List<DocInfo> list);
        void onLayoutSet(int layout, int value);
        void onPageSize(int pageCount, int width, int height);
        void onRecordInfo(long startTime, long endTime, long duration);
        void onPlayStop();
        void onPlayPause();
        void onPlayResume();
        void onSeek(int position);
        void onPosition(int position);
        void onCaching(boolean caching);
        void onVideoStart();
        void onVideoEnd();
        void onAudioLevel(int level);
        void onChatCensor(String type, String id);
        void onError(int code);
    }

    /** Error codes passed to onError: play, pause, resume, stop and seek failed. */
    public static final int ERR_PLAY = 1;
    public static final int ERR_PAUSE = 2;
    public static final int ERR_RESUME = 3;
    public static final int ERR_STOP = 4;
    public static final int ERR_SEEK = 5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private OnVodPlayListener listener;
    private String source;
    private boolean playing;
    private boolean paused;
    private int position;
    private PlaySpeed speed = PlaySpeed.SPEED_NORMAL;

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

    /** Opens a recording (its id or a downloaded file's path) and starts it from the beginning. */
    public boolean play(String source, OnVodPlayListener listener, String password, boolean cache) {
        this.listener = listener;
        if (TextUtils.isEmpty(source)) {
            post(() -> listener.onError(ERR_PLAY));
            return false;
        }
        this.source = source;
        playing = true;
        paused = false;
        position = 0;
        int duration = readDuration(source);
        post(() -> {
            listener.onInit(0, true, duration, new ArrayList<>());
            listener.onVideoStart();
        });
        return true;
    }

    private static int readDuration(String source) {
        if (!source.startsWith("/")) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(source);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    public String getSource() {
        return source;
    }

    public boolean pause() {
        if (!playing || paused) {
            report(ERR_PAUSE);
            return false;
        }
        paused = true;
        notifyListener(l -> l.onPlayPause());
        return true;
    }

    public boolean resume() {
        if (!playing || !paused) {
            report(ERR_RESUME);
            return false;
        }
        paused = false;
        notifyListener(l -> l.onPlayResume());
        return true;
    }

    /** Seeks to a position (ms); a seek to where it already is changes nothing. */
    public boolean seekTo(int position) {
        if (!playing || position < 0) {
            report(ERR_SEEK);
            return false;
        }
        if (position == this.position) {
            return true;
        }
        this.position = position;
        notifyListener(l -> l.onSeek(position));
        return true;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean setSpeed(PlaySpeed speed, OnTaskRet ret) {
        this.speed = speed;
        if (ret != null) {
            post(() -> ret.onTaskRet(true, 0, null));
        }
        return true;
    }

    public PlaySpeed getSpeed() {
        return speed;
    }

    public boolean stop() {
        if (!playing) {
            report(ERR_STOP);
            return false;
        }
        playing = false;
        paused = false;
        return true;
    }

    public void release() {
        playing = false;
        listener = null;
        videoView = null;
        docView = null;
    }

    private void report(int code) {
        notifyListener(l -> l.onError(code));
    }

    private interface Call {
        void on(OnVodPlayListener listener);
    }

    private void notifyListener(Call call) {
        OnVodPlayListener current = listener;
        if (current != null) {
            post(() -> call.on(current));
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
