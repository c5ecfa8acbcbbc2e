/*
 * Plays a recorded lesson video, either streamed online or from a local file, and wraps it with
 * replay chat, danmaku, playback speed, orientation switching, downloads and progress reporting.
 * initData reads the intent extras, writes the shared BSYConfig credentials, initialises the
 * BSYVideoPlayView and wires chat, key points and the cover, and then bindListeners attaches the
 * player and switch callbacks. For online playback, each position callback pulls the chat messages
 * for the current second into the chat list, and in landscape also onto the danmaku layer. The
 * portrait and landscape layouts are applied both by toggleOrientation and by
 * onConfigurationChanged on the same set of views. Lifecycle calls are forwarded to the player
 * view, and onDestroy reports the last position and the watch counter to the server.
 */
package com.weldemex.kuozhi.cuour.bsysdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.CountDownTimer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zenrira.warrior.video.Definition;
import com.zenrira.warrior.video.downloader.BSYVideoDownloader;
import com.zenrira.warrior.video.downloader.bean.VideoData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.BaseSubscribe;
import com.weldemex.commonlib.base.bean.BaseEntity;
import event.EventMessage;
import app.http.ApiClient;
import app.util.DensityUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util3.HashUtil;
import app.util.ToastUtils;
import ga.UserManager;
import com.weldemex.kuozhi.cuour.R;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.bsysdk.bean.StatusBean;
import com.weldemex.kuozhi.cuour.bsysdk.chat.adapter.BSYChatVideoAdapter;
import com.weldemex.kuozhi.cuour.bsysdk.chat.bean.BSYChatBean;
import com.weldemex.kuozhi.cuour.bsysdk.config.BSYConfig;
import com.weldemex.kuozhi.cuour.bsysdk.download.BSYDownloaderManager;
import com.weldemex.kuozhi.cuour.bsysdk.replay.ChatMessageFetcher;
import com.weldemex.kuozhi.cuour.bsysdk.utils.BSYFileUtils;
import android.view.OrientationEventListener;
import com.weldemex.kuozhi.cuour.bsysdk.view.BSYVideoPlayView;
import com.weldemex.kuozhi.cuour.bsysdk.view.BSYVideoView;
import com.weldemex.kuozhi.cuour.gensee.share.ShareParam;
import com.weldemex.kuozhi.cuour.gensee.vod.adapter.VodPointAdapter;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;
import liveevent.LiveEventTracker;
import com.weldemex.kuozhi.cuour.record.StudyRecordApi;
import com.weldemex.kuozhi.cuour.util.biz.BizRouter;
import com.weldemex.kuozhi.cuour.util.biz.BizTracker;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Reached through the ARouter path above, and also through an Intent carrying the extras below.
 * The activity implements OnClickListener so that one onClick can dispatch every control
 * registered in initView.
 */
@Route(path = "/weldemex/zenrira/video")
public class BSYPlayerVideoActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initData. The media id is needed in both modes. The local path is
     * passed to the player together with the isLocal flag, which defaults to false when it is
     * absent.
     */
    public static final String MEDIA_ID_KEY = "mediaId";
    public static final String TITLE_KEY = "title";
    public static final String LOCAL_PATH_KEY = "localPath";
    public static final String IS_LOCAL_KEY = "isLocal";

    private ImageView mDownload;
    private ImageView mOrientationButton;
    /**
     * Gates the sensor-driven rotation in the orientation listener, and is passed to the player
     * view in initData. Clearing it stops automatic rotation but leaves the orientation button
     * working.
     */
    boolean mSupportCallChangeOrientation = true;
    /**
     * Holds the downloader that BSYDownloaderManager has for this media id, or null when none is
     * registered. onClick treats null as "start a new download" and non-null as "pause or resume".
     */
    private BSYVideoDownloader mDownloader;
    private RecyclerView mChatRecyclerView;
    private BSYChatVideoAdapter mChatVideoAdapter;
    LinearLayout mSpeedLayout;
    TextView mSpeed;
    private TextView mSpeed1;
    private TextView mSpeed2;
    private TextView mSpeed3;
    private TextView mSpeed4;
    /**
     * Playback speed choice from 1 to 4, kept so updateSpeedUi can highlight the matching option;
     * 1 is normal speed.
     */
    int mSpeedType = 1;
    private ImageView mCover;
    private TextView mTipText;
    private ImageView mHintShow;
    View mTipsLayout;
    View mOpenCourse;
    SwitchCompat mSWitchGuideSpeed;
    private SwitchCompat mSWitchLockAdapter;
    ImageView mFloat;
    TextView mMakeProblems;
    private TextView mTipTitle;
    TextView mMakeLockEnd;
    RecyclerView mPointRecyclerView;
    VodPointAdapter mPointAdapter;
    private TextView mTipWxIdText;
    private ImageView mTipImageViewClose;
    DanmakuView mDanmaKu;
    private CheckBox mSwitchCPBullet;
    private DanmakuContext mDanmaKuContext;
    private View mGuideView;
    private ImageView mGuideClose;
    private String mSessionToken;
    /**
     * True while new chat messages should scroll the list to the bottom. An upward scroll clears
     * it, and it is set again after a 3-second pause or when the list reaches its end.
     */
    boolean mAutoScroll = true;
    private TextView mTitle;
    /**
     * Ten-second timer used only for public courses to hide the cover; it is cancelled in
     * onDestroy.
     */
    CountDownTimer countDownTimer;
    private View mControlPanel;
    BSYVideoPlayView mVideoPlayView;
    BSYVideoView mVideoView;
    private ChatMessageFetcher mChatMessageFetcher;
    private OrientationEventListener mOrientationListener;
    private String mTitleVideo;
    String mMediaId;
    private boolean mIsLocal;
    private String mLocalFilePath;
    private String mSessionId;
    /**
     * Teacher contact shown in the tip text and copied to the clipboard; it stays null when no
     * ShareParam was passed.
     */
    private String TEACHER_WECHAT;
    /**
     * Start position in seconds from ShareParam. initData multiplies it by 1000 before seeking, so
     * 90 becomes 90000 ms.
     */
    private int mSeekPosition;
    private ShareParam mShareParam;
    private String mCouserId;
    private String mIsPublicCourse;
    private String mUserId;
    /**
     * Parser that yields an empty Danmakus set, so the danmaku view starts with no items. Every
     * item it shows is added later by addDanmaku.
     */
    private BaseDanmakuParser mDanmakuParser = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    };
    /**
     * Length in milliseconds of the public-course cover timer built in initData.
     */
    private int countDownMillis = 10000;
    /**
     * Incremented once per position callback in onPlayPositionChanged and sent as
     * clientWatchLength by reportReplayProgress. It counts callbacks, not a measured time.
     */
    private long mTimeProcess = 0L;
    // 用户向上滑动聊天列表后，恢复自动滚动
    Runnable autoScrollResetTask = () -> mAutoScroll = true;
    /**
     * Buffer that onPlayPositionChanged passes to ChatMessageFetcher.fetch for each position and
     * then reads back as the messages to append.
     */
    List<BSYChatBean> mChatMessages = new ArrayList<>();


    /**
     * Puts the text on the system clipboard as plain text and shows a toast. Any exception, for
     * example from the service lookup or the clipboard call, is swallowed and the method returns
     * false instead of true.
     */
    private boolean copy(String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            ToastUtils.showToast(activity, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends a study record for the current lesson with the playback position in whole seconds. For
     * example, 125400 ms is reported as "125". It returns quietly when ShareParam or its course or
     * lesson id is missing, which is always the case for screens opened without share_param.
     */
    final void reportStudyRecord(String studyMode) {
        if (mShareParam == null || mShareParam.courseId == null || mShareParam.lessonId == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("learnWay", "3");
        params.put("classroomId", mShareParam.classroomId);
        params.put("userId", mUserId);
        // Integer division drops the milliseconds, so a position under one second is reported as
        // "0".
        StudyRecordApi.report(studyMode, mShareParam.sessionToken, String.valueOf(mVideoView.getCurrentPosition() / 1000), mShareParam.lessonId, "2", params);
    }

    /**
     * Replaces the danmaku view's draw callback with one that ignores every event. It runs from
     * initView and again on each onVideoStart during online playback.
     */
    private void setDanmakuCallback() {
        mDanmaKu.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void drawingFinished() {

            }
        });
    }

    /**
     * Fetches the registered downloader for this media id, and when there is one, attaches a
     * listener that only logs status, failure and completion. When none is registered, it only
     * logs whether the target file already exists on disk. Both onClick and the event-1 video
     * message call it, so it may run more than once and reattach the listener each time.
     */
    private void initDownloader() {
        mDownloader = BSYDownloaderManager.get(mMediaId);
        if (mDownloader != null) {
            mDownloader.setDownloadListener(new BSYVideoDownloader.DownloadListener() {
                @Override
                public void onStatusChanged(int status) {
                    // 任务进入下载队列、开始或暂停
                    Log.i("BSYDownload", "onStatusChanged = " + mMediaId + "state = " + status);
                }

                @Override
                public void onProgress(int progress, long speed, long total) {
                }

                @Override
                public void onFailed(Throwable exception) {
                    // 下载任务出错了，下载会被取消
                    Log.i("BSYDownload", "onError = " + (exception.getMessage()));
                }

                @Override
                public void onFinished(String mediaId, String filePath) {
                    Log.i("BSYDownload", "下载完成 =" + filePath);
                }

            });
        } else {
            // The file path comes from BSYFileUtils for this media id, the same path that onClick
            // uses as the download target.
            File outputFile = BSYFileUtils.getVideoFile(context, mMediaId);
            if (outputFile.exists()) {
                Log.i("BSYDownload", "完成" + outputFile.getAbsolutePath());
            } else {
                Log.i("BSYDownload", "下载");
            }
        }
    }

    /**
     * Builds a sensor listener that rotates the screen to follow the device; it is enabled in
     * onResume and disabled in onPause only when it is not null. Angles from 60 to 120 and from
     * 300 to 345 switch portrait to landscape, and angles from 345 to 360 or from 0 to 15 switch
     * landscape back to portrait. For example, 90 while portrait toggles to landscape, and 10
     * while landscape toggles back. Angles outside these bands, such as 200, change nothing.
     */
    private void initOrientationListener() {
        mOrientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (mSupportCallChangeOrientation) {
                    if (orientation >= 60 && orientation <= 120) {
                        // 横屏时 竖屏到横屏
                        if (isPortrait()) {
                            toggleOrientation();
                        }
                    } else if (orientation >= 300 && orientation <= 345) {
                        // 反向横屏时 竖屏到横屏
                        if (isPortrait()) {
                            toggleOrientation();
                        }
                    } else if ((orientation >= 345 && orientation <= 360) || (orientation >= 0 && orientation <= 15)) {
                        // 反向竖屏时 横屏到竖屏
                        if (!isPortrait()) {
                            toggleOrientation();
                        }
                    }
                }
            }
        };
    }


    /**
     * Attaches the callbacks that need the player and the switch views. initData calls it after
     * the player view, the video view and mChatRecyclerView are set, since the callbacks use all
     * of them.
     */
    private void bindListeners() {
        // Player state callbacks. Only the four playback-state ones log the position; the
        // orientation, error and gesture callbacks ignore their events.
        mVideoPlayView.setmVideoInOutListener(new BSYVideoPlayView.VideoInOutListener() {
            @Override
            public void onVideoPlaying() {
                Log.i("BSYBBB", "onVideoPlaying = " + mVideoPlayView.getCurrentPosition());

            }

            @Override
            public void onIdle() {
                Log.i("BSYBBB", "onIdle = " + mVideoPlayView.getCurrentPosition());

            }

            @Override
            public void onVideoBuffering(boolean flag) {
                Log.i("BSYBBB", "onVideoBuffering = " + mVideoPlayView.getCurrentPosition());

            }

            @Override
            public void onVideoStop() {
                Log.i("BSYBBB", "onVideoStop = " + mVideoPlayView.getCurrentPosition());

            }

            @Override
            public void onOrientationChanged(boolean orientation) {

            }

            @Override
            public void onVideoAuthError() {

            }

            @Override
            public void onVideoGetInfoError(com.zenrira.warrior.video.VideoException e) {

            }

            @Override
            public void onVideoError(com.zenrira.warrior.video.VideoException e) {

            }

            @Override
            public void onGestureChanged(boolean open) {

            }
        });

        // 绑定切换清晰度
        mVideoPlayView.setBsyVideoListener(new BSYVideoListener() {
            @Override
            public void onVideoVetoChoiceDefinition() {
                Log.i("BSYBBB", "onVideoVetoChoiceDefinition = " + mVideoView.getCurrentDefinition());
            }

            @Override
            public void onVideoChoiceDefinition() {
                Log.i("BSYBBB", "onVideoChoiceDefinition = " + mVideoView.getCurrentDefinition());

            }

            // On completion, a "finish" study record is sent, which happens only when ShareParam
            // carries course and lesson ids.
            @Override
            public void onVideoCompletion() {
                Log.i("BSYBBB", "onVideoCompletion = " + mVideoView.getCurrentPosition());
                reportStudyRecord("finish");
            }

            // Chat and the danmaku callback are set up only for online playback; local files have
            // no chat fetcher.
            @Override
            public void onVideoStart() {
                if (!mIsLocal) {
                    setDanmakuCallback();
                    mChatRecyclerView.setVisibility(View.VISIBLE);
                }
                Log.i("BSY_VVVV",
                        "getCurrentPosition = " + (mVideoView.getCurrentPosition()) + "=mVideoPlayView=" + mVideoPlayView.getCurrentPosition());
            }

            @Override
            public void onVideoStop() {

            }

            // Event codes 1 and 2 are handled; any other event is ignored, and the code argument
            // is not read.
            @Override
            public void onVideoMessage(int event, int code) {
                Log.i("BSYYYYYY", "完成=== =" + BSYConfig.TENANT_ID);
                if (event == 2) {
                    Log.i("BSYYYYYY", "完成");
                    // 文件下载完成
                } else if (event == 1) {
                    Log.i("BSYYYYYY", "完成");
                    // 获取到视频信息
                    initDownloader();
                    LiveEventTracker.getInstance().saveDuration(mMediaId, mVideoPlayView.getDuration());
                }
            }


        });

        // 绑定悬浮开关
        mSWitchLockAdapter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFloat.setVisibility(View.VISIBLE);
                    mMakeLockEnd.setVisibility(View.VISIBLE);
                } else {
                    mFloat.setVisibility(View.GONE);
                    mMakeLockEnd.setVisibility(View.GONE);
                }
            }
        });

        // 绑定设定视网膜播放
        mSWitchGuideSpeed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mVideoView.setFilter(1);
                } else {
                    mVideoView.setFilter(0);
                }
            }
        });

        // 弹幕开关
        mSwitchCPBullet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isPortrait()) {
                        mDanmaKu.setVisibility(View.GONE);
                    } else {
                        mDanmaKu.setVisibility(View.VISIBLE);
                    }
                } else {
                    mDanmaKu.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Reads the current resource configuration, so the result follows the orientation already
     * applied, not one just requested.
     */
    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Switches to the other orientation and resizes the player, speed panel and floating overlay
     * to match. Landscape makes all three fill the parent, shows the danmaku checkbox and hides
     * the control panel. Portrait gives them the video_view_height dimension, hides danmaku and
     * shows the control panel. onConfigurationChanged applies the same sizes again once the
     * rotation has taken effect.
     */
    private void toggleOrientation() {
        ViewGroup.LayoutParams layoutParams = mVideoPlayView.getLayoutParams();
        ViewGroup.LayoutParams speedParams = mSpeedLayout.getLayoutParams();
        ViewGroup.LayoutParams floatParams = mFloat.getLayoutParams();


        if (isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayView.setLayoutParams(layoutParams);

            speedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            speedParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSpeedLayout.setLayoutParams(speedParams);

            floatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            floatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloat.setLayoutParams(floatParams);

            mSwitchCPBullet.setVisibility(View.VISIBLE);
            // In landscape, danmaku appears only if the checkbox was already checked.
            mDanmaKu.setVisibility(mSwitchCPBullet.isChecked() ? View.VISIBLE : View.GONE);
            mControlPanel.setVisibility(View.GONE);
            mOrientationButton.setImageResource(R.mipmap.nil_icon_fullscreen);
        } else {
            // Portrait is requested and kept, as after the back key, so the portrait sizes below
            // match the screen.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mVideoPlayView.setLayoutParams(layoutParams);

            speedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            speedParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mSpeedLayout.setLayoutParams(speedParams);

            floatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            floatParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mFloat.setLayoutParams(floatParams);

            mSwitchCPBullet.setVisibility(View.GONE);
            mDanmaKu.setVisibility(View.GONE);
            mControlPanel.setVisibility(View.VISIBLE);
            mOrientationButton.setImageResource(R.mipmap.nil_icon_retract);

        }
    }


    /**
     * Looks up every view, registers this activity as the click handler for the controls, and
     * decides whether the one-time hints appear.
     */
    @Override
    public void initView() {
        initImmersionBar();
        mDownload = (ImageView) findViewById(R.id.video_config_download);
        mOrientationButton = (ImageView) findViewById(R.id.orientation_iv);
        mChatRecyclerView = (RecyclerView) findViewById(R.id.chat_rv);
        mSpeedLayout = (LinearLayout) findViewById(R.id.speed_ll);

        mSWitchLockAdapter = (SwitchCompat) findViewById(R.id.video_lock_switch);
        mSWitchGuideSpeed = (SwitchCompat) findViewById(R.id.video_guide_switch);
        mSpeed1 = (TextView) findViewById(R.id.speed1_tv);
        mSpeed2 = (TextView) findViewById(R.id.speed2_tv);
        mSpeed3 = (TextView) findViewById(R.id.speed3_tv);
        mSpeed4 = (TextView) findViewById(R.id.speed4_tv);
        mCover = (ImageView) findViewById(R.id.video_cover_iv);
        mTipsLayout = findViewById(R.id.rl_tips);
        mOpenCourse = findViewById(R.id.tv_open_course);
        mTipText = (TextView) mTipsLayout.findViewById(R.id.tv_tip_description);
        mMakeLockEnd = (TextView) findViewById(R.id.lock_tv);
        mTipTitle = (TextView) findViewById(R.id.tv_tip_title);
        mPointRecyclerView = (RecyclerView) findViewById(R.id.point_rv);
        mPointRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mHintShow = (ImageView) findViewById(R.id.make_problem_show);
        mTipWxIdText = (TextView) findViewById(R.id.tv_save_wx);
        mTipImageViewClose = (ImageView) findViewById(R.id.tv_close_tips);
        mFloat = (ImageView) findViewById(R.id.adapter_back);
        mMakeProblems = (TextView) findViewById(R.id.close_make_problems_iv);
        mSwitchCPBullet = (CheckBox) findViewById(R.id.open_barrage_cb);
        mDanmaKu = (DanmakuView) findViewById(R.id.danmu_view);
        mTitle = (TextView) findViewById(R.id.video_title);
        mGuideView = findViewById(R.id.img_view);
        mGuideClose = (ImageView) findViewById(R.id.img_close);
        // Drawing cache is enabled on the danmaku view before any danmaku is added.
        mDanmaKu.enableDanmakuDrawingCache(true);
        setDanmakuCallback();
        mDownload.setOnClickListener(this);
        mOrientationButton.setOnClickListener(this);
        mSpeed1.setOnClickListener(this);
        mSpeed2.setOnClickListener(this);
        mSpeed3.setOnClickListener(this);
        mSpeed4.setOnClickListener(this);
        mHintShow.setOnClickListener(this);
        mTipWxIdText.setOnClickListener(this);
        mTipImageViewClose.setOnClickListener(this);
        mOpenCourse.setOnClickListener(this);
        mMakeProblems.setOnClickListener(this);
        mGuideView.setOnClickListener(this);
        mGuideClose.setOnClickListener(this);
        // The hint flag is stored as soon as the hint is shown, so it appears only on the first
        // launch even if the user never taps it.
        if (!PreferenceHelper.getInstance(context).open(PreferenceHelper.FILE_MAIN)
                .getBoolean(PrefKeys.MAKE_PROBLEM_HINT_SHOWN, false)) {
            PreferenceHelper.getInstance(context).open(PreferenceHelper.FILE_MAIN)
                    .putBoolean(PrefKeys.MAKE_PROBLEM_HINT_SHOWN, true);
            mHintShow.setVisibility(View.VISIBLE);
        } else {
            mHintShow.setVisibility(View.GONE);
        }
        // The guide overlay uses a separate preference file. Like the hint above, it is marked as
        // shown when it first appears, and again when it is closed.
        if (!PreferenceHelper.getInstance(activity).open(PreferenceHelper.FILE_GUIDE).getBoolean(PrefKeys.VIDEO_GUIDE_SHOWN, false)) {
            mGuideView.setVisibility(View.VISIBLE);
            mGuideClose.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.FILE_GUIDE).putBoolean(PrefKeys.VIDEO_GUIDE_SHOWN, true);
        }
    }

    /**
     * In landscape, back returns to portrait instead of leaving. onConfigurationChanged then
     * restores the portrait layout, and only a back press in portrait closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (!isPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dispatches every click registered in initView by view id. Ids that match none of the
     * branches are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_config_download) {
            ToastUtils.showMessage(context, "下载了");
            Log.i("BSYDownload", "onClick = mMediaId =" + mMediaId);
            // With no registered downloader, a new one is created unless the target file is
            // already there, in which case only a log line is written.
            if (mDownloader == null) {

                Log.i("BSYDownload", "onClick = mMediaId =开始下载");
                VideoData videoData;
                File outputFile = BSYFileUtils.getVideoFile(v.getContext(), mMediaId);
                if (outputFile.exists()) {
                    Log.i("BSYDownload", "onClick = " + "文件已经下载");
                } else {
                    // The download uses the same BSYConfig tenant, user and token that initData
                    // set for this screen, at the LHD definition.
                    videoData = new VideoData()
                            .setTenantId(BSYConfig.TENANT_ID)
                            .setUserId(BSYConfig.USER_ID)
                            .setMediaId(mMediaId)
                            .setOutputFile(outputFile)
                            .setDefinition(Definition.LHD);
                    BSYVideoDownloader mDownloader = new BSYVideoDownloader(BSYConfig.TOKEN, videoData);
                    // The downloader is registered before initDownloader runs, so that call finds
                    // it in the manager and stores it in the field, letting the next click pause
                    // or resume it.
                    BSYDownloaderManager.put(mMediaId, mDownloader);
                    mDownloader.start();
                    initDownloader();

                    LiveEventTracker.getInstance().saveDuration(mMediaId, mVideoPlayView.getDuration());


                }
            } else {
                // Status 2 pauses. Statuses 1, 3 and 5 call start again, and any other status
                // leaves the download as it is.
                int downloadStatus = mDownloader.getStatus();
                if (downloadStatus == 2) {
                    mDownloader.pause();
                } else if (downloadStatus == 1
                        || downloadStatus == 3
                        || downloadStatus == 5) {
                    mDownloader.start();
                }
            }
        } else if (id == R.id.orientation_iv) {
            toggleOrientation();
        } else if (id == R.id.speed1_tv) {
            setPlaybackSpeed(1);
        } else if (id == R.id.speed2_tv) {
            setPlaybackSpeed(2);
        } else if (id == R.id.speed3_tv) {
            setPlaybackSpeed(3);
        } else if (id == R.id.speed4_tv) {
            setPlaybackSpeed(4);
        } else if (id == R.id.make_problem_show) {
            mHintShow.setVisibility(View.GONE);
            // Tapping the hint hides it and stores the flag again, even though initView already
            // set it the first time.
            PreferenceHelper.getInstance(this.context).open(PreferenceHelper.FILE_MAIN)
                    .putBoolean(PrefKeys.MAKE_PROBLEM_HINT_SHOWN, true);
        } else if (id == R.id.tv_save_wx) {
            if (TEACHER_WECHAT != null) {
                copy(TEACHER_WECHAT);
            }
        } else if (id == R.id.tv_close_tips) {
            // Fades the tip panel out over 300 ms while it is set to GONE at once.
            AlphaAnimation dismissAnim = new AlphaAnimation(1, 0);
            dismissAnim.setDuration(300);
            mTipsLayout.setAnimation(dismissAnim);
            mTipsLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_open_course) {
            // Opens the open-course screen through BizRouter and then hides the entry so it is not
            // offered twice.
            BizRouter.getInstance().with(activity).path("appOpenCourse").build().navigate();
            mOpenCourse.setVisibility(View.GONE);

        } else if (id == R.id.close_make_problems_iv) {
            // Turning the switch off also triggers its listener, which hides the overlay and the
            // lock label.
            mSWitchLockAdapter.setChecked(false);
            mFloat.setVisibility(View.GONE);
            mMakeProblems.setVisibility(View.GONE);
        } else if (id == R.id.img_close || id == R.id.img_view) {
            mGuideView.setVisibility(View.GONE);
            mGuideClose.setVisibility(View.GONE);
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.FILE_GUIDE).putBoolean(PrefKeys.VIDEO_GUIDE_SHOWN, true);

        }
    }

    /**
     * Applies the layout for whichever orientation is now in effect after a rotation, whether it
     * came from the button, the sensor or the back key. The sizes match those in
     * toggleOrientation, and the guide view is made to fill the parent only while it is visible.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ViewGroup.LayoutParams videoParams = mVideoPlayView.getLayoutParams();
        ViewGroup.LayoutParams speedParams = mSpeedLayout.getLayoutParams();
        ViewGroup.LayoutParams floatParams = mFloat.getLayoutParams();
        ViewGroup.LayoutParams makeProblemsParams = mGuideView.getLayoutParams();
        if (isPortrait()) {
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mVideoPlayView.setLayoutParams(videoParams);

            speedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            speedParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mSpeedLayout.setLayoutParams(speedParams);

            floatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            floatParams.height = getResources().getDimensionPixelSize(R.dimen.video_view_height);
            mFloat.setLayoutParams(floatParams);

            if (mGuideView.getVisibility() == View.VISIBLE) {
                makeProblemsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                makeProblemsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mGuideView.setLayoutParams(makeProblemsParams);
            }

            mSwitchCPBullet.setVisibility(View.GONE);
            mDanmaKu.setVisibility(View.GONE);
            mControlPanel.setVisibility(View.VISIBLE);
            mOrientationButton.setImageResource(R.mipmap.nil_icon_retract);
        } else {
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoPlayView.setLayoutParams(videoParams);
            speedParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            speedParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mSpeedLayout.setLayoutParams(speedParams);

            floatParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            floatParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mFloat.setLayoutParams(floatParams);

            mSwitchCPBullet.setVisibility(View.VISIBLE);
            mDanmaKu.setVisibility(mSwitchCPBullet.isChecked() ? View.VISIBLE : View.GONE);

            if (mGuideView.getVisibility() == View.VISIBLE) {
                makeProblemsParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                makeProblemsParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mGuideView.setLayoutParams(makeProblemsParams);
            }

            mControlPanel.setVisibility(View.GONE);
            mOrientationButton.setImageResource(R.mipmap.nil_icon_fullscreen);
        }
    }

    /**
     * Reports the final position in seconds and the callback counter before releasing the player,
     * the timer, the danmaku view and the tracker. The views are still referenced after
     * super.onDestroy, so they must remain set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.i("BSY_VVVV",
                "getCurrentPosition = " + (mVideoView.getCurrentPosition()) + "=mVideoPlayView=" + mVideoPlayView.getCurrentPosition());
        // Both values are sent as strings: the position is in whole seconds and the second value
        // is the raw callback count.
        reportReplayProgress(String.valueOf(mVideoView.getCurrentPosition() / 1000),
                String.valueOf(mTimeProcess));
        mVideoPlayView.onActivityDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        mDanmaKu.release();
        BizTracker.getInstance(context).release();
    }

    /**
     * Pauses the player and stops orientation sensing while the screen is not in the foreground;
     * onResume turns both back on.
     */
    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayView.onActivityPause();
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayView.onActivityResume();
        if (mOrientationListener != null) {
            mOrientationListener.enable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mVideoPlayView.onActivityStop();
    }

    /**
     * Maps the option to a rate: 1 is 1x, 2 is 1.25x, 3 is 1.5x and 4 is 2x. For example, type 3
     * stores mSpeedType 3, highlights the third option, hides the speed panel and sets the rate to
     * 1.5. Callers in onClick only pass 1 to 4.
     */
    private void setPlaybackSpeed(int type) {
        double speed = 1;

        switch (type) {
            case 1:
                speed = 1;
                mSpeedType = 1;
                break;
            case 2:
                speed = 1.25;
                mSpeedType = 2;
                break;
            case 3:
                speed = 1.5;
                mSpeedType = 3;
                break;
            case 4:
                speed = 2;
                mSpeedType = 4;
                break;
            default:
                break;
        }
        updateSpeedUi(mSpeedType);
        mSpeedLayout.setVisibility(View.GONE);
        mVideoView.setSpeed((float) speed);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bsy_play_video;
    }

    /**
     * Reads the launch extras and prepares playback, the chat list, the key point list, danmaku,
     * the cover and the lesson status. The steps run in order: BSYConfig before initVideo,
     * initVideo before seekTo, and the views before bindListeners.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        mMediaId = intent.getStringExtra(MEDIA_ID_KEY);
        mTitleVideo = intent.getStringExtra(TITLE_KEY);
        mLocalFilePath = intent.getStringExtra(LOCAL_PATH_KEY);
        mIsLocal = intent.getBooleanExtra(IS_LOCAL_KEY, false);

        // ShareParam is optional. Without it the session, token, seek position, teacher contact
        // and classroom stay unset, the seek starts at 0, and the progress and study reports are
        // skipped.
        mShareParam = (ShareParam) getIntent().getSerializableExtra("share_param");
        mIsPublicCourse = getIntent().getStringExtra("isPublicCourse");

        mUserId = UserManager.INSTANCE.getUserId();
        mTitle.setText(mTitleVideo);
        if (mShareParam != null) {
            mSessionId = mShareParam.sessionId;
            mSessionToken = mShareParam.sessionToken;
            mSeekPosition = mShareParam.seekPosition;
            TEACHER_WECHAT = mShareParam.teacherWechat;
            mCouserId = mShareParam.classroomId;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置音频流类型
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The control panel and player are looked up here rather than in initView, and the
        // orientation code depends on both being set.
        mControlPanel = findViewById(R.id.control_panel);
        mVideoPlayView = (BSYVideoPlayView) findViewById(R.id.video_view_play);
        mVideoPlayView.setSupportOrientation(mSupportCallChangeOrientation);
        mVideoView = mVideoPlayView.getVideoView();

        // LHD is requested as the default definition, the same one the downloader uses.
        mVideoView.setDefaultDefinition(Definition.LHD);

        Log.i("BSYYYYYY",
                "mMediaId = " + mMediaId + "=mIsLocal = "
                        + mIsLocal + "=mLocalFilePath = "
                        + mLocalFilePath
                        + "=tenantId = " + BSYConfig.TENANT_ID);
        // These static config fields are overwritten before initVideo below reads them. They stay
        // changed for the rest of the process, including the downloader's VideoData. Online, they
        // are the BSY session and its token that the screen is given, and the signed-in user.
        if (mIsLocal) {
            BSYConfig.TENANT_ID = "123456765432156";
            BSYConfig.USER_ID = "1234565412345";
            BSYConfig.TOKEN = "1234565432345";
        } else {
            BSYConfig.TENANT_ID = mSessionId;
            BSYConfig.USER_ID = mUserId;
            BSYConfig.TOKEN = mSessionToken;
        }

        // 视频内容初始化
        mVideoPlayView.initVideo(mTitleVideo, mMediaId, mIsLocal, mLocalFilePath);

        // 设置播放起始位置
        mVideoView.seekTo(mSeekPosition * 1000);

        mChatRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty; onPlayPositionChanged appends messages to it as playback moves
        // on.
        mChatVideoAdapter = new BSYChatVideoAdapter(null);
        mChatRecyclerView.setAdapter(mChatVideoAdapter);
        mChatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the user is scrolling back toward older messages. Removing
                // the pending task before posting a new one restarts the 3-second wait on every
                // upward scroll.
                if (dy < 0) {
                    mAutoScroll = false;
                    recyclerView.removeCallbacks(autoScrollResetTask);
                    recyclerView.postDelayed(autoScrollResetTask, 3000);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the list cannot scroll further down, the user is at the newest message, so
                // auto-scroll comes back at once and the delayed reset is cancelled.
                if (!recyclerView.canScrollVertically(1)) {
                    mAutoScroll = true;
                    recyclerView.removeCallbacks(autoScrollResetTask);
                }
            }
        });

        mPointAdapter = new VodPointAdapter(null);
        mPointRecyclerView.setAdapter(mPointAdapter);
        // The key point list is given an empty list, so it shows no points until data is added
        // elsewhere.
        ArrayList<PointBean.DataBean.ListsBean> mData = new ArrayList<>();
        mPointAdapter.setNewData(mData);
        mPointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mPointAdapter == null) {
                    return;
                }
                PointBean.DataBean.ListsBean data = mPointAdapter.getData().get(position);
                // Only points whose active status is 2 seek. The point time is in seconds, so 65
                // seeks to 65000 ms; other points ignore the tap.
                if (data.getActiveStatus() == 2) {
                    int time = (int) data.getTime();
                    mVideoView.seekTo(time * 1000);
                }
            }
        });

        // The danmaku view is prepared with the empty parser and a fresh context; addDanmaku later
        // builds items from this same context.
        mDanmaKuContext = DanmakuContext.create();
        mDanmaKu.prepare(mDanmakuParser, mDanmaKuContext);

        if (!mIsLocal) {
            // Only online playback gets a fetcher. mSessionId must be a decimal number string
            // here, or Long.valueOf throws.
            mChatMessageFetcher = new ChatMessageFetcher(mSessionToken, Long.valueOf(mSessionId));
        }
        mVideoPlayView.setOnPositionChangedListener(position -> {
            onPlayPositionChanged(position);
        });

        bindListeners();
        // Posts an event with code 99 on the default EventBus for other subscribers; nothing in
        // this class listens for it.
        EventBus.getDefault().post(new EventMessage(99));
        // Ticks every second without acting, and on finish hides the cover for public courses if
        // the player is visible.
        countDownTimer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if ("1".equals(mIsPublicCourse)) {
                    if (mVideoPlayView.getVisibility() == View.VISIBLE) {
                        mCover.setVisibility(View.GONE);
                    }
                }
            }
        };

        // Public courses, marked by the string "1", show the stored course cover and start the
        // hide timer. A tap on the cover hides it and starts the timer again.
        if ("1".equals(mIsPublicCourse)) {
            mTipsLayout.setVisibility(View.GONE);
            mCover.setVisibility(View.VISIBLE);
            String mClassroomTitle = PreferenceHelper.getInstance(context).open(PreferenceHelper.FILE_MAIN)
                    .getString(PrefKeys.COURSE_COVER, "");
            ImageLoader.load(context, R.drawable.bg_course_item_cover_corner, mClassroomTitle, mCover);
            mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoPlayView.getVisibility() == View.VISIBLE) {
                        mCover.setVisibility(View.INVISIBLE);
                    }
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                }
            });
            if (countDownTimer != null) {
                countDownTimer.start();
            }
        } else {
            mCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mVideoPlayView.getVisibility() == View.VISIBLE) {
                        mCover.setVisibility(View.INVISIBLE);
                    }
                }
            });
            // For other courses the cover and the contact tip appear only when a teacher contact
            // was provided. The tip fades in over 2 seconds.
            if (!TextUtils.isEmpty(TEACHER_WECHAT)) {
                mCover.setVisibility(View.VISIBLE);
                mCover.setImageResource(R.mipmap.video_cover);
                mTipsLayout.setVisibility(View.VISIBLE);
                AlphaAnimation showAnim = new AlphaAnimation(0, 1);
                showAnim.setDuration(2000);
                mTipsLayout.setAnimation(showAnim);
                mTipText.setText(new StringBuffer("学习遇到难点，加老师微信求助吧～ ")
                        .append("老师微号 ：").append(TEACHER_WECHAT));
                Log.i("TTTTTTT", mTipText.getText().toString() + "--------");
            }
        }


        // The guide switch and lock label are shown only after the lesson status request succeeds;
        // without course and lesson ids they stay hidden.
        if (mShareParam == null || mShareParam.courseId == null || mShareParam.lessonId == null) {
            mSWitchGuideSpeed.setVisibility(View.GONE);
            mMakeLockEnd.setVisibility(View.GONE);
        } else {
            loadLessonStatus(mShareParam.courseId, mShareParam.lessonId);
        }

    }

    /**
     * Resets the status bar styling and enables keyboard handling for this activity through
     * ImmersionBar.
     */
    private void initImmersionBar() {
        ImmersionBar.with(activity)
                .reset()
                .keyboardEnable(true)
                .init();
    }


    /**
     * Handles each position update from the player. The counter rises on every call, even for
     * local files or when no chat arrives. The position is in milliseconds and is passed to the
     * fetcher in whole seconds, so 61500 asks for second 61.
     */
    private void onPlayPositionChanged(int position) {
        mTimeProcess += 1;
        if (mIsLocal) {
            return;
        }
        if (mChatMessageFetcher == null) {
            return;
        }
        mChatMessageFetcher.fetch(position / 1000, mChatMessages);
        if (mChatMessages.isEmpty()) {
            return;
        }
        // New messages always go into the chat list. In landscape each one also becomes a danmaku,
        // built from the text of the first part of its message body.
        mChatVideoAdapter.addData(mChatMessages);
        if (!isPortrait()) {
            for (BSYChatBean message : mChatMessages) {
                addDanmaku(message.getMsgBody().get(0).getMsgContent().getText(), false);
            }
        }

        // Scrolls to the last item, whose index is the item count minus one, only while the user
        // has not scrolled up.
        if (mAutoScroll) {
            mChatRecyclerView.scrollToPosition(mChatVideoAdapter.getItemCount() - 1);
        }
    }

    /**
     * Highlights the chosen speed option in blue and resets the other three to white, and updates
     * the speed label only when mSpeed has been set. Any value other than 2, 3 or 4 is shown as
     * 1.0x.
     */
    private void updateSpeedUi(int speedType) {
        switch (speedType) {
            case 2:
                //设置倍数播放
                if (mSpeed != null)
                    mSpeed.setText("1.25x");
                mSpeed1.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed2.setTextColor(getResources().getColor(R.color.color_3388f7));
                mSpeed3.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed4.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 3:
                //设置倍数播放
                if (mSpeed != null)
                    mSpeed.setText("1.5x");
                mSpeed1.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed2.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed3.setTextColor(getResources().getColor(R.color.color_3388f7));
                mSpeed4.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
            case 4:
                //设置倍数播放
                if (mSpeed != null)
                    mSpeed.setText("2.0x");
                mSpeed1.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed2.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed3.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed4.setTextColor(getResources().getColor(R.color.color_3388f7));
                break;
            default:
                //设置倍数播放
                if (mSpeed != null)
                    mSpeed.setText("1.0x");
                mSpeed1.setTextColor(getResources().getColor(R.color.color_3388f7));
                mSpeed2.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed3.setTextColor(getResources().getColor(R.color.color_ffffff));
                mSpeed4.setTextColor(getResources().getColor(R.color.color_ffffff));
                break;
        }

    }

    /**
     * Sends the last position and the watch counter to the server, signed with a hash, and returns
     * early without course and lesson ids. The response is only logged, and a body that is not
     * JSON shows a failure toast.
     */
    private void reportReplayProgress(String playPosition, String replayLength) {
        if (mShareParam == null || mShareParam.courseId == null || mShareParam.lessonId == null) {
            return;
        }
        // The signed string lists the parameters in alphabetical key order, the same values that
        // go in the map below.
        String token = String.format("classroomId=%s&clientWatchLength=%s&lastPlayPostion=%s&lessonId=%s&type=%s", mShareParam.classroomId,
                replayLength + "",
                playPosition,
                mShareParam.lessonId, "replay");
        Map<String, String> params = new HashMap<>();
        params.put("classroomId", mShareParam.classroomId);
        params.put("lessonId", mShareParam.lessonId);
        params.put("type", "replay");
        params.put("lastPlayPostion", playPosition);
        params.put("clientWatchLength", replayLength);
        // The token is the hash of the query string above with a fixed suffix appended, so any
        // change to the parameter values or their order changes the signature.
        params.put("token", HashUtil.hash(token + "YOUR_SIGN_SALT"));

        ApiClient.getInstance().createService(ApiService.class)
                .reportReplayProgress(params)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<String>() {
                    @Override
                    public void accept(String json) throws Exception {
                        if (json == null) {
                            return;
                        }
                        Log.i("ReportProgress", "json = " + json);
                    }
                })
                .subscribe(new BaseSubscribe<String>() {
                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onSuccess(String result) {
                        try {
                            Log.d("ReportProgress", "result = " + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("code")) {
                                int codeError = jsonObject.getInt("code");
                                Log.i("ReportProgress", "codeError = " + codeError);
                            }
                        } catch (JSONException e) {
                            ToastUtils.showToast(context, "失败");
                            Log.d("ReportProgress", e.getMessage() + "");
                        }
                    }
                });


    }

    /**
     * Creates a right-to-left scrolling danmaku with white 20sp text, 5 px padding and a start
     * time equal to the view's current time, so it appears at once. Passing true also draws a
     * green border; the caller in this class passes false. When the factory returns null, nothing
     * is added.
     */
    private void addDanmaku(String msg, boolean time_value) {
        BaseDanmaku danmaku = mDanmaKuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = msg;
        danmaku.padding = 5;
        danmaku.textSize = DensityUtils.sp2px(activity, 20.0F);
        danmaku.textColor = getResources().getColor(R.color.white);
        danmaku.setTime(mDanmaKu.getCurrentTime());
        if (time_value) {
            danmaku.borderColor = Color.GREEN;
        }
        mDanmaKu.addDanmaku(danmaku);
    }

    // 查询课时学习状态
    private void loadLessonStatus(String courseId, String lessonId) {
        ApiClient.getInstance()
                .createService(ApiService.class)
                .getLessonStatus(courseId, lessonId)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, StatusBean>() {
                    @Override
                    public StatusBean apply(Throwable throwable) throws Exception {
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<StatusBean>() {
                    @Override
                    public void accept(StatusBean lessonItem) throws Exception {
                        // Every emitted status first hides both controls, and onSuccess then shows
                        // them again. An error leaves them hidden, since onFailure does nothing.
                        mSWitchGuideSpeed.setVisibility(View.GONE);
                        mMakeLockEnd.setVisibility(View.GONE);
                    }
                })
                .subscribe(new BaseSubscribe<StatusBean>() {
                    @Override
                    protected void onSuccess(StatusBean lessonStatusResult) {
                        mSWitchGuideSpeed.setVisibility(View.VISIBLE);
                        mMakeLockEnd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });

    }

    /**
     * Posts teacher and lesson scores with a comment for the current lesson. mShareParam must be
     * non-null, because its course and lesson ids are read without a check.
     */
    private void submitEvaluation(String teacherScore, String lessonScore, String content) {
        HashMap<String, String> params = new HashMap<>();
        params.put("teacher_score", teacherScore);
        params.put("lesson_score", lessonScore);
        params.put("course_id", mShareParam.courseId);
        params.put("lesson_id", mShareParam.lessonId);
        params.put("content", content);

        ApiClient.getInstance()
                .createService(ApiService.class)
                .submitEvaluation(params)
                .subscribeOn(Schedulers.io())
                .onErrorReturn(new Function<Throwable, BaseEntity>() {
                    @Override
                    public BaseEntity apply(Throwable throwable) throws Exception {
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity commonBean) throws Exception {
                        if (commonBean == null) {
                            return;
                        }
                        // A code of 0 shows the success message, and any other code shows the
                        // empty-content message.
                        if (commonBean.getCode() == 0) {
                            ToastUtils.showMessage(activity, "提交成功");
                        } else {
                            ToastUtils.showMessage(activity, "内容不能为空");
                        }
                    }
                })
                .subscribe(new BaseSubscribe<BaseEntity>() {
                    @Override
                    protected void onSuccess(BaseEntity commonBean) {
                        if (commonBean == null) {
                            return;
                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        // A failed request shows the error message supplied by BaseSubscribe.
                        ToastUtils.showToast(activity, errorMsg);
                    }
                });

    }

}
