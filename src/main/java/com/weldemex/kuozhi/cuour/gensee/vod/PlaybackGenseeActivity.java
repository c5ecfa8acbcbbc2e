package com.weldemex.kuozhi.cuour.gensee.vod;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.gensee.adapter.ChatAdapter;
import com.weldemex.kuozhi.cuour.gensee.view.GenseeTopFragment;
import com.weldemex.kuozhi.cuour.gensee.view.ScrollWindowFrameLayout;
import com.weldemex.kuozhi.cuour.gensee.view.helper.BrightnessHelper;
import com.weldemex.kuozhi.cuour.gensee.vod.adapter.VodPointAdapter;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;
import com.weldemex.videoplayer.view.ChangeBarView;
import com.weldemex.videoplayer.view.SeekChangeBarView;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import api.CourseApi;
import app.http.callback.ApiCallback;
import app.util3.ChatLauncher;
import app.pickmedia.AppConfig;
import ui.loading.LoadingDialog;
import liveevent.LiveEventTracker;
import download.VodDownloadManager;
import app.http.error.ApiError;
import event.EventMessage;
import gesture.PlayerGestureListener;
import app.tracking.LearnRecordReporter;
import app.tracking.WatchDurationTracker;
import app.http.ApiClient;
import share.ShareParams;
import share.ShareUtils;
import touch.DoubleClickTouchListener;
import ga.UserManager;
import app.util.DensityUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;
import vod.VodSessionHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

/**
 * Activity reached through a router path that acts as its own VODPlayer listener, click handler,
 * seek bar listener and player gesture listener. Fields are public and are filled in initView and
 * initData; both methods run again after playback stops, so every field they assign is replaced at
 * that point.
 */
@Route(path = "/weldemex/gensee/vod")
public class PlaybackGenseeActivity extends BaseToolbarActivity implements VODPlayer.OnVodPlayListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, PlayerGestureListener {
    public ImageView ivChangeVideo;
    public ImageView ivFullScreen;
    public ImageView ivControllerPlay;
    public ImageView ivBack;
    public ImageView ivShare;
    public TextView tvSpeed;
    public LinearLayout llSpeed;
    public TextView tvSpeed100;
    public TextView tvSpeed125;
    public TextView tvSpeed150;
    public TextView tvSpeed200;
    public SwitchCompat cbVideo;
    public SwitchCompat cbChat;
    public RecyclerView recycler;
    public CheckBox cbDanmu;
    public ImageView ivBg;
    public TextView tvBg;
    public LinearLayout llGuide;
    public RecyclerView pointRecycler;
    public TextView tvLiveName;
    public TextView tvStudentCount;
    public ImageView ivDownload;
    public View viewGesture;
    public ImageView imgGesture;

    public View vodTitleView;
    public View vodControllerView;
    //悬浮小窗口
    public ScrollWindowFrameLayout littleLayout;
    public LinearLayout llSetting;

    public Window window;
    public WindowManager.LayoutParams windowParams;
    /**
     * Window brightness in the range 0 to 1, captured again on every touch-down in onDown and used
     * as the base for onBrightnessScroll.
     */
    public float startBrightness = 1.0F;


    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;
    /**
     * Returns an empty Danmakus set, so the danmaku view starts with nothing preloaded and every
     * item on screen comes from addDanmaku.
     */
    public BaseDanmakuParser parserFactory = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    };

    public ImageView ivNewsIcon;
    public View popupTipWechat;
    public View popupTipNews;
    public TextView tvControlC;
    public ImageView ivClose;
    public TextView tvContent;
    public LinearLayout llEmoji;
    public ImageView ivGuide;

    public ShareDialog shareDialog;
    public ShareParams shareParams;
    public LoadingDialog loadingDialog;

    /**
     * Makes loadShareInfo build miniProgramParams only once per activity instance; later share
     * taps reuse the same map, including the category id that was read on the first tap.
     */
    public boolean shareParamsInitialized = false;
    public Map<String, String> miniProgramParams;

    public GSDocViewGx docView;
    public GSVideoView videoView;
    public VODPlayer player;
    public InitParam initParam;
    public String classroomId;
    public String lessonId;
    public String courseId;
    /**
     * Start position in seconds, taken from the share params; MSG_ON_INIT applies it only when it
     * is above zero and below the duration in whole seconds.
     */
    public int resumeSeconds;

    public LearnRecordReporter learnRecordReporter;
    public WatchDurationTracker watchTracker;
    public String isPublicCourse;
    public String token;
    public ServiceType serviceType = ServiceType.WEBCAST;
    public String vodObject;
    /**
     * Selected speed index: 1, 2, 3 and 4 stand for 1.0x, 1.25x, 1.5x and 2.0x in setPlaySpeed and
     * updateSpeedLabels.
     */
    public int speedLevel = 1;
    //进度更新次数
    public int seekCount = 0;
    //0 播放中，1 已暂停
    public int playState = 0;

    public FragmentManager fragmentManager;

    //为 true 时控制栏已隐藏
    public boolean controlView = false;
    /**
     * One-shot 4-second timer that hides the title bar and the controller bar when it finishes;
     * toggleControls(true) restarts it, so the bars disappear 4 seconds after they were last
     * shown, and initData starts it once at launch.
     */
    public CountDownTimer hideControlsTimer = new CountDownTimer(1000 * 4, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // Marks the bars as hidden, so the next single tap or big-layout click passes true to
            // toggleControls and shows them again.
            controlView = true;
            fadeOut(vodTitleView);
            fadeOut(vodControllerView);
            hideControlsTimer.cancel();
        }
    };


    public TextView tvNowTime;
    public TextView tvTotalTime;
    public SeekBar seekBar;
    public SeekChangeBarView seekChangeBarView;
    public ChangeBarView changeBarView;

    //全屏界面
    public GenseeTopFragment bigLayout;
    //主副屏是否已交换
    public boolean surfaceSwapped;

    /**
     * When true, initData plays localPath directly, takes the ids from intent extras and hides the
     * download button.
     */
    public boolean isLocal;
    public String localPath;

    /**
     * Handles the two actions offered by the share dialog; both dismiss the dialog before handing
     * off to ShareUtils, except when the poster bitmap is missing.
     */
    public ShareDialog.ShareDialogListener shareListener = new ShareDialog.ShareDialogListener() {
        @Override
        public void onShareMiniProgram() {
            shareDialog.dismiss();
            String userName = UserManager.INSTANCE.getUser().getNickname();
            // An empty nickname falls back to the app name, so the share title always has a name
            // to format in.
            if (TextUtils.isEmpty(userName)) {
                userName = getResources().getString(com.ralronex.baselib.R.string.app_name);
            }
            String coverUrl = shareParams.getShareImageUrl();
            // Courses whose status is living or replay link to the play page and any other status
            // links to the appointment page. For example, status replay with courseId 12 and
            // lessonId 34 produces pages/detail/play?courseId=12&lessonId=34&categoryId=<stored
            // id>&scene=1001.
            if ("living".equals(shareParams.getCourseStatus()) || "replay".equals(shareParams.getCourseStatus())) {
                ShareUtils.shareMiniProgram(activity,
                        coverUrl,
                        String.format(getString(R.string.livecourse_share_wxmini), userName),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                shareParams.getCourseId(),
                                shareParams.getLessonId(),
                                PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_MAIN).getString(PrefKeys.CATEGORY_ID, "")
                        )
                );
            } else {
                ShareUtils.shareMiniProgram(activity,
                        coverUrl,
                        String.format(getString(R.string.livecourse_share_wxmini), userName),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format("pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                shareParams.getCourseId(),
                                shareParams.getLessonId(),
                                PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_MAIN).getString(PrefKeys.CATEGORY_ID, "")
                        )
                );
            }
        }

        @Override
        public void onShareBitmap(Bitmap bitmap) {
            // A null poster bitmap leaves the dialog open and shows a toast, so the user can try
            // again without reopening the dialog.
            if (bitmap == null) {
                ToastUtils.show(context, getString(R.string.picture_generation));
                return;
            }
            shareDialog.dismiss();
            ShareUtils.shareImage(activity,
                    bitmap,
                    SHARE_MEDIA.WEIXIN_CIRCLE
            );
        }
    };

    public Handler handler = new Handler();
    public CountDownTimer newsTipTimer;

    /**
     * Delay of 10 seconds before the news popup appears; only public courses start this timer.
     */
    public int newsTipDurationMs = 1000 * 10;
    /**
     * Set when playback stops and everything is rebuilt; onVideoStart reads it to seek the new
     * session to 0 once and then clears it.
     */
    public boolean restartOnStart = false;
    public String videoType;
    public AudioManager audioManager;
    public int maxVolume = 0;
    /**
     * Seek offset in seconds taken from the last horizontal drag, as a percentage of the big
     * layout width; forward drags are capped at 100, backward drags have no lower bound here.
     */
    public int horizontalSeekSec = 0;
    public int gestureStartSeek = 0;
    /**
     * Music stream volume at touch-down, the base that onVolumeScroll adds the drag steps to.
     */
    public int gestureStartVolume = 0;
    /**
     * When true, onChat appends only messages whose sender id matches userId, and only once the
     * chat list already holds at least one item.
     */
    public boolean filterSelfMessages = false;

    /**
     * Returns early for a view that is already visible, so repeated calls do not restart the 600
     * ms fade; visibility is set before the animation starts so the fade can be seen.
     */
    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE)
            return;
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(600);
        view.startAnimation(animation);
    }

    /**
     * Does nothing unless the view is visible. It disables the view, starts a 600 ms fade and sets
     * GONE right away; the view keeps drawing the running animation even though it is already gone
     * for layout.
     */
    public static void fadeOut(final View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        view.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(600);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Shows or hides both control bars together and keeps controlView in step with them. Callers
     * pass controlView itself, which is true while the bars are hidden, so each call flips the
     * current state; showing restarts the 4-second hide timer and hiding cancels it.
     */
    private void toggleControls(boolean show) {
        if (show) {
            fadeIn(vodControllerView);
            fadeIn(vodTitleView);
            controlView = false;
            hideControlsTimer.start();
        } else {
            fadeOut(vodTitleView);
            fadeOut(vodControllerView);
            controlView = true;
            hideControlsTimer.cancel();
        }
    }

    /**
     * Adds one right-to-left scrolling item stamped with the danmaku view's current time, so it
     * appears at once, drawn as 20sp text in the orange color resource. The islive flag only adds
     * a green border, and every caller in this activity passes false. A null item from the factory
     * is skipped.
     */
    private void addDanmaku(String content, boolean islive) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.textSize = DensityUtils.sp2px(activity, 20.0F);
        danmaku.textColor = getResources().getColor(R.color.color_FF8800);
        danmaku.setTime(danmakuView.getCurrentTime());
        if (islive) {
            //可以对弹幕进行一些样式的控制，比如改变颜色什么的
            danmaku.borderColor = Color.GREEN;
        }
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * Copies text to the clipboard and shows a toast, returning true. Any exception returns false
     * with no message; the only caller, the tv_control_c click, ignores the result.
     */
    private boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(activity, "复制成功");
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Wires the three switches. cbChat shows the timeline point list only when it is checked and
     * the adapter holds at least one point. cbVideo turns background mode on and off by hiding the
     * small window and setting swapLocked, which blocks swapViews and the fullscreen button.
     * cbDanmu shows or hides the danmaku layer.
     */
    private void setupCheckedListeners() {

        cbChat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (pointAdapter.getData().size() == 0) {
                        pointRecycler.setVisibility(View.GONE);
                    } else {
                        pointRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    pointRecycler.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        cbVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ivBg.setVisibility(View.VISIBLE);
                    tvBg.setVisibility(View.VISIBLE);
                    littleLayout.setVisibility(View.GONE);
                    // While swapLocked is true, swapViews and the fullscreen button both return
                    // early; the tv_bg click clears it again.
                    swapLocked = true;
                } else {
                    ivBg.setVisibility(View.GONE);
                    tvBg.setVisibility(View.GONE);
                    littleLayout.setVisibility(View.VISIBLE);
                    swapLocked = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //弹幕开关
        cbDanmu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    /**
     * The only callback with work to do is prepared, which starts the danmaku view once the
     * prepare call in initData has finished; before that, items added to the view are not drawn.
     */
    private void setupDanmakuCallback() {
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {

            }

            @Override
            public void prepared() {
                danmakuView.start();
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }
        });
    }

    /**
     * Reacts to state codes from the small window. States 1 and 3 slide llSetting 400 px to the
     * right over 500 ms, states 2 and 4 slide it back to 0, state 5 shows a toast and any other
     * value is ignored. Each animation starts from a fixed offset instead of the panel's current
     * position.
     */
    private void animatePanel(int state) {
        switch (state) {
            case 1:
                ObjectAnimator animator = ObjectAnimator.ofFloat(llSetting,
                        "translationX", 0.0F, 400.0F);
                animator.setDuration(500).start();
                break;
            case 2:
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(llSetting,
                        "translationX", 400.0F, 0.0F);
                animator1.setDuration(500).start();
                break;
            case 3:
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(llSetting,
                        "translationX", 0.0F, 400.0F);
                animator2.setDuration(500).start();
                break;
            case 4:
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(llSetting,
                        "translationX", 400.0F, 0.0F);
                animator3.setDuration(500).start();
                break;
            case 5:
                ToastUtils.show(activity, "双击");
                break;
        }
    }

    public boolean isFullScreen = false;

    /**
     * Switches between landscape with hidden system bars and portrait with the bars shown. Leaving
     * fullscreen requests portrait and then sensor, so the screen first returns upright and can
     * then rotate freely again. isFullScreen is flipped here, and onConfigurationChanged also sets
     * it from the orientation that actually results.
     */
    private void toggleOrientation() {
        if (!isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).hide(WindowInsetsCompat.Type.systemBars());
            isFullScreen = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).show(WindowInsetsCompat.Type.systemBars());
            isFullScreen = false;
        }
    }

    /**
     * Shows the loading dialog, builds the QR-code request parameters once, then calls
     * getQrCodeUnlimit on the io scheduler and handles the result on the main thread. The dialog
     * is dismissed on either outcome through doOnTerminate; on success the returned string is
     * passed to showShareDialog, and on failure a toast is shown. It depends on loadingDialog and
     * shareDialog, which initData creates only for public courses.
     */
    private void loadShareInfo() {
        loadingDialog.show();
        if (!shareParamsInitialized) {
            miniProgramParams = new HashMap<>();
            miniProgramParams.put("scene", "1002");
            miniProgramParams.put("page", "packageA/pages/login/consultAuthorization");
            miniProgramParams.put("categoryId", PreferenceHelper.getInstance(context).use(PreferenceHelper.FILE_MAIN).getString(PrefKeys.CATEGORY_ID, ""));
            miniProgramParams.put("lessonId", shareParams.getLessonId());
            miniProgramParams.put("courseId", shareParams.getCourseId());
            miniProgramParams.put("courseStatus", shareParams.getCourseStatus());
            miniProgramParams.put("source", "open-course");
            shareParamsInitialized = true;
        }
        ApiClient.getInstance().createService(CourseApi.class)
                .getQrCodeUnlimit(miniProgramParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.show(context, "分享失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseEntity<String> baseEntity) {
                        showShareDialog(baseEntity.getData());
                    }
                });
    }

    /**
     * Fills the share dialog with share type 2, the user's small avatar, the poster texts from
     * shareParams and the string returned by the server; an empty nickname falls back to the app
     * name.
     */
    private void showShareDialog(String urlBody) {
        String coverUrl = UserManager.INSTANCE.getUser().getSmallAvatar();
        String studentName = UserManager.INSTANCE.getUser().getNickname();
        if (TextUtils.isEmpty(studentName)) {
            studentName = getResources().getString(com.ralronex.baselib.R.string.app_name);
        }
        shareDialog.setShareType(2).setShareInfo(coverUrl, shareParams.getPosterSubtitle(), urlBody, studentName,
                shareParams.getPosterTitle(), shareParams.getPosterDetail());
        shareDialog.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_vod;
    }

    @Override
    public void initData() {
        // Reads all launch inputs from the intent. The isPublicCourse extra must be present
        // because equals and switch are called on it directly, and for courses other than "1" the
        // courseId, lessonId and classroomId strings must be numeric or Integer.parseInt throws.
        initParam = (InitParam) getIntent().getSerializableExtra("play_param");
        isLocal = getIntent().getBooleanExtra("isLocal", false);
        shareParams = (ShareParams) getIntent().getSerializableExtra("share_param");
        token = UserManager.INSTANCE.getToken();
        if (shareParams != null) {
            lessonId = shareParams.getLessonId();
            classroomId = shareParams.getClassroomId();
            courseId = shareParams.getCourseId();
            resumeSeconds = shareParams.getResumeSeconds();
            teacherWechat = shareParams.getTeacherWechat();
            userId = shareParams.getUserId();
            // The colored span covers the count that follows the one-character prefix: a count of
            // "58" colors indices 1 up to 3, exclusive.
            if (shareParams.getStudentCount() != null) {
                SpannableString str = new SpannableString("共" + shareParams.getStudentCount() + "人已学习");
                //设置指定位置文字的颜色
                str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8800)), 1, shareParams.getStudentCount().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvStudentCount.setText(str);
            }
        }
        // For local playback the intent extras overwrite any ids already taken from shareParams.
        if (isLocal) {
            classroomId = getIntent().getStringExtra("classroomId");
            lessonId = getIntent().getStringExtra("lessonId");
            courseId = getIntent().getStringExtra("courseId");
            videoType = getIntent().getStringExtra("videoType");
        }
        localPath = getIntent().getStringExtra("localPath");
        vodId = getIntent().getStringExtra("vodId");
        title = getIntent().getStringExtra("title");
        title = getIntent().getStringExtra("title");
        isPublicCourse = getIntent().getStringExtra("isPublicCourse");


        // The record type is "video" when shareParams reports a video type equal to video,
        // ignoring case, and "replay" in every other case, including when shareParams is null.
        // Both trackers are tied to the activity lifecycle and read the position through
        // getCurrentSeconds.
        if (!isPublicCourse.equals("1")) {
            String type = "replay";
            if (shareParams != null) {
                type = "video".equalsIgnoreCase(shareParams.getVideoType()) ? "video" : "replay";
            }
            learnRecordReporter = LearnRecordReporter.create(
                    getLifecycle(),
                    Integer.parseInt(courseId),
                    Integer.parseInt(lessonId),
                    Integer.parseInt(classroomId),
                    type,
                    () -> getCurrentSeconds()
            );
            watchTracker = WatchDurationTracker.create(
                    getLifecycle(),
                    Integer.parseInt(lessonId),
                    Integer.parseInt(classroomId),
                    () -> getCurrentSeconds()
            );
        }


        tvLiveName.setText(title);

        // initPlayers must run before playHelper.start, and the player must be bound to both
        // surfaces before any play call, because the helper's onVodObject callback plays into this
        // player.
        initPlayers();
        player = new VODPlayer();
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);
        // Static Gensee setting, set before playback begins, that asks the SDK to include chat
        // messages; it applies to every player in the process.
        GenseeConfig.isNeedChatMsg = true;
        fragmentManager = getSupportFragmentManager();
        // Local files start playing at once. Streamed sessions first resolve a vod object through
        // playHelper, whose onVodObject then calls player.play.
        if (isLocal) {
            player.play(localPath, PlaybackGenseeActivity.this, "", false);
            ivDownload.setVisibility(View.GONE);
        } else {
            playHelper.start(initParam);
        }
        // The danmaku view is prepared here with the empty parser; the prepared callback
        // registered in initView then starts it.
        hideControlsTimer.start();
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(parserFactory, danmakuContext);
        // Only "1" creates loadingDialog and shareDialog, so the share button works only on this
        // path. "2" shows the download button unless AppConfig hides downloads, and "3" hides both
        // buttons. Any other value leaves both buttons as the layout declares them.
        switch (isPublicCourse) {
            case "1":
                loadingDialog = LoadingDialog.create(activity);
                shareDialog = new ShareDialog(activity).setShareListener(shareListener);
                ivShare.setVisibility(View.VISIBLE);
                ivDownload.setVisibility(View.GONE);
                break;
            case "2":
                ivShare.setVisibility(View.GONE);
                if (AppConfig.isDownloadHidden()) {
                    ivDownload.setVisibility(View.GONE);
                } else {
                    ivDownload.setVisibility(View.VISIBLE);
                }
                break;
            case "3":
                ivShare.setVisibility(View.GONE);
                ivDownload.setVisibility(View.GONE);
                break;
        }

        bigLayout.setGenseePlayerListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //获取最大音量
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        brightnessHelper = new BrightnessHelper(this);
        window = getWindow();
        windowParams = window.getAttributes();
        // Initial brightness snapshot; onDown replaces it on every touch and converts the -1
        // system-brightness marker.
        startBrightness = windowParams.screenBrightness;

        // After 10 seconds, shows the news popup once; cancelling in onFinish stops nothing
        // further, since the count has already ended.
        newsTipTimer = new CountDownTimer(newsTipDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                popupTipNews.setVisibility(View.VISIBLE);
                if (newsTipTimer != null) {
                    newsTipTimer.cancel();
                }
            }
        };
        // Public courses turn the icon into a chat shortcut with the stored avatar and start the
        // news timer. Other courses make the icon fade in popupTipWechat, and show the icon and
        // the popup at once only when a teacher contact string is present.
        if ("1".equals(isPublicCourse)) {
            popupTipWechat.setVisibility(View.GONE);
            ivNewsIcon.setVisibility(View.VISIBLE);
            String chatAva = PreferenceHelper.getInstance(context).use(PreferenceHelper.FILE_MAIN).getString(PrefKeys.CHAT_AVATAR, "");
            ImageLoader.load(context, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, chatAva, ivNewsIcon);
            ivNewsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ChatLauncher.builder().withContext(activity).build().openDefaultChat();
                    popupTipNews.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (newsTipTimer != null) {
                newsTipTimer.start();
            }
        } else {
            ivNewsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (popupTipWechat.getVisibility() == View.GONE) {
                        popupTipWechat.setVisibility(View.VISIBLE);
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        //设置持续时间
                        animation.setDuration(2000);
                        popupTipWechat.setAnimation(animation);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (!TextUtils.isEmpty(teacherWechat)) {
                ivNewsIcon.setVisibility(View.VISIBLE);
                ivNewsIcon.setImageResource(R.mipmap.icon_customer_service);
                popupTipWechat.setVisibility(View.VISIBLE);
                AlphaAnimation animation = new AlphaAnimation(0, 1);
                //设置持续时间
                animation.setDuration(2000);
                popupTipWechat.setAnimation(animation);
                tvContent.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + teacherWechat);
                Log.i("TTTTTTT", tvContent.getText().toString() + "--------");
            }
        }
        // Timeline points are requested only when shareParams has both ids; otherwise the points
        // switch and its title are hidden from the start.
        if (shareParams != null && shareParams.getCourseId() != null && shareParams.getLessonId() != null) {
            String courseId = shareParams.getCourseId();
            String lessonId = shareParams.getLessonId();
            loadPoints(courseId, lessonId);
        } else {
            cbChat.setVisibility(View.GONE);
            tvPointTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the two Gensee surfaces in code, binds every view and sets all listeners. It runs
     * again after playback stops, which creates new surfaces and adapters and restores the default
     * layout: document in the big area and video in the small window, with video placed on the
     * media overlay layer so the small surface draws above the big one.
     */
    @Override
    public void initView() {
        //设备常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = new GSVideoView(this);
        docView = new GSDocViewGx(this);
        llSetting = (LinearLayout) findViewById(R.id.ll_setting);
        littleLayout = (ScrollWindowFrameLayout) findViewById(R.id.fl_little_layout);
        bigLayout = (GenseeTopFragment) findViewById(R.id.fl_big_layout);
        tvNowTime = (TextView) findViewById(R.id.tv_now_time);
        tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        ivChangeVideo = (ImageView) findViewById(R.id.iv_change_video);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen);
        seekBar = (SeekBar) findViewById(R.id.sb_controller_progress);
        ivControllerPlay = (ImageView) findViewById(R.id.iv_controller_play);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivDownload = (ImageView) findViewById(R.id.iv_download);
        tvSpeed = (TextView) findViewById(R.id.tv_speed);
        cbDanmu = (CheckBox) findViewById(R.id.cb_danmu);
        cbVideo = (SwitchCompat) findViewById(R.id.cb_video);
        cbChat = (SwitchCompat) findViewById(R.id.cb_chat);
        llSpeed = (LinearLayout) findViewById(R.id.ll_speed);
        tvSpeed100 = (TextView) findViewById(R.id.tv_speed_100);
        tvSpeed125 = (TextView) findViewById(R.id.tv_speed_125);
        tvSpeed150 = (TextView) findViewById(R.id.tv_speed_150);
        tvSpeed200 = (TextView) findViewById(R.id.tv_speed_200);
        ivBg = (ImageView) findViewById(R.id.iv_bg);
        tvBg = (TextView) findViewById(R.id.tv_bg);
        tvLiveName = (TextView) findViewById(R.id.tv_live_name);
        tvPointTitle = (TextView) findViewById(R.id.tv);
        tvStudentCount = (TextView) findViewById(R.id.tv2);
        llGuide = (LinearLayout) findViewById(R.id.ll_guide);
        seekChangeBarView = (SeekChangeBarView) findViewById(R.id.seek_controller_speed);
        changeBarView = (ChangeBarView) findViewById(R.id.seek_change_view);

        viewGesture = findViewById(R.id.view_gesture);
        imgGesture = (ImageView) findViewById(R.id.img_gesture);
        ivNewsIcon = (ImageView) findViewById(R.id.iv_news_icon);
        popupTipWechat = findViewById(R.id.popup_tip_wechat);
        popupTipNews = findViewById(R.id.popup_tip_news);
        tvControlC = (TextView) findViewById(R.id.tv_control_c);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvContent = (TextView) popupTipWechat.findViewById(R.id.tv_content);

        pointRecycler = (RecyclerView) findViewById(R.id.recycler_point);
        // Horizontal list of timeline points. It starts with an empty list, so the cbChat listener
        // keeps it hidden until loadPoints supplies points.
        pointRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //新功能引导
        ivGuide = (ImageView) findViewById(R.id.iv_guide);
        vodTitleView = findViewById(R.id.gs_vod_title);
        vodControllerView = findViewById(R.id.gs_vod_controller);

        llEmoji = (LinearLayout) findViewById(R.id.ll_emoji);

        danmakuView = (DanmakuView) findViewById(R.id.danmuView);
        danmakuView.enableDanmakuDrawingCache(true);
        setupDanmakuCallback();

        bigLayout.setOnClickListener(this);
        ivChangeVideo.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        ivControllerPlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvBg.setOnClickListener(this);
        ivDownload.setOnClickListener(this);

        tvSpeed.setOnClickListener(this);
        tvSpeed100.setOnClickListener(this);
        tvSpeed125.setOnClickListener(this);
        tvSpeed150.setOnClickListener(this);
        tvSpeed200.setOnClickListener(this);
        llGuide.setOnClickListener(this);
        //手势引导蒙层
        viewGesture.setOnClickListener(this);
        imgGesture.setOnClickListener(this);
        tvControlC.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        popupTipNews.setOnClickListener(this);

        ivGuide.setOnClickListener(this);
        setupCheckedListeners();
        recycler.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatAdapter(null);
        recycler.setAdapter(chatAdapter);
        pointAdapter = new VodPointAdapter(null);
        pointRecycler.setAdapter(pointAdapter);
        ArrayList<PointBean.DataBean.ListsBean> lists = new ArrayList<>();
        pointAdapter.setNewData(lists);
        // Marks only the tapped point as selected and redraws the list, then seeks to its start
        // time in milliseconds. A start time of "125" seeks to 125000; an empty start time only
        // changes the selection, and a target at or past the seek bar max, which holds the
        // duration in ms, is ignored.
        pointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<PointBean.DataBean.ListsBean> data = (ArrayList<PointBean.DataBean.ListsBean>) adapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    PointBean.DataBean.ListsBean entity = data.get(i);
                    if (i == position) {
                        entity.setSelect(true);
                    } else {
                        entity.setSelect(false);
                    }
                }
                pointAdapter.notifyDataSetChanged();
                PointBean.DataBean.ListsBean entity = data.get(position);
                if (TextUtils.isEmpty(entity.getStartTime())) {
                    return;
                }
                int curPosition = Integer.valueOf(entity.getStartTime()) * 1000;
                //如果跳到结尾了，则返回
                if (curPosition >= seekBar.getMax()) {
                    return;
                }
                player.seekTo(curPosition);
            }
        });
        // The small window reports state codes through this listener type, and each one is passed
        // to animatePanel.
        littleLayout.setOnClickListener(new ScrollWindowFrameLayout.StateListener() {
            @Override
            public void onStateChanged(int state) {
                animatePanel(state);
            }
        });

        // Double-tapping the small window always swaps the two surfaces, without the swapLocked
        // and child-count checks that swapViews applies. Whichever surface ends up in the small
        // window is set as the media overlay so it stays visible above the big one.
        littleLayout.setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!surfaceSwapped) {
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    surfaceSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    surfaceSwapped = false;
                }
            }
        }));
        //手势引导蒙层初始化
        if (!PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_GUIDE).getBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, false)) {
            viewGesture.setVisibility(View.VISIBLE);
            imgGesture.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_GUIDE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        }
        if (!PreferenceHelper.getInstance(context).use(PreferenceHelper.FILE_MAIN).getBoolean(PrefKeys.NEW_GUIDE_SHOWN, false)) {
            PreferenceHelper.getInstance(context).use(PreferenceHelper.FILE_MAIN).putBoolean(PrefKeys.NEW_GUIDE_SHOWN, true);
            ivGuide.setVisibility(View.VISIBLE);
        } else {
            ivGuide.setVisibility(View.GONE);
        }
        videoView.renderDefault();
        videoView.setZOrderMediaOverlay(true);
        bigLayout.addView(docView);
        littleLayout.addView(videoView);
    }

    /**
     * Builds two session helpers that share the main handler. downloadHelper stores the resolved
     * vod object and posts startDownload to the main thread. playHelper detaches any previous vod
     * listener, forces download mode off, then plays the resolved object and records it as vodId.
     * Since playHelper.start always resets the download flag, downloadVideo can switch the same
     * initParam to download mode without changing later playback.
     */
    public final void initPlayers() {
        downloadHelper = new VodSessionHelper(getApplicationContext(), handler) {
            public final void startDownload(String vodObject) {
                PlaybackGenseeActivity.this.startDownload(vodObject);
            }

            @Override
            public void onVodObject(String vodObject) {
                if (vodObject != null) {
                    PlaybackGenseeActivity.this.vodObject = vodObject;
                }
                // The lambda calls the helper's own startDownload, which forwards to the
                // activity's method, so the download is registered on the main thread.
                PlaybackGenseeActivity.this.handler.post(() -> {
                    startDownload(vodObject);
                });
            }
        };
        playHelper = new VodSessionHelper(getApplicationContext(), handler) {
            @Override
            public void start(InitParam param) {
                if (vodSite != null) {
                    vodSite.setVodListener(null);
                }
                param.setDownload(false);
                super.start(param);
            }

            @Override
            public void onVodObject(String vodObject) {
                super.onVodObject(vodObject);
                // vodId is overwritten even when the value is null, while vodObject keeps its last
                // non-null value; downloadVideo checks vodObject.
                PlaybackGenseeActivity.this.vodId = vodObject;
                if (vodObject != null) {
                    PlaybackGenseeActivity.this.vodObject = vodObject;
                }
                Log.i("AAAAAAAA", vodObject + "-------");
                playHelper.setVodId(vodObject);
                player.play(vodObject, PlaybackGenseeActivity.this, "", false);
            }

            @Override
            @RequiresApi
            public void onChatHistory(String vodId, List<ChatMsg> list, int max, boolean big) {
                super.onChatHistory(vodId, list, max, big);
                PlaybackGenseeActivity.this.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
    }

    /**
     * Enables the download manager and queues the session with the parsed lesson, classroom and
     * course ids. Results 0, 1 and 2 count as started and post EventMessage code 401 over
     * EventBus; any other result shows a failure toast that includes the code.
     */
    public final void startDownload(String vodObject) {
        VodDownloadManager.getInstance().setEnabled(true);
        int result = VodDownloadManager.getInstance().download(vodObject, DensityUtils.parseInt(lessonId), title,
                DensityUtils.parseInt(classroomId), DensityUtils.parseInt(courseId));
        if (result != 0 && result != 1 && result != 2) {
            Toast.makeText(this, "下载失败 " + result, Toast.LENGTH_SHORT).show();
        } else {
            EventBus.getDefault().post(new EventMessage<>(401));
            Toast.makeText(this, "下载开始", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the saved position to 0 when it lies within the last second of the session, so a
     * finished session starts over instead of resuming at the end: with duration 600000 and
     * position 599500, playback starts at 0. The duration goes to uiHandler in a Bundle, and
     * tracking resumes one second later, replacing any pause or resume still pending.
     */
    @Override
    public void onInit(int code, boolean hasVideo, int duration, List<DocInfo> list) {
        GenseeLog.i("VodVideoActivity", "i=" + code + "b" + hasVideo + "i1=" + duration + "list= " + list);
        if (playPosition >= duration - 1000) {
            playPosition = 0;
        }
        Message msg = new Message();
        msg.what = MSG_ON_INIT;
        Bundle bundle = new Bundle();
        bundle.putInt("DURATION", duration);
        msg.setData(bundle);
        uiHandler.sendMessage(msg);

        uiHandler.removeCallbacks(pauseTask);
        uiHandler.removeCallbacks(resumeTask);
        uiHandler.postDelayed(resumeTask, 1000);
    }

    /**
     * 当视频的宽、高发生变化时会回调该方法
     */
    @Override
    public void onVideoSize(int index, int width, int height) {

    }

    /**
     * 当接收到聊天消息是回调该方法
     *
     * @param list
     */
    @Override
    public void onChat(List<ChatMsg> list) {
        // Runs on the main thread. Every batch is added to chatMessages whatever the filter. With
        // the filter on, only the user's own messages are appended, and only if the list already
        // holds items, while every message in the batch becomes a danmaku in fullscreen; with the
        // filter off, everything is appended, the list scrolls to the end, and non-null contents
        // become danmaku in fullscreen. userId must parse as a long.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                chatAdapter.setUserId(Long.valueOf(userId));
                PlaybackGenseeActivity.this.chatMessages.addAll(list);
                if (filterSelfMessages) {
                    List<ChatMsg> tempList = new ArrayList<>();
                    for (ChatMsg item : list) {
                        if (item.getSenderId() == Long.valueOf(userId)) {
                            tempList.add(item);
                        }
                    }
                    if (chatAdapter.getData().size() > 0) {
                        chatAdapter.addData(tempList);
                        recycler.smoothScrollToPosition(
                                chatAdapter.getData().size() - 1);
                    }
                    if (isFullScreen) {
                        for (ChatMsg msg : list) {
                            addDanmaku(msg.getContent(), false);
                        }
                    }
                } else {
                    chatAdapter.addData(list);
                    recycler.smoothScrollToPosition(
                            chatAdapter.getData().size() - 1);
                    if (isFullScreen) {
                        for (ChatMsg msg : list) {
                            if (msg.getContent() != null) {
                                addDanmaku(msg.getContent(), false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 当有广播消息时回调该方法
     *
     * @param list
     */
    @Override
    public void onBroadCastMsg(List<BroadCastMsg> list) {

    }

    /**
     * 当有文档信息需要加载时回调该方法
     *
     * @param list
     */
    @Override
    public void onDocInfo(List<DocInfo> list) {

    }

    /**
     * 当视频与文档布局变化时回调该方法
     */
    @Override
    public void onLayoutSet(int layout, int value) {

    }

    /**
     * 当视频或文档总页数发生变化时回调该方法
     */
    @Override
    public void onPageSize(int pageCount, int width, int height) {
        // The page count is only unpacked in uiHandler and has no further effect.
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_ON_PAGESIZE, pageCount));
    }

    @Override
    public void onRecordInfo(long startTime, long endTime, long duration) {

    }

    /**
     * 当播放完成时回调该方法
     */
    @Override
    public void onPlayStop() {
        // A stop triggers the full teardown and rebuild in the MSG_PLAY_STOP branch of uiHandler.
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_PLAY_STOP,
                0));
    }

    /**
     * 当播放暂停时回调
     */
    @Override
    public void onPlayPause() {
        // Tracking is paused one second after the pause, and any pending pause or resume task is
        // cancelled first. A pause followed by a resume within a second therefore lets only the
        // resume reach the trackers. Public courses skip this because they have no trackers.
        uiHandler.sendMessage(uiHandler.obtainMessage(
                MSG_PLAY_PAUSE, 0));
        if (!"1".equals(isPublicCourse)) {
            uiHandler.removeCallbacks(pauseTask);
            uiHandler.removeCallbacks(resumeTask);
            uiHandler.postDelayed(pauseTask, 1000);
        }
    }

    /**
     * 当播放恢复时回调
     */
    @Override
    public void onPlayResume() {
        // Mirrors onPlayPause: the newest state change within one second wins, and the trackers
        // resume after the delay.
        uiHandler.sendMessage(uiHandler.obtainMessage(
                MSG_PLAY_RESUME, 0));
        if (!"1".equals(isPublicCourse)) {
            uiHandler.removeCallbacks(pauseTask);
            uiHandler.removeCallbacks(resumeTask);
            uiHandler.postDelayed(resumeTask, 1000);
        }
    }

    /**
     * seek指定的播放位置进行播放
     *
     * @param playPosition
     */
    @Override
    public void onSeek(int playPosition) {
        // Seek results go through the MSG_SEEK branch, which also clears the seek bar drag flag.
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_SEEK,
                playPosition));
    }

    /**
     * 当播放进度发生变化的时候回调该方法
     *
     * @param position
     */
    @Override
    public void onPosition(int position) {
        // playPosition is updated before the message is queued, so getCurrentSeconds and onDestroy
        // read the newest position even while the UI update is still waiting.
        this.playPosition = position;
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_POSITION,
                position));
    }

    /**
     * 缓冲时回调
     *
     * @param isCaching
     */
    @Override
    public void onCaching(boolean isCaching) {
        // Caching state is only logged; no loading indicator depends on it.
        Log.i("AAAAAAAAAA", isCaching ? "正在缓冲" : "缓冲完成");
    }

    /**
     * 视频开始播放时回调
     */
    @Override
    public void onVideoStart() {
        Log.i("AAAAAAAAAA", "视频开始播放");
        // After the rebuild that follows a stop, the first video start seeks back to 0 once.
        if (restartOnStart) {
            player.seekTo(0);
            restartOnStart = false;
        }
    }

    /**
     * 视频播放结束时回调
     */
    @Override
    public void onVideoEnd() {
    }

    /**
     * 当播放音量发生变化的时候回调该方法
     *
     * @param level
     */
    @Override
    public void onAudioLevel(int level) {
        // uiHandler has no branch for MSG_AUDIO_LEV, so these messages only reach
        // super.handleMessage.
        uiHandler.sendMessage(uiHandler.obtainMessage(
                MSG_AUDIO_LEV, level));
    }

    @Override
    public void onChatCensor(String type, String id) {

    }

    /**
     * playPosition is in milliseconds. playtouchflag is true while the user drags the seek bar, so
     * position updates do not move the thumb under the finger; the next MSG_SEEK clears it.
     */
    public int playPosition = 0; // 播放位置
    public boolean playtouchflag = false;// 标志位，标志播放的进度拖动条是否被触摸
    public BrightnessHelper brightnessHelper;

    private static final String TAG = "VodVideoActivity";

    private static final int MSG_ON_INIT = 1;
    private static final int MSG_PLAY_STOP = 2;
    private static final int MSG_POSITION = 3;
    private static final int MSG_ON_PAGESIZE = 5;
    private static final int MSG_SEEK = 6;
    private static final int MSG_AUDIO_LEV = 7;
    private static final int MSG_NETWORK_ERROR = 8;
    private static final int MSG_PLAY_PAUSE = 9;
    private static final int MSG_PLAY_RESUME = 10;
    public String title;
    public String teacherWechat;
    public String vodId;
    public VodPointAdapter pointAdapter;
    public TextView tvPointTitle;
    /**
     * Defaults to "0" so the Long.valueOf calls in onChat still parse when shareParams supplies no
     * id.
     */
    public String userId = "0";
    public ChatAdapter chatAdapter;
    public List<ChatMsg> chatMessages = new ArrayList<>();

    /**
     * Created on the main thread when the activity is constructed, so every player callback
     * forwarded here updates views on the main thread.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ON_INIT:
                    // Sets the bar's max to the duration in ms and shows the total time. A resume
                    // point above zero is applied only when it is shorter than the duration:
                    // resumeSeconds 90 with a duration of 3600000 seeks to 90000 and stores that
                    // position. A resume point past the end causes no seek at all, and with no
                    // resume point the saved playPosition is used. playerReady then allows
                    // downloads.
                    int playDuration = msg.getData().getInt("DURATION");
                    seekBar.setMax(playDuration);
                    int time = playDuration / 1000;
                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + time);
                    tvTotalTime.setText(formatTime(time));
                    if (resumeSeconds > 0) {
                        if (resumeSeconds < time) {
                            player.seekTo(resumeSeconds * 1000);
                            playPosition = resumeSeconds * 1000;
                        }
                    } else {
                        player.seekTo(playPosition);
                    }
                    ivControllerPlay.setSelected(true);
                    playerReady = true;
                    break;
                // Marks the session paused, releases the player and cancels both timers, then
                // drops the player and clears both containers. initView and initData then build
                // new surfaces and a new player, and restartOnStart makes that player start from
                // 0.
                case MSG_PLAY_STOP:
                    playState = 1;
                    ivControllerPlay.setSelected(false);
                    release();
                    hideControlsTimer.cancel();
                    if (newsTipTimer != null) {
                        newsTipTimer.cancel();
                    }

                    player = null;
                    bigLayout.removeAllViews();
                    littleLayout.removeAllViews();
                    restartOnStart = true;
                    initView();
                    initData();
                    Log.i("AAAAAAAAAAA", "播放结束了老哥。");
                    break;
                case MSG_PLAY_PAUSE:
                    playState = 1;
                    ivControllerPlay.setSelected(false);
                    break;
                case MSG_PLAY_RESUME:
                    playState = 0;
                    ivControllerPlay.setSelected(true);
                    break;
                // Position updates are skipped while the user drags; otherwise they fall through
                // into the seek branch and share its progress update.
                case MSG_POSITION:
                    if (playtouchflag) {
                        return;
                    }
                case MSG_SEEK:
                    playtouchflag = false;
                    int di = (Integer) msg.obj;
                    updatePlayProgress(di);
                    break;
                case MSG_ON_PAGESIZE:
                    int pageSize = (Integer) msg.obj;
                    break;
                // Codes 1 to 5 each map to their own failure toast, and any other code shows the
                // generic playback failure toast.
                case MSG_NETWORK_ERROR:
                    int errorcode = (Integer) msg.obj;
                    switch (errorcode) {
                        case 1:
                            Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 2:
                            Toast.makeText(getApplicationContext(), "暂停失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(getApplicationContext(), "恢复失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 4:
                            Toast.makeText(getApplicationContext(), "停止失败", Toast.LENGTH_SHORT).show();
                            break;
                        case 5:
                            Toast.makeText(getApplicationContext(), "进度变化失败", Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            Toast.makeText(getApplicationContext(), "播放失败", Toast.LENGTH_SHORT).show();
                            break;

                    }
                    break;
            }
            // Every message, handled or not, is also passed to the base Handler.
            super.handleMessage(msg);
        }
    };
    public VodSessionHelper playHelper;
    public VodSessionHelper downloadHelper;
    /**
     * Kept as fixed instances so removeCallbacks can cancel a pending pause or resume before it
     * runs.
     */
    public Runnable pauseTask = () -> pauseTracking();
    public Runnable resumeTask = () -> resumeTracking();
    public boolean playerReady = false;

    /**
     * Both trackers receive the current whole seconds; either one may be null for public courses.
     */
    public final void pauseTracking() {
        if (learnRecordReporter != null) {
            learnRecordReporter.stop(getCurrentSeconds());
        }
        if (watchTracker != null) {
            watchTracker.pause(getCurrentSeconds());
        }
    }

    public final void resumeTracking() {
        if (learnRecordReporter != null) {
            learnRecordReporter.start();
        }
        if (watchTracker != null) {
            watchTracker.start();
        }
    }

    public boolean swapLocked = false; // 背景模式锁定，禁止切换主副屏

    /**
     * Does nothing while background mode locks swapping. Both containers are cleared only when
     * both hold a surface; if only one does, the checks below return without changing anything.
     * Otherwise the surfaces trade places, with the surface that goes into the small window placed
     * on the media overlay layer so it draws above the big one.
     */
    public final void swapViews() {
        if (swapLocked) {
            return;
        }
        if (bigLayout.getChildCount() > 0 && littleLayout.getChildCount() > 0) {
            bigLayout.removeAllViews();
            littleLayout.removeAllViews();
        }
        if (!surfaceSwapped) {
            if (bigLayout.getChildCount() > 0 || littleLayout.getChildCount() > 0) {
                return;
            }
            docView.setZOrderMediaOverlay(true);
            videoView.setZOrderMediaOverlay(false);
            bigLayout.addView(videoView);
            littleLayout.addView(docView);
            surfaceSwapped = true;
        } else {
            if (bigLayout.getChildCount() > 0 || littleLayout.getChildCount() > 0) {
                return;
            }
            videoView.setZOrderMediaOverlay(true);
            docView.setZOrderMediaOverlay(false);
            bigLayout.addView(docView);
            littleLayout.addView(videoView);
            surfaceSwapped = false;
        }
    }

    /**
     * 当水平滑动的时候回调该方法
     *
     * @param event
     * @param event1
     * @param deltaX
     * @param deltaY
     */
    @Override
    public void onHorizontalScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY) {
        // Converts the drag distance into seconds as a percentage of the big layout width. On a
        // width of 1080, a drag of 540 px to the right gives 50 s, a drag of 2200 px gives 203 and
        // is capped at 100, and a drag of 270 px to the left gives -25. The preview is shown only
        // when duration and progress are both above zero.
        float distanceX = event1.getX() - event.getX();
        if (distanceX > 0) {
            horizontalSeekSec = (int) (distanceX / bigLayout.getWidth() * 100);
            if (horizontalSeekSec > 100) {
                horizontalSeekSec = 100;
            }
        } else {
            horizontalSeekSec = (int) (distanceX / bigLayout.getWidth() * 100);
        }
        if (seekBar != null) {
            if (seekBar.getMax() > 0 && seekBar.getProgress() > 0) {
                seekChangeBarView.showSeekChange(0, horizontalSeekSec * 1000, seekBar.getProgress(), seekBar.getMax());
            }
        }
    }

    /**
     * 当水平滑动结束的时候回调该方法
     *
     * @param event
     */
    @Override
    public void onHorizontalScrollEnd(MotionEvent event) {
        // Uses the offset from the last onHorizontalScroll; nothing seeks while progress is still
        // 0.
        if (seekBar != null) {
            if (seekBar.getMax() > 0 && seekBar.getProgress() > 0) {
                // The target is current progress plus the offset in milliseconds. It is kept
                // non-negative, so progress 20,000 with an offset of -30 seconds seeks to 0.
                player.seekTo(Math.max(0, horizontalSeekSec * 1000 + seekBar.getProgress()));
            }
        }
    }

    /**
     * 双击时暂停或恢复播放
     *
     * @param event
     */
    @Override
    public void onDoubleTap(MotionEvent event) {
        // A null player, as during the rebuild after a stop, ignores the gesture; otherwise
        // playState decides between pause and resume.
        if (player != null) {
            if (playState == 0) {
                player.pause();
            } else if (playState == 1) {
                player.resume();
            }
        }
    }

    /**
     * 当上下滑动调节音量的时候回调该方法
     *
     * @param event
     * @param event1
     * @param deltaX
     * @param deltaY
     */
    @Override
    public void onVolumeScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY) {
        // Pixels per volume step are the layout height divided by the maximum volume, in integer
        // division. With a height of 600 and a maximum of 15 that is 40 px, so dragging 120 px
        // upward from volume 5 sets 8. The computed volume goes to the system first; the displayed
        // percentage is then clamped to 0 through 100.
        int relativeVolume = bigLayout.getHeight() / maxVolume;
        int vol = (int) (gestureStartVolume + ((event.getY() - event1.getY()) / relativeVolume));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_PLAY_SOUND);
        vol = vol < 0 ? 0 : vol;
        int prog = (int) (((float) vol / maxVolume) * 100);
        if (prog > 100) {
            prog = 100;
        }
        changeBarView.setProgress(prog, true);
    }

    /**
     * 当按下时候回调该方法
     *
     * @param event
     */
    @Override
    public void onDown(MotionEvent event) {
        // Snapshots the starting volume and brightness for the drag that follows. A window
        // brightness of -1 means the window follows the system setting, so it is replaced by the
        // system brightness scaled from 0–255 down to 0–1.
        gestureStartSeek = horizontalSeekSec;
        gestureStartVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = windowParams.screenBrightness;
        if (startBrightness == -1) {
            startBrightness = brightnessHelper.getSystemBrightness() / 255f;
        }
    }

    /**
     * 当垂直滑动调节亮度的时候回调该方法
     *
     * @param event
     * @param event1
     * @param deltaX
     * @param deltaY
     */
    @Override
    public void onBrightnessScroll(MotionEvent event, MotionEvent event1, float deltaX, float deltaY) {
        Log.d(TAG, "onBrightnessGesture: old" + startBrightness);
        // Dragging across the full layout height moves brightness across its whole 0 to 1 range.
        // Starting at 0.4, a 300 px upward drag on a 600 px layout gives 0.9; results are clamped
        // to 0 and 1, and the progress bar shows the value as a percentage.
        float val = startBrightness + ((event.getY() - event1.getY()) / bigLayout.getHeight());
        val = val < 0 ? 0 : val;
        val = val > 1 ? 1 : val;
        windowParams.screenBrightness = val;
        window.setAttributes(windowParams);
        changeBarView.setProgress((int) (100 * val), false);
    }

    /**
     * 当单击时候回调该方法
     *
     * @param event
     */
    @Override
    public void onSingleTap(MotionEvent event) {
        // controlView is true while the bars are hidden, so a single tap shows them, or hides them
        // when they are visible.
        toggleControls(controlView);
    }

    /**
     * 播放出错时回调该方法
     *
     * @param errorCode
     */
    @Override
    public void onError(int errorCode) {
        Log.i("AAAAAAAAAA", errorCode + "播放错误");
        uiHandler.sendMessage(uiHandler.obtainMessage(MSG_NETWORK_ERROR, errorCode));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        playtouchflag = true;
    }

    //点击了拖动条
    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing exactly at the end seeks 10 seconds before the end and shows the bar 1 second
        // before it. A position in the final second would otherwise make updatePlayProgress rewind
        // to 0 and pause. Any other position seeks exactly where the thumb was released.
        if (player != null) {
            int progresspos = seekBar.getProgress();
            Log.i(TAG, "onStopTrackingTouch pos = " + progresspos);
            if (seekBar.getMax() == progresspos) {
                player.seekTo(progresspos - 1000 * 10);
                seekBar.setProgress(progresspos - 1000);
            } else {
                player.seekTo(progresspos);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on view id. Every path ends in a click tracking call: the early returns make
        // the call themselves, and all other paths reach the one at the end.
        final int id = v.getId();
        if (id == R.id.iv_change_video) {
            swapViews();

        } else if (id == R.id.iv_full_screen) {
            // Fullscreen is blocked while background mode is on.
            if (swapLocked) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            toggleOrientation();
        } else if (id == R.id.iv_controller_play) {
            // Play and pause follow playState, which uiHandler sets from the player's own
            // callbacks rather than from this click.
            if (playState == 0) {
                player.pause();
            } else if (playState == 1) {
                player.resume();
            }
        } else if (id == R.id.iv_back) {
            // In landscape or fullscreen, back returns to portrait; only in portrait does it
            // release the player and close the activity.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || isFullScreen) {
                toggleOrientation();
            } else {
                release();
                finish();
            }
        } else if (id == R.id.tv_bg) {
            // Leaves background mode. Unchecking cbVideo also runs its listener, which applies the
            // same visibility and lock changes.
            swapLocked = false;
            cbVideo.setChecked(false);
            ivBg.setVisibility(View.GONE);
            tvBg.setVisibility(View.GONE);
            littleLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_share) {
            loadShareInfo();
        } else if (id == R.id.iv_download) {
            // Downloads wait until MSG_ON_INIT has set playerReady. A free-space string containing
            // "M" is stripped of letters and parsed, so "85.3 MB" becomes 85.3 and stops the
            // download with a hint because it is under 100; sizes in other units skip the check.
            // On mobile data without the stored permission, a confirm dialog asks first.
            if (!playerReady) {
                ToastUtils.show(activity, "请稍等");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (DensityUtils.getAvailableSize(getApplicationContext()).contains("M")) {
                String size = DensityUtils.getAvailableSize(getApplicationContext()).replaceAll("[a-zA-Z]", "").trim();
                float i = Float.parseFloat(size);
                if (i < 100) {
                    ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_hint));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            if (!DensityUtils.isWifi(getApplicationContext()) &&
                    !PreferenceHelper.getInstance(getApplicationContext()).use(PreferenceHelper.FILE_MAIN).getBoolean(PrefKeys.DOWNLOAD_WITH_MOBILE, false)) {
                SureTitleDialog dialog = new SureTitleDialog();
                dialog.setTitle(getString(com.weldemex.commonlib.R.string.prompt))
                        .setButtons(getString(com.weldemex.commonlib.R.string.goon), getString(com.weldemex.commonlib.R.string.cancel))
                        .setContent(getString(com.weldemex.commonlib.R.string.play_with_4g_info))
                        .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                            @Override
                            public void onConfirm(SureTitleDialog dialog, View v) {
                                dialog.dismissDialog(getSupportFragmentManager());
                                downloadVideo();
                            }

                            @Override
                            public void onCancel(SureTitleDialog dialog, View v) {
                                dialog.dismissDialog(getSupportFragmentManager());
                            }
                        });
                dialog.showDialog(getSupportFragmentManager());
            } else {
                downloadVideo();
            }
        } else if (id == R.id.tv_speed) {
            // Opens the speed list only when it is hidden, refreshing the highlight first; picking
            // a speed in setPlaySpeed closes it again.
            if (llSpeed.getVisibility() == View.GONE) {
                updateSpeedLabels(speedLevel);
                llSpeed.setVisibility(View.VISIBLE); //展开
            }
        } else if (id == R.id.tv_speed_100) {
            setPlaySpeed(1);
        } else if (id == R.id.tv_speed_125) {
            setPlaySpeed(2);
        } else if (id == R.id.tv_speed_150) {
            setPlaySpeed(3);
        } else if (id == R.id.tv_speed_200) {
            setPlaySpeed(4);
        } else if (id == R.id.fl_big_layout) {
            toggleControls(controlView);
            //新功能引导
        } else if (id == R.id.ll_guide) {
            // Dismissing the settings guide stores its flag, but this activity does not read that
            // flag to show or hide llGuide.
            PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_MAIN).putBoolean(PrefKeys.SETTING_GUIDE_SHOWN, true);
            llGuide.setVisibility(View.GONE);
        } else if (id == R.id.view_gesture || id == R.id.img_gesture) {
            viewGesture.setVisibility(View.GONE);
            imgGesture.setVisibility(View.GONE);
            PreferenceHelper.getInstance(activity).use(PreferenceHelper.FILE_GUIDE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        } else if (id == R.id.tv_control_c) {
            if (teacherWechat != null) {
                copyToClipboard(teacherWechat);
            }
        } else if (id == R.id.iv_close) {
            AlphaAnimation animation = new AlphaAnimation(1, 0);
            //设置持续时间
            animation.setDuration(300);
            popupTipWechat.setAnimation(animation);
            popupTipWechat.setVisibility(View.GONE);
        } else if (id == R.id.popup_tip_news) {
            ChatLauncher.builder().withContext(activity).build().openDefaultChat();
            popupTipNews.setVisibility(View.GONE);
        } else if (id == R.id.iv_guide) {
            ivGuide.setVisibility(View.GONE);
            PreferenceHelper.getInstance(context).use(PreferenceHelper.FILE_MAIN).putBoolean(PrefKeys.NEW_GUIDE_SHOWN, true);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Needs the vod object resolved during playback before it can start. It switches the shared
     * initParam into download mode and starts downloadHelper, whose onVodObject callback then
     * registers the download. The duration in ms from the seek bar is saved under the vod object.
     * For local playback initParam may be null, and then only the duration is saved.
     */
    public final void downloadVideo() {
        if (vodObject == null) {
            ToastUtils.show(activity, "请稍候，数据正在加载");
            return;
        }
        if (initParam != null) {
            initParam.setDownload(true);
            downloadHelper.start(initParam);
            ToastUtils.show(getApplicationContext(), getString(R.string.join_download));
        }
        LiveEventTracker.getInstance().saveDuration(vodObject, seekBar.getMax());
    }

    /**
     * Levels 1 to 4 select the player speed and the matching factor for the watch tracker. Any
     * other level keeps normal speed and leaves speedLevel unchanged, so the label shows the
     * previous choice. The list is closed and the speed is applied to the player last.
     */
    public final void setPlaySpeed(int level) {
        PlaySpeed speed = PlaySpeed.SPEED_NORMAL;
        switch (level) {
            case 1: {
                speedLevel = 1;
                if (watchTracker != null) {
                    watchTracker.setPlaybackSpeed(1.0f);
                }
                break;
            }
            case 2: {
                speedLevel = 2;
                speed = PlaySpeed.SPEED_125;
                if (watchTracker != null) {
                    watchTracker.setPlaybackSpeed(1.25f);
                }
                break;
            }
            case 3: {
                speedLevel = 3;
                speed = PlaySpeed.SPEED_150;
                if (watchTracker != null) {
                    watchTracker.setPlaybackSpeed(1.5f);
                }
                break;
            }
            case 4: {
                speedLevel = 4;
                speed = PlaySpeed.SPEED_200;
                if (watchTracker != null) {
                    watchTracker.setPlaybackSpeed(2.0f);
                }
                break;
            }
            default: {
                if (watchTracker != null) {
                    watchTracker.setPlaybackSpeed(1.0f);
                }
            }
        }
        updateSpeedLabels(speedLevel);
        llSpeed.setVisibility(View.GONE);
        player.setSpeed(speed, null);
    }

    /**
     * Shows the chosen factor on tvSpeed and highlights only the matching option in the accent
     * color; any level outside 1 to 4 is shown as 1.0x.
     */
    public final void updateSpeedLabels(int speed) {
        switch (speed) {
            case 4:
                tvSpeed.setText("2.0x");
                tvSpeed100.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed150.setTextColor(getResources().getColor(R.color.white));
                tvSpeed200.setTextColor(getResources().getColor(R.color.color_0DD280));
                break;
            case 3:
                tvSpeed.setText("1.5x");
                tvSpeed100.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed150.setTextColor(getResources().getColor(R.color.color_0DD280));
                tvSpeed200.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tvSpeed.setText("1.25x");
                tvSpeed100.setTextColor(getResources().getColor(R.color.white));
                tvSpeed125.setTextColor(getResources().getColor(R.color.color_0DD280));
                tvSpeed150.setTextColor(getResources().getColor(R.color.white));
                tvSpeed200.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tvSpeed.setText("1.0x");
                tvSpeed100.setTextColor(getResources().getColor(R.color.color_0DD280));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed150.setTextColor(getResources().getColor(R.color.white));
                tvSpeed200.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                tvSpeed.setText("1.0x");
                tvSpeed100.setTextColor(getResources().getColor(R.color.color_0DD280));
                tvSpeed125.setTextColor(getResources().getColor(R.color.white));
                tvSpeed150.setTextColor(getResources().getColor(R.color.white));
                tvSpeed200.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Lays the screen out for the orientation it ends up in. In landscape the big layout fills the
     * parent with no ratio, the small window becomes 120×90 dp pinned to the bottom-right, and
     * danmaku follow cbDanmu. In portrait the big layout keeps a 16:9 ratio at full width, the
     * small window sits under it on the right, and settings return while danmaku are hidden.
     * isFullScreen is taken from the real orientation, so sensor rotation keeps it accurate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(activity, 120), DensityUtils.dp2px(activity, 90));
        ConstraintLayout.LayoutParams bigParams = (ConstraintLayout.LayoutParams) bigLayout.getLayoutParams();

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏设置
            isFullScreen = true;
            bigParams.width = -1;
            bigParams.height = -1;
            bigParams.dimensionRatio = null;
            bigLayout.setLayoutParams(bigParams);

            llSetting.setVisibility(View.GONE);
            cbDanmu.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(cbDanmu.isChecked() ? View.VISIBLE : View.GONE);
            ivFullScreen.setImageResource(R.mipmap.iv_small_screen);
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);

            params.rightToRight = 0;
            params.bottomToBottom = 0;
            littleLayout.setLayoutParams(params);
        } else {
            //竖屏设置
            isFullScreen = false;
            bigParams.width = -1;
            bigParams.height = 0;
            bigParams.dimensionRatio = "16:9";
            bigLayout.setLayoutParams(bigParams);
            llSetting.setVisibility(View.VISIBLE);
            cbDanmu.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);

            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);

            ivFullScreen.setImageResource(R.mipmap.iv_full_screen);
            params.rightToRight = 0;
            params.topToBottom = R.id.fl_big_layout;
            littleLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // With four evenly spaced colors, the window background is solid black for the top third,
        // blends into white across the middle third and stays white at the bottom.
        int[] colors = {Color.BLACK, Color.BLACK, Color.WHITE, Color.WHITE};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        getWindow().setBackgroundDrawable(gradientDrawable);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);

    }

    /**
     * Cancels pending tracking tasks first so none runs after destruction. For non-public courses,
     * a position under one second falls back to the resume point, and watching at least 90% of the
     * duration posts the record id with code 50. For example, position 0 with a resume point of
     * 3300 s and a max of 3600000 ms gives 91.7%. The player, timers and danmaku view are then
     * released.
     */
    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        uiHandler.removeCallbacks(pauseTask);
        uiHandler.removeCallbacks(resumeTask);
        if (!"1".equals(isPublicCourse)) {
            if (playPosition / 1000 == 0) {
                playPosition = resumeSeconds * 1000;
            }
            float percent = playPosition * 1.0f / seekBar.getMax() * 100;
            if (percent >= 90.0f) {
                int recordId = learnRecordReporter.getRecordId();
                EventBus.getDefault().post(new EventMessage<>(Integer.valueOf(recordId), 50));
            }
        }
        if (player != null) {
            player.release();
        }
        hideControlsTimer.cancel();
        if (newsTipTimer != null) {
            newsTipTimer.cancel();
        }
        danmakuView.release();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    /**
     * Treats a position within 2 ms of the duration as the end and reports 0; any other position
     * is truncated to whole seconds, so 125999 reports 125.
     */
    public final int getCurrentSeconds() {
        //播放到结尾时按 0 秒上报
        if (Math.abs(playPosition - seekBar.getMax()) < 2) {
            return 0;
        }
        return playPosition / 1000;
    }

    /**
     * Fetches the timeline points on the io scheduler and applies them on the main thread. A
     * non-empty list shows the switch, the title and the list and checks the switch, whose
     * listener keeps the list visible; an empty or missing list hides them all. Errors are
     * ignored, leaving the views as they were.
     */
    public final void loadPoints(String courseId, String lessonId) {
        ApiClient.getInstance().createService(CourseApi.class)
                .getVideoPoints(courseId, lessonId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new ApiCallback<PointBean>() {
                    @Override
                    public void onError(ApiError error) {

                    }

                    @Override
                    public void onSuccess(PointBean pointBean) {
                        if (pointBean.getData() != null && pointBean.getData().getLists() != null && pointBean.getData().getLists().size() > 0) {
                            cbChat.setVisibility(View.VISIBLE);
                            tvPointTitle.setVisibility(View.VISIBLE);
                            pointRecycler.setVisibility(View.VISIBLE);
                            pointAdapter.setNewData(pointBean.getData().getLists());
                            cbChat.setChecked(true);
                        } else {
                            pointRecycler.setVisibility(View.GONE);
                            tvPointTitle.setVisibility(View.GONE);
                            cbChat.setChecked(false);
                            cbChat.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Splits seconds into zero-padded hours, minutes and seconds: 3725 gives 01:02:05. Hours are
     * not wrapped, so 360000 seconds shows as 100:00:00.
     */
    public final String formatTime(long seconds) {
        //seconds为long类型的参数
        long hour = (seconds) / 3600;
        long minute = (seconds - (hour * 3600)) / 60;
        long second = (seconds - (hour * 3600) - (minute * 60));
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);

    }

    /**
     * Stops playback before releasing; the player field stays set, and MSG_PLAY_STOP nulls it
     * itself after calling this.
     */
    private void release() {
        stopPlayer();
        if (player != null) {
            player.release();
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * When the position falls in the same whole second as the duration, the bar and the player
     * rewind to 0 and pause instead of showing the end, and the elapsed-time label is left as it
     * was. With a max of 600500, a position of 600200 gives 600 on both sides and triggers the
     * rewind. seekCount counts every update.
     */
    public final void updatePlayProgress(final int position) {
        seekCount++;
        int time = position / 1000;
        if (time == seekBar.getMax() / 1000) {
            seekBar.setProgress(0);
            player.seekTo(0);
            player.pause();
        } else {
            seekBar.setProgress(position);
            tvNowTime.setText(formatTime(time));
        }
    }

    @Override
    public boolean appearanceLightStatusBars() {
        return false;
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        // Resumes only when onPause paused a session that was playing because the volume was
        // muted.
        if (resumeOnUnmute) {
            resumeOnUnmute = false;
            player.resume();
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    public boolean resumeOnUnmute = false;

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        // Pauses only when the music stream volume is 0, and remembers whether playback was
        // running so onResume can continue it. With the volume above 0, playback keeps running
        // while the activity is paused.
        boolean mute = false;
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int volume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume <= 0) {
            mute = true;
        }
        if (mute) {
            resumeOnUnmute = playState == 1 ? false : true;
            player.pause();
        }
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onBackPressed() {
        // Follows the same rule as the back icon: leave fullscreen first, otherwise release the
        // player and finish.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || isFullScreen) {
            toggleOrientation();
        } else {
            release();
            finish();
        }
    }

}
