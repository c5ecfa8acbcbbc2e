/*
 * Wraps an AliPlayer in a FrameLayout so that the app's PlayerView interface can play either a
 * plain URL or a vid-authorised stream, and relays player events to a PlayerListener, an
 * ErrorListener and a VideoControllerView. The constructor inflates the layout and builds the
 * player with autoplay on. setMediaSource then picks a data source and calls prepare, and the
 * prepared callback sets the prepared flag, hides the spinner, offers the VOD tracks and replays
 * any seek that was requested earlier. Position updates arrive through onInfo and are pushed to
 * the controller, whose own callbacks drive play, pause, seek, speed and track changes back into
 * the player.
 */
package com.weldemex.videoplayer.view;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.Definition;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.videoview.AliDisplayView;
import com.weldemex.kuozhi.R;

import app.common.ui2.AuthHelper;
import app.pickmedia.AppConfig;
import controller.ControllerOptions;
import touch.ControllerTouchHelper;

import hh.PlayerListener;
import hh.PlayerView;
import hh.TrackItem;
import hh.ErrorListener;

import java.util.ArrayList;
import java.util.List;

public class AliPlayerView extends FrameLayout implements PlayerView {
    /**
     * Surface the player renders into; the constructor tells it to prefer a TextureView.
     */
    public final AliDisplayView displayView;
    /**
     * Created in initPlayer and set to null by releasePlayer, so after stop every method that uses
     * it needs a new player.
     */
    public AliPlayer player;
    public ProgressBar progressBar;
    public PlayerListener playerListener;
    public ErrorListener errorListener;
    public VideoControllerView controllerView;
    /**
     * Last playback position in milliseconds reported by an InfoCode.CurrentPosition event;
     * getPosition returns this cached value rather than asking the player.
     */
    public long position;
    /**
     * Seek target held until onPrepared runs; it is set to -1 once replayed, and a stored 0 is not
     * replayed because onPrepared only acts on values above zero.
     */
    public long seekPosition;
    /**
     * Cleared by setMediaSource and set by onPrepared; seekTo uses it to choose between seeking
     * now and deferring.
     */
    public boolean prepared;
    public boolean attached;
    /**
     * Last state code from the player's state callback; 3 is read as playing by isPlaying and
     * onStateChanged.
     */
    public int state;

    public AliPlayerView(Context context) {
        this(context, null);
    }

    public AliPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AliPlayerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.seekPosition = 0;
        this.state = 0;
        // The layout must contain the display view and progress bar looked up below, or the casts
        // and later calls fail.
        LayoutInflater.from(context).inflate(R.layout.view_aliplayer_layout, this);
        this.displayView = (AliDisplayView) findViewById(R.id.arf_exo_content);
        this.progressBar = (ProgressBar) findViewById(R.id.pb_player_progress);
        this.displayView.setPreferDisplayView(AliDisplayView.DisplayViewType.TextureView);
        initPlayer();
    }

    @Override // player.PlayerView
    public void seekTo(long v) {
        log("seekPosition:" + v);
        // Negative targets are ignored. For example, seekTo(5000) before prepare stores 5000, and
        // onPrepared then seeks there.
        if (v >= 0) {
            if (prepared) {
                player.seekTo(v);
            } else {
                // Remembered until the player is prepared
                this.seekPosition = v;
            }
        }
    }

    @Override // player.PlayerView
    public void setPlayerListener(PlayerListener onStateListener) {
        this.playerListener = onStateListener;
    }

    @Override // player.PlayerView
    public void setController(VideoControllerView controllerView) {
        this.controllerView = controllerView;
        // Turns on only the playback-rate and screen options of the controller before wiring it
        // back to this view.
        ControllerOptions controllerOptions = new ControllerOptions.Builder().addOption("rate", true)
                .addOption("screen", true).build();
        this.controllerView.setControllerOptions(controllerOptions);
        this.controllerView.setControllerListener(getDefaultControllerListener());
    }

    @Override // android.view.View, android.view.KeyEvent.Callback
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        VideoControllerView videoControllerView = this.controllerView;
        // Once a controller is set it receives every key event and the FrameLayout's own dispatch
        // is skipped.
        if (videoControllerView != null) {
            return videoControllerView.dispatchKeyEvent(keyEvent);
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Translates controller actions into player calls; definition, show and screen-change
     * callbacks are left empty, so those actions have no effect here.
     */
    public VideoControllerView.ControllerListener getDefaultControllerListener() {
        return new VideoControllerView.ControllerListener() {

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onPlayStateChanged(boolean z) {
                if (z) {
                    AliPlayerView.this.play();
                } else {
                    AliPlayerView.this.pause();
                }
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onDefinitionSelected(int i) {
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onTrackSelected(TrackItem m3U8StreamItem) {
                // The index was copied from the TrackInfo in onPrepared, so it matches the
                // player's own track numbering.
                player.selectTrack(m3U8StreamItem.getIndex());
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onSpeedChanged(float f) {
                player.setSpeed(f);
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onShow(boolean z) {
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onSeek(int i) {
                // Goes through seekTo so a seek made before preparation is deferred rather than
                // sent to the player.
                AliPlayerView.this.seekTo(i);
            }

            @Override // com.weldemex.videoplayer.view.VideoControllerView.ControllerListener
            public void onScreenChanged(int i, int i2) {
            }
        };
    }

    @Override // player.PlayerView
    public long getDuration() {
        return player.getDuration();
    }

    @Override // player.PlayerView
    public long getPosition() {
        return this.position;
    }

    @Override // player.PlayerView
    public boolean isPlaying() {
        // State 3 is the started state
        return player.isAutoPlay() && this.state == 3;
    }

    public final void initPlayer() {
        this.player = AliPlayerFactory.createAliPlayer(getContext());
        PlayerConfig config = this.player.getConfig();
        // Strict auth mode is enabled on the copy returned by getConfig, and it only takes effect
        // once the copy is written back with setConfig.
        config.mEnableStrictAuthMode = true;
        this.player.setConfig(config);
        this.player.setTraceId(AppConfig.getChannelCode());
        this.player.setAutoPlay(true);
        this.player.setDisplayView(this.displayView);
        // Each SDK callback is forwarded to a method of this view so that the state fields stay in
        // one place.
        this.player.setOnInfoListener(new IPlayer.OnInfoListener() {

            @Override // com.aliyun.player.IPlayer.OnInfoListener
            public final void onInfo(InfoBean infoBean) {
                AliPlayerView.this.onInfo(infoBean);
            }
        });
        this.player.setOnPreparedListener(new IPlayer.OnPreparedListener() {

            @Override // com.aliyun.player.IPlayer.OnPreparedListener
            public final void onPrepared() {
                AliPlayerView.this.onPrepared();
            }
        });
        this.player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {

            @Override // com.aliyun.player.IPlayer.OnStateChangedListener
            public final void onStateChanged(int i) {
                AliPlayerView.this.onStateChanged(i);
            }
        });
        this.player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {

            @Override // com.aliyun.player.IPlayer.OnLoadingStatusListener
            public void onLoadingBegin() {
                log("onLoadingBegin ");
                // The spinner tracks buffering: shown at loading start and hidden at loading end;
                // setMediaSource and onPrepared also toggle it.
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override // com.aliyun.player.IPlayer.OnLoadingStatusListener
            public void onLoadingEnd() {
                log("onLoadingEnd ");
                progressBar.setVisibility(View.GONE);
            }

            @Override // com.aliyun.player.IPlayer.OnLoadingStatusListener
            public void onLoadingProgress(int i, float f) {
                log("onLoadingProgress i=" + i + ", v=" + f);
            }
        });
        this.player.setOnCompletionListener(new IPlayer.OnCompletionListener() {

            @Override // com.aliyun.player.IPlayer.OnCompletionListener
            public final void onCompletion() {
                AliPlayerView.this.onCompletion();
            }
        });
        this.player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {

            @Override // com.aliyun.player.IPlayer.OnVideoSizeChangedListener
            public final void onVideoSizeChanged(int i, int i2) {
                AliPlayerView.this.onVideoSizeChanged(i, i2);
            }
        });
        this.player.setOnErrorListener(new IPlayer.OnErrorListener() {

            @Override // com.aliyun.player.IPlayer.OnErrorListener
            public final void onError(ErrorInfo errorInfo) {
                AliPlayerView.this.onError(errorInfo);
            }
        });
    }

    // Maps a VOD definition code to its display label
    public final String getDefinitionLabel(String str) {
        switch (str) {
            case "FD":
                return "流畅";
            case "HD":
                return "超清";
            case "LD":
                return "标清";
            case "OD":
                return "原画";
            case "SD":
                return "高清";
            // Unknown codes are returned unchanged, so a code such as "XD" is shown as "XD".
            default:
                return str;
        }
    }

    public final void onInfo(InfoBean infoBean) {
        // Position, buffered-position and download-speed events arrive continuously, so they are
        // kept out of the debug log.
        if (!(infoBean.getCode() == InfoCode.CurrentPosition || infoBean.getCode() == InfoCode.BufferedPosition ||
                infoBean.getCode() == InfoCode.CurrentDownloadSpeed)) {
            log("OnInfoListener code:" + infoBean.getCode() + ", extraMsg:" +
                    infoBean.getExtraMsg() + ", extraValue:" + infoBean.getExtraValue());
        }
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            // The extra value of a CurrentPosition event is the position in milliseconds; it is
            // cached and then pushed to the controller.
            this.position = infoBean.getExtraValue();
            updateProgress();
        }
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }

    @Override // android.view.View, android.view.ViewGroup
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only ACTION_DOWN (0) toggles the controller between VISIBLE (0) and INVISIBLE (4); the
        // method returns true for every event, so this view consumes all touches.
        if (!(this.controllerView == null || motionEvent.getActionMasked() != 0)) {
            if (this.controllerView.getVisibility() == 0) {
                this.controllerView.setVisibility(4);
            } else {
                this.controllerView.setVisibility(0);
            }
        }
        return true;
    }

    @Override // android.view.View
    public boolean onTrackballEvent(MotionEvent motionEvent) {
        VideoControllerView videoControllerView = this.controllerView;
        if (videoControllerView == null) {
            return false;
        }
        // A trackball event only ever shows the controller and never hides it.
        videoControllerView.setVisibility(0);
        return true;
    }

    public final void onPrepared() {
        log("OnPreparedListener");
        this.prepared = true;
        PlayerListener onStateListener = this.playerListener;
        if (onStateListener != null) {
            onStateListener.onPrepared();
        }
        this.progressBar.setVisibility(8);
        // The track list is built only when the media reports more than one track, and only
        // TYPE_VOD entries are kept, so the list handed to the controller can still be empty.
        List<TrackInfo> trackInfos = this.player.getMediaInfo().getTrackInfos();
        if (trackInfos != null && trackInfos.size() > 1) {
            ArrayList<TrackItem> arrayList = new ArrayList<>();
            for (TrackInfo trackInfo : trackInfos) {
                if (trackInfo.getType() == TrackInfo.Type.TYPE_VOD) {
                    // The VOD definition code becomes a display label via getDefinitionLabel, e.g.
                    // "HD" is looked up in the switch there.
                    String definitionLabel = getDefinitionLabel(trackInfo.getVodDefinition());
                    TrackItem trackItem = new TrackItem();
                    trackItem.setName(definitionLabel);
                    trackItem.setUrl(trackInfo.getVodPlayUrl());
                    trackItem.setIndex(trackInfo.index);
                    arrayList.add(trackItem);
                }
            }
            this.controllerView.setM3U8StreamList(arrayList);
        }
        // Runs after prepared is set, so this seekTo goes straight to the player instead of being
        // deferred again.
        if (this.seekPosition > 0) {
            seekTo(this.seekPosition);
            this.seekPosition = -1;
        }
    }

    @Override // player.PlayerView
    public void pause() {
        log("pause");
        this.player.pause();
    }

    @Override // player.PlayerView
    public void play() {
        log("play");
        this.player.start();
    }

    public final void onStateChanged(int i) {
        this.state = i;
        log("onStateChangedListener state:" + i);
        PlayerListener playerListener2 = this.playerListener;
        if (playerListener2 != null) {
            // Both the listener and the controller see only a playing/not-playing flag; every
            // state other than 3 counts as not playing. The controller is updated only when a
            // listener is set.
            playerListener2.onPlayingChanged(i == 3);
            this.controllerView.setPlaying(i == 3);
        }
    }

    public final void onCompletion() {
        log("OnCompletionListener");
        PlayerListener playerListener2 = this.playerListener;
        if (playerListener2 != null) {
            playerListener2.onFinish();
        }
    }

    public final void onVideoSizeChanged(int i, int i2) {
        log("OnVideoSizeChangedListener width:" + i + ", height:" + i2);
        // A new touch helper sized to the video replaces the old one on each size change; the cast
        // requires the view's Context to be an Activity.
        ControllerTouchHelper controllerTouchHelper = new ControllerTouchHelper((Activity) getContext());
        controllerTouchHelper.setVideoSize(i, i2);
        this.controllerView.setControllerViewTouchHelper(controllerTouchHelper);
    }

    @Override // player.PlayerView
    public void setMediaSource(String str) {
        // Query parameters carry auth tokens and are left out of the log
        log("setMediaSource url:" + Uri.parse(str).buildUpon().clearQuery().build());
        // Resetting the flag makes seeks made before the new source is ready wait for onPrepared.
        this.prepared = false;
        this.progressBar.setVisibility(0);
        Uri parse = Uri.parse(str);
        // AuthHelper is initialised before any VidAuth is built from it.
        AuthHelper.init(getContext());
        // An alivideo URI with a non-empty vid query parameter is played through VidAuth; any
        // other alivideo URI is treated as a local path and any other scheme as a plain URL.
        if ("alivideo".equals(parse.getScheme())) {
            String queryParameter = parse.getQueryParameter("vid");
            if (!TextUtils.isEmpty(queryParameter)) {
                VidAuth createVidAuth = AuthHelper.createVidAuth(queryParameter, parse.getQueryParameter("token"),
                        parse.getQueryParameter("playAuth").replace(" ", "+"));
                ArrayList<Definition> arrayList = new ArrayList<>();
                // Only automatic definition is requested; onPrepared later offers the actual VOD
                // tracks.
                arrayList.add(Definition.DEFINITION_AUTO);
                createVidAuth.setDefinition(arrayList);
                this.player.setDataSource(createVidAuth);
            } else {
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(str.replace("alivideo://local", ""));
                this.player.setDataSource(urlSource);
            }
        } else {
            UrlSource urlSource2 = new UrlSource();
            urlSource2.setUri(str);
            this.player.setDataSource(urlSource2);
        }
        // Preparation is asynchronous; with autoplay on, playback starts after onPrepared without
        // a separate play call.
        this.player.prepare();
    }

    @Override // player.PlayerView
    public void setOnErrorListener(ErrorListener errorListener2) {
        this.errorListener = errorListener2;
    }

    @Override // player.PlayerView
    public void stop() {
        log("onStop");
        releasePlayer();
    }

    public final void onError(ErrorInfo errorInfo) {
        log("OnErrorListener code:" + errorInfo.getCode() + ", msg:" + errorInfo.getMsg() + ", extra:" +
                errorInfo.getExtra());
        ErrorListener errorListener2 = this.errorListener;
        if (errorListener2 != null) {
            // Listeners get a fixed "onPlayerError" tag plus the SDK message; the code and extra
            // fields only reach the log.
            errorListener2.onError("onPlayerError", errorInfo.getMsg());
        }
    }

    public final void log(String str) {
        Log.d("AliPlayerView", str);
    }

    public final void releasePlayer() {
        log("releasePlayer");
        IPlayer iPlayer = this.player;
        if (iPlayer != null) {
            // Stop comes before release; clearing the field makes a second call find null and do
            // nothing.
            iPlayer.stop();
            this.player.release();
            this.player = null;
        }
    }

    public final void updateProgress() {
        // Progress is pushed only while this view is VISIBLE (0) and attached to a window; both
        // long values are narrowed to int for the controller.
        if (getVisibility() == 0 && this.attached) {
            this.controllerView.setProgress((int) this.position, (int) this.player.getDuration());
        }
    }

    @Override // player.PlayerView
    public View getView() {
        // This FrameLayout is itself the view that hosts the display and spinner.
        return this;
    }
}
