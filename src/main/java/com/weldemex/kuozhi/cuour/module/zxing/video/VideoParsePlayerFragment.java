/*
 * Plays one video from fragment arguments and reports viewing statistics over EventBus.
 * newInstance packs the cover, URL and length into arguments; onCreate reads them back, builds a
 * blurred audio-mode cover view and registers on EventBus; onViewCreated then starts playback of
 * the URL with any query string removed. The controller listener records the latest position,
 * duration and a count of progress callbacks, which onDestroy and onFinish post as string maps
 * under different event codes. Fullscreen changes are forwarded as EventBus messages, and focus
 * changes play or pause.
 */
package com.weldemex.kuozhi.cuour.module.zxing.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.weldemex.kuozhi.R;
import com.weldemex.videoplayer.ui.VideoPlayerFragment;
import com.weldemex.videoplayer.view.VideoControllerView;

import controller.VideoControllerListener;

import event.EventMessage;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;

import hh.TrackItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util.BlurBuilder;
import app.util.ImageLoader;
import app.util.ToastUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.SimpleTarget;

import com.bumptech.glide.request.transition.Transition;

public class VideoParsePlayerFragment extends VideoPlayerFragment implements View.OnFocusChangeListener {
    public String videoUrl;
    public static String VIDEO_LENGTH_KEY = "video_length";
    public String videoLength;
    public static String COVER_URL_KEY = "cover_url";
    public String coverUrl;
    public static String VIDEO_URL_KEY = "video_url";
    public View audioView;
    public ImageView coverImage;

    /**
     * Written only through setSavedSeconds, which the track-selection callback uses to keep the
     * position current at the moment of the switch.
     */
    public long savedSeconds;
    /**
     * Incremented once per progress callback, so it counts callbacks rather than measured time.
     */
    public int stayTime = 0;

    public int lastPlayPosition;
    public int videoTotal;

    public static int getCurrentSecondsOf(VideoParsePlayerFragment fragment) {
        return fragment.getCurrentSeconds();
    }

    public static void setSavedSeconds(VideoParsePlayerFragment fragment, long seconds) {
        fragment.savedSeconds = seconds;
    }

    /**
     * 去掉 URL 查询参数部分
     * @param url 原始地址
     * @return 处理后地址
     */
    private String stripQuery(String url) {
        // A null URL or one without "?" is returned unchanged.
        if (url == null || !url.contains("?")) return url;
        String[] parts = url.split("\\?");
        // Keeps the part before the first "?", so "a.mp4?t=1" gives "a.mp4" and "?t=1" gives an
        // empty string. For "a.mp4?" split drops the trailing empty piece, leaving one part, so
        // the original string with its "?" is returned.
        if (parts.length > 1) return parts[0];
        return url;
    }

    /**
     * 创建音频模式图片
     */
    private View createAudioView() {
        // Inflated without a parent, so the caller decides where the view is attached.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.view_audio_container_layout, null);
        coverImage = view.findViewById(R.id.rl_audio_cover);
        ImageView tvBgMask = view.findViewById(R.id.iv_bg_mask);
        ImageLoader.load(getContext(), R.drawable.bg_home_livecourse_def, coverUrl, coverImage);
        // Draws a half-transparent black mask over the blurred background so the cover stays
        // readable.
        tvBgMask.setBackgroundColor((0x80000000));
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(getContext())
                .asBitmap()
                .load(coverUrl)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // The load finishes asynchronously, so it stops here if the fragment or
                        // its activity is already gone, before getContext or getResources is used.
                        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                            return;
                        }
                        Bitmap newBitmap = BlurBuilder.with(getContext())
                                .bitmap(resource)
                                .radius(8)
                                .algorithm(BlurBuilder.Algorithm.FAST_BLUR)
                                .sampling(4)
                                .blur();
                        Drawable drawable = new BitmapDrawable(getResources(), newBitmap);
                        view.setBackground(drawable);
                    }
                });
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final int width = windowManager.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = coverImage.getLayoutParams();
        // Makes the cover a square one third of the display width, for example 360 by 360 on a
        // 1080-wide display.
        layoutParams.height = layoutParams.width = width / 3;
        coverImage.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * 播放控制监听
     */
    @Override
    public VideoControllerView.ControllerListener createControllerListener() {
        return new VideoControllerListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                super.onFullscreenChanged(isFullscreen);
                VideoParsePlayerFragment.this.onFullscreenChanged(isFullscreen);
            }

            @Override
            public void onSpeedChanged(float speed) {
                super.onSpeedChanged(speed);
            }

            @Override
            public void onTrackSelected(TrackItem currentItem) {
                super.onTrackSelected(currentItem);
                // Saves the position in whole seconds as the track is switched.
                setSavedSeconds(VideoParsePlayerFragment.this, getCurrentSecondsOf(VideoParsePlayerFragment.this));
            }

            @Override
            public void onOrientationChanged(int direction) {
                super.onOrientationChanged(direction);
                VideoParsePlayerFragment.this.onOrientationChanged(direction);
            }

            @Override
            public void onAudioModeChanged(boolean audioOnly) {
                super.onAudioModeChanged(audioOnly);
            }

            @Override
            public void onProgressChanged(int position, int duration) {
                super.onProgressChanged(position, duration);
                stayTime++;
                // The latest reported position and duration are kept raw here and divided by 1000
                // only when the summary maps are built.
                lastPlayPosition = position;
                videoTotal = duration;
                Log.i("MMMMMMM", "position = " + position + "= duration =" + duration);
            }

            @Override
            public void onSeek(int position) {
                super.onSeek(position);
                Log.i("MMMMMMM", "position = " + position);

            }
        };
    }

    @Override
    public void onControllerVisibilityChanged(boolean visible) {
        super.onControllerVisibilityChanged(visible);
    }

    /**
     * 横竖屏切换
     * @param enterFull 是否进入全屏
     */
    @Override
    public void onFullscreenChanged(boolean enterFull) {
        EventMessage eventMessage;
        if (enterFull) {
            // Entering fullscreen posts code 28 and leaving it posts code 27, with no payload.
            eventMessage = new EventMessage<>(28);
        } else {
            eventMessage = new EventMessage<>(27);
        }
        EventBus.getDefault().post(eventMessage);
    }

    /**
     * 横竖屏切换
     * @param direction 屏幕方向
     */
    @Override
    public void onOrientationChanged(int direction) {
        super.onOrientationChanged(direction);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built through newInstance, since getArguments would otherwise
        // be null and the reads below would throw.
        Bundle bundle = getArguments();
        coverUrl = bundle.getString(COVER_URL_KEY);
        videoLength = bundle.getString(VIDEO_LENGTH_KEY);
        videoUrl = bundle.getString(VIDEO_URL_KEY);
        // Built here, before any view exists, because it needs only the context and the cover URL
        // read just above.
        audioView = createAudioView();
        // The check prevents a second registration if onCreate runs again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 播放
     */
    private void startPlayback() {
        // A null or empty URL shows a toast and skips playback entirely.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.no_video));
            return;
        }
        setCachedState(false);
        playParsedUrl();
    }

    /**
     * 根据Fragment传参构造
     * @param coverUrl 封面
     * @param videoUrl 播放地址
     * @param videoLength 视频时长
     */

    public static VideoParsePlayerFragment newInstance(String coverUrl, String videoUrl, String videoLength) {
        Bundle bundle = new Bundle();
        VideoParsePlayerFragment fragment = new VideoParsePlayerFragment();
        // The arguments are attached before being filled, which still works because the same
        // Bundle object receives the puts afterwards.
        fragment.setArguments(bundle);
        bundle.putString(VIDEO_LENGTH_KEY, videoLength);
        bundle.putString(COVER_URL_KEY, coverUrl);
        bundle.putString(VIDEO_URL_KEY, videoUrl);
        return fragment;
    }

    private int getCurrentSeconds() {
        int current = 0;
        try {
            // Divides by 1000 and truncates, so 2999 gives 2; any exception from getPosition
            // yields 0.
            current = (int) (getPosition() / 1000);
        } catch (Exception e) {
            return current;
        }
        return current;
    }

    /**
     * 播放去掉查询参数后的视频地址
     */
    private void playParsedUrl() {
        String real = stripQuery(videoUrl);
        playUrl(real);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Playback starts before the stream list is shown, so the list appears once a URL has been
        // handed to the player.
        startPlayback();
        showStreamList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view rather than in onDestroy, so the fragment receives no events
        // once its view is gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HashMap param = new HashMap();
        // Integer division drops the fraction, so a position of 65800 is sent as "65"; the
        // duration is reduced the same way.
        param.put("lastPlayPosition", (String.valueOf(lastPlayPosition / 1000)));
        param.put("stayTime", String.valueOf(stayTime));
        param.put("videoTotal", String.valueOf(videoTotal / 1000));
        // Posted under code 71 whenever the fragment is destroyed, with the same fields that
        // onFinish sends under code 69.
        EventMessage message = new EventMessage(param, 71);
        EventBus.getDefault().post(message);
    }

    @Subscribe
    public void onReceiveMessage(EventMessage message) {
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Code 101 is posted first, followed by the playback summary under code 69.
        EventMessage roomCloseEvent = new EventMessage<>(101);
        EventBus.getDefault().post(roomCloseEvent);
        HashMap param = new HashMap();
        param.put("lastPlayPosition", (String.valueOf(lastPlayPosition / 1000)));
        param.put("stayTime", String.valueOf(stayTime));
        param.put("videoTotal", String.valueOf(videoTotal / 1000));
        EventMessage message = new EventMessage(param, 69);
        EventBus.getDefault().post(message);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus resumes playback and losing it pauses, so the fragment must be set as this
        // view's focus listener for either to happen.
        if (hasFocus) {
            // 播放
            play();
        } else {
            // 暂停播放
            pause();
        }
    }
}
