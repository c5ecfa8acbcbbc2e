/*
 * Hosts a video player view inside a container, with a controller view overlaid on top. playUrl is
 * the entry point. It creates the player lazily, choosing its kind by whether the URL is an Ali
 * video, and cancels any pending playlist parse. Ali URLs and non-playlist URLs go straight to the
 * player. Remote .m3u8 URLs are loaded on a background task, parsed into streams, and played at
 * the selected or last stream. Playback errors open a dialog whose retry rebuilds the player and
 * resumes at the saved position. Lifecycle callbacks pause and resume playback and cancel the
 * parse task.
 */
package com.weldemex.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.weldemex.kuozhi.R;
import com.weldemex.videoplayer.view.VideoControllerView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import hh.PlayerFactory;
import hh.PlayerListener;
import hh.PlayerView;
import hh.TrackItem;

import controller.VideoControllerListener;

import java.util.List;

import lh.M3u8Utils;
import app.util.UrlUtils;

import pa.FileHelper;

import app.common.ui2.AuthHelper;

import app.util.DensityUtils;

public class VideoPlayerFragment extends Fragment implements PlayerListener {

    /**
     * Assigned in onViewCreated. The player's view is added in initPlayer and removed in
     * releasePlayer.
     */
    public ViewGroup playerContainer;
    /**
     * Stays null until initPlayer runs, and releasePlayer sets it back to null. Every delegating
     * method checks it, so those calls do nothing when no player exists.
     */
    public PlayerView player;

    public VideoControllerView controllerView;


    /**
     * Set by playUrl. getOrCreatePlayer and onRetryClicked dereference it, so playUrl must run
     * first.
     */
    public Uri videoUri;

    /**
     * m3u8 parse task
     */
    public AsyncTask<String, String, String> m3u8ParseTask;

    /**
     * Set in onPause only when the player was actually playing, and cleared in onResume after
     * play. A video the user paused therefore stays paused after resume.
     */
    public boolean resumeOnPlay;

    /**
     * Each callback runs the base listener's handling first and then forwards to this fragment. An
     * orientation change is also reported as a fullscreen change, with landscape meaning
     * fullscreen.
     */
    public VideoControllerView.ControllerListener createControllerListener() {
        return new VideoControllerListener() {
            @Override
            public void onFullscreenChanged(boolean fullscreen) {
                super.onFullscreenChanged(fullscreen);
                VideoPlayerFragment.this.onFullscreenChanged(fullscreen);
            }

            @Override
            public void onOrientationChanged(int orientation) {
                super.onOrientationChanged(orientation);
                VideoPlayerFragment.this.onFullscreenChanged(orientation == Configuration.ORIENTATION_LANDSCAPE);
                VideoPlayerFragment.this.onOrientationChanged(orientation);
            }
        };
    }

    public void onFullscreenChanged(boolean isFullscreen) {

    }

    public void onOrientationChanged(int orientation) {
        // A request for the orientation already in the configuration changes nothing.
        if (orientation == getResources().getConfiguration().orientation) {
            return;
        }

        View parentView = getView();
        ViewParent parent = parentView.getParent();
        if (parent == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) parent;
        ViewGroup.LayoutParams lp = viewGroup.getLayoutParams();

        // The parent of the fragment view fills the screen in landscape. In portrait it gets a
        // 240dp height converted to pixels, and its width always matches the parent. This needs
        // the view to exist, because getView is used without a null check.
        lp.height = orientation == Configuration.ORIENTATION_LANDSCAPE ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtils.dpToPx(requireContext(), 240.0F);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        viewGroup.setLayoutParams(lp);

        Activity activity = getActivity();
        // Locks the activity to the requested orientation after the resize.
        int requestedOrientation = orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Returns 0 when no player exists. getPosition follows the same rule.
     */
    public long getDuration() {
        if (this.player != null) {
            return this.player.getDuration();
        }
        return 0;
    }

    public long getPosition() {
        if (this.player != null) {
            return this.player.getPosition();
        }
        return 0;
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void showControllerView() {
        // The controller is shown only while the activity is alive and the controller view has
        // been bound.
        if (getActivity() != null && getContext()!= null && !getActivity().isFinishing() && controllerView != null){
            controllerView.setVisibility(View.VISIBLE);
        }
    }


    public final void prepareSource(String url) {
        if (this.player != null) {
            // The listener is set before each source so that callbacks for the new source reach
            // this fragment.
            this.player.setPlayerListener(this);
            this.player.setMediaSource(url);
        }
    }

    /**
     * The player kind is fixed at creation. A later URL of the other kind reuses this player until
     * releasePlayer clears it.
     */
    public final PlayerView getOrCreatePlayer() {
        if (this.player == null) {
            if (AuthHelper.isAliVideo(videoUri.toString())) {
                this.player = PlayerFactory.getInstance().createAliPlayer(getContext());
            } else {
                this.player = PlayerFactory.getInstance().createDefaultPlayer(getContext());
            }
        }
        return this.player;
    }

    public void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    public void play() {
        if (this.player != null) {
            this.player.play();
        }
    }

    public final void releasePlayer() {
        if (this.player != null) {
            // The field is cleared first, so the delegating methods stop using this player. Its
            // view is then detached and playback stopped.
            PlayerView playerView = this.player;
            this.player = null;
            if (playerContainer != null) {
                playerContainer.removeView(playerView.getView());
            }
            playerView.stop();
        }
    }

    public void setControllerListener(VideoControllerView.ControllerListener controllerListener) {
        controllerView.setControllerListener(controllerListener);
    }

    public void setCachedState(boolean isCached) {
        if (controllerView != null) {
            controllerView.setCached(isCached);
        }
    }

    public void rePlay() {
        if (this.player != null) {
            this.player.seekTo(0L);
            this.player.play();
        }
    }

    public void showStreamList() {
        controllerView.setShowStream(true);
    }

    public void seekTo(long time) {
        if (this.player != null) {
            this.player.seekTo(time);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // controllerView is bound in onViewCreated, so this assumes the view exists.
        controllerView.updateOrientation(newConfig.orientation);
    }

    public final void onPlayError(String message, Object extra) {
        // The cause's message is preferred. For example, an exception wrapping an IOException
        // shows the IOException's message. Anything that is not an exception is shown through
        // toString.
        if (extra instanceof Exception) {
            Exception ex = (Exception) extra;
            if (ex.getCause() != null) {
                showErrorDialog(ex.getCause().getMessage());
            } else {
                showErrorDialog(ex.getMessage());
            }
        } else {
            showErrorDialog(extra.toString());
        }
    }

    public final void showErrorDialog(String errorMsg) {
        // The dialog cannot be cancelled, so the user must pick retry or exit.
        new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setMessage(errorMsg)
                .setTitle("播放失败")
                .setCancelable(false)
                .setPositiveButton("重试", this::onRetryClicked)
                .setNegativeButton("退出", this::onExitClicked)
                .create()
                .show();
    }

    /**
     * The player view is added first. bringToFront then keeps the controller drawn above it. The
     * controller is attached to the player, and errors are routed to onPlayError. This needs
     * playerContainer and controllerView from onViewCreated.
     */
    public final void initPlayer() {
        player = getOrCreatePlayer();
        playerContainer.addView(player.getView());
        controllerView.reset();
        setControllerListener(createControllerListener());
        controllerView.bringToFront();
        player.setController(controllerView);
        player.setOnErrorListener(this::onPlayError);
    }

    public synchronized void playUrl(String videoPath) {
        // videoUri is updated before initPlayer, because getOrCreatePlayer reads it to choose the
        // player kind.
        videoUri = Uri.parse(videoPath);
        if (player == null) {
            initPlayer();
        }
        // A pending parse is cancelled so that an older playlist cannot prepare its stream after
        // this new URL.
        if (m3u8ParseTask != null) {
            m3u8ParseTask.cancel(true);
            m3u8ParseTask = null;
        }
        if (AuthHelper.isAliVideo(videoPath)) {
            prepareSource(videoPath);
        } else {
            parseM3u8OrPlay(videoUri);
        }
    }

    public final void parseM3u8OrPlay(Uri uri) {
        if (!TextUtils.isEmpty(uri.getPath()) && !"file".equals(uri.getScheme()) && uri
                .getPath()
                .endsWith(".m3u8")) {
            if (m3u8ParseTask != null) {
                m3u8ParseTask.cancel(true);
                m3u8ParseTask = null;
            }
            m3u8ParseTask = new AsyncTask<String, String, String>() {
                @Override
                public String doInBackground(String... params) {
                    // Returns null without loading once the task is cancelled, the fragment is
                    // detached, or the context is gone.
                    if (isDetached() || isCancelled() || getContext() == null) {
                        return null;
                    }
                    return M3u8Utils.loadContent(getContext(), params[0].toString());
                }

                @Override
                public void onPostExecute(String m3u8Content) {
                    // Empty content shows a not-found error and prepares nothing.
                    if (TextUtils.isEmpty(m3u8Content)) {
                        showErrorDialog("无法找到视频文件，请删除后重新加入下载");
                        return;
                    }
                    // Stream URLs resolve against videoUri's base URL. An existing controller
                    // selection is kept. Otherwise the last entry is used, so with 3 streams and
                    // none selected, index 2 plays. When no streams parse, the playlist URI itself
                    // is played.
                    List<TrackItem> trackItems = M3u8Utils.parseStreams(UrlUtils.getBaseUrl(videoUri.toString()), m3u8Content);
                    if (trackItems != null && !trackItems.isEmpty()) {
                        controllerView.setM3U8StreamList(trackItems);
                        String currentStreamUrl = controllerView.getCurrentM3U8Stream() == null ? trackItems
                                .get(trackItems.size() - 1)
                                .getUrl() : controllerView.getCurrentM3U8Stream().getUrl();
                        prepareSource(currentStreamUrl);
                    } else {
                        prepareSource(uri.toString());
                    }

                }
            };
            m3u8ParseTask.execute(uri.toString());
        } else {
            prepareSource(uri.toString());
        }
    }

    @SensorsDataInstrumented
    public final void onRetryClicked(DialogInterface dialog, int which) {
        Context context = getContext();
        // Retry acts only for Ali videos with a context and a player; for any other URL only the
        // tracking call runs. The position is read before releasePlayer clears the player.
        if (AuthHelper.isAliVideo(videoUri.toString()) && context != null && player != null) {
            long position = player.getPosition();
            releasePlayer();
            String vid = videoUri.getQueryParameter("vid");
            // The cached file for this vid is deleted before the URL is played again.
            if (vid != null) {
                FileHelper.deleteFile(context.getExternalCacheDir() + "/alivideo/https:/media.example/vod-8e3d5e/" + vid);
            }
            // playUrl builds a new player, so the seek applies to that player at the position
            // saved before release.
            playUrl(videoUri.toString());
            player.seekTo(position);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);

    }

    @SensorsDataInstrumented
    public final void onExitClicked(DialogInterface dialog, int which) {
        // Exit releases the player and leaves the fragment in place.
        releasePlayer();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without the container; the fragment manager attaches the returned view.
        View mRoot = inflater.inflate(R.layout.content_video_layout, null);
        ViewGroup p = (ViewGroup) mRoot.getParent();
        if (p != null) {
            p.removeView(mRoot);
        }
        return mRoot;
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables hardware acceleration and keeps the screen on for the hosting window. The volume
        // keys then adjust the music stream.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Both views must be bound before playUrl, because initPlayer uses them.
        playerContainer = view.findViewById(R.id.fl_player_contaner);
        controllerView = view.findViewById(R.id.vc_player_controller);
        controllerView.setControllerEnabled(true);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here stops playback and detaches the player view. The parse task has already
        // been cancelled in onDestroyView.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here prevents a playlist result from touching controllerView once the view is
        // gone.
        if (m3u8ParseTask != null) {
            m3u8ParseTask.cancel(true);
            m3u8ParseTask = null;
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        // The player is paused only if it is playing, and that fact is recorded so onResume
        // restarts exactly those sessions.
        if (player != null && player.isPlaying()) {
            resumeOnPlay = true;
            pause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        if (player != null && resumeOnPlay) {
            play();
            resumeOnPlay = false;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
