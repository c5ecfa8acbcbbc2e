// Stand-in for the Aliyun player SDK's AliPlayer (com.aliyun.sdk.android:AliyunPlayer, not served;
// its decoder and the VOD service are native and remote). No engine here: the player keeps the
// source it is given and drives its states on the main thread as its callers ask (prepared,
// started, paused, stopped), reporting each state, the loading, the position after a seek and
// errors to its listeners. It decodes nothing, so it knows no duration and no tracks, and it never
// reaches the end of a video on its own.
package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.videoview.AliDisplayView;

/**
 * In the Aliyun SDK AliPlayer is an interface whose players come from
 * AliPlayerFactory.createAliPlayer; here it is a concrete class built through its package-private
 * constructor, which ignores the context.
 */
public class AliPlayer implements IPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private String traceId;
    private boolean autoPlay;
    private AliDisplayView displayView;
    private Object source;
    private int state = idle;
    private long position;
    private float speed = 1f;
    private int selectedTrack = -1;
    private MediaInfo mediaInfo = new MediaInfo();
    private OnInfoListener infoListener;
    private OnPreparedListener preparedListener;
    private OnStateChangedListener stateListener;
    private OnLoadingStatusListener loadingListener;
    private OnCompletionListener completionListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnErrorListener errorListener;

    AliPlayer(Context context) {
    }

    @Override
    public PlayerConfig getConfig() {
        return config.copy();
    }

    @Override
    public void setConfig(PlayerConfig config) {
        this.config = config.copy();
    }

    @Override
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public void setDisplayView(AliDisplayView view) {
        this.displayView = view;
    }

    public AliDisplayView getDisplayView() {
        return displayView;
    }

    /** The source last given (a UrlSource or a VidAuth), as the player keeps it. */
    public Object getDataSource() {
        return source;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSelectedTrack() {
        return selectedTrack;
    }

    @Override
    public void setDataSource(UrlSource source) {
        setSource(source);
    }

    @Override
    public void setDataSource(VidAuth source) {
        setSource(source);
    }

    private void setSource(Object source) {
        this.source = source;
        this.position = 0;
        this.mediaInfo = new MediaInfo();
        changeState(initalized);
    }

    @Override
    public void prepare() {
        if (source == null) {
            fail(ErrorInfo.ERROR_NO_SOURCE, "no data source");
            return;
        }
        if (loadingListener != null) {
            loadingListener.onLoadingBegin();
        }
        final Object preparing = source;
        handler.post(() -> {
            if (preparing != source || state == stopped) {
                return;
            }
            if (!hasAddress(preparing)) {
                if (loadingListener != null) {
                    loadingListener.onLoadingEnd();
                }
                fail(ErrorInfo.ERROR_NO_SOURCE, "no address in the data source");
                return;
            }
            changeState(prepared);
            if (loadingListener != null) {
                loadingListener.onLoadingEnd();
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            if (autoPlay) {
                start();
            }
        });
    }

    private static boolean hasAddress(Object source) {
        if (source instanceof UrlSource) {
            return !TextUtils.isEmpty(((UrlSource) source).getUri());
        }
        return source instanceof VidAuth && !TextUtils.isEmpty(((VidAuth) source).getVid())
                && !TextUtils.isEmpty(((VidAuth) source).getPlayAuth());
    }

    @Override
    public void start() {
        if (state == prepared || state == paused || state == started || state == completion) {
            changeState(started);
        }
    }

    @Override
    public void pause() {
        if (state == started) {
            changeState(paused);
        }
    }

    @Override
    public void stop() {
        if (state != idle && state != stopped) {
            changeState(stopped);
        }
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        state = idle;
    }

    /**
     * The position is set and reported at once through onInfo with CurrentPosition; the SDK player
     * seeks asynchronously and reports the end of the seek to an OnSeekCompleteListener, which
     * this stub has no setter for.
     */
    @Override
    public void seekTo(long position) {
        if (state == prepared || state == started || state == paused || state == completion) {
            this.position = Math.max(0, position);
            if (infoListener != null) {
                infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, this.position, null));
            }
        }
    }

    /**
     * The index is only stored for getSelectedTrack; the SDK player switches to that track and
     * reports the switch to its track-changed listener, which this stub lacks.
     */
    @Override
    public void selectTrack(int index) {
        this.selectedTrack = index;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public long getDuration() {
        return mediaInfo.getDuration();
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    private void changeState(int newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }

    private void fail(int code, String msg) {
        changeState(error);
        if (errorListener != null) {
            errorListener.onError(new ErrorInfo(code, msg, String.valueOf(source)));
        }
    }

    @Override
    public void setOnInfoListener(OnInfoListener l) {
        infoListener = l;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener l) {
        preparedListener = l;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener l) {
        stateListener = l;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener l) {
        loadingListener = l;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener l) {
        completionListener = l;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        sizeListener = l;
    }

    @Override
    public void setOnErrorListener(OnErrorListener l) {
        errorListener = l;
    }
}
