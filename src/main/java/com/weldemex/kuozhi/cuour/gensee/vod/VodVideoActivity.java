/*
 * Plays a Gensee recorded lesson, either straight from a local file or by first resolving a play
 * parameter into a vod id through a VodSite2, and shows the video and the lesson's document in a
 * big and a small window that can be swapped. Player callbacks become Messages on handler, whose
 * handleMessage moves the seek bar, time labels and play button; chat callbacks feed a list and,
 * in full screen, danmaku. Drags on the big window set brightness, volume and position. Downloads
 * go through a second VodSite2 and VodDownloadManager, and on destroy the watch position and
 * length are reported to the server or, offline for local files, cached in Realm.
 */
package com.weldemex.kuozhi.cuour.gensee.vod;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import event.EventMessage;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import com.weldemex.commonlib.util.AppConfig;
import app.util.DensityUtils;
import app.util.ImageLoader;
import com.weldemex.commonlib.util.Md5Utils;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.view.dialog.ConfirmDialog;
import ui.loading.LoadingDialog;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.data.local.bean.DownloadCacheBean;
import com.weldemex.kuozhi.cuour.db.realm.AppSession;
import com.weldemex.kuozhi.cuour.gensee.adapter.ChatAdapter;
import com.weldemex.kuozhi.cuour.gensee.entity.ShareParam;
import com.weldemex.kuozhi.cuour.gensee.gesture.GestureTouchListener;
import com.weldemex.kuozhi.cuour.gensee.site.VodSite2;
import com.weldemex.kuozhi.cuour.gensee.view.GenseeTopFragment;
import com.weldemex.kuozhi.cuour.gensee.view.ScrollWindowFrameLayout;
import com.weldemex.kuozhi.cuour.gensee.view.helper.BrightnessHelper;
import com.weldemex.kuozhi.cuour.gensee.view.listener.GenseePlayerListener;
import com.weldemex.kuozhi.cuour.gensee.vod.adapter.VodPointAdapter;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;
import com.weldemex.kuozhi.cuour.gensee.vod.manager.GenseeVodManager;
import com.weldemex.kuozhi.cuour.gensee.vod.manager.VodDownloadManager;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;
import com.weldemex.kuozhi.cuour.util.NotificationDownUtil;
import com.weldemex.kuozhi.cuour.util.ShareUtils;
import com.weldemex.kuozhi.cuour.util.biz.AppActionBuilder;
import com.weldemex.kuozhi.cuour.util.biz.LearnRecorder;
import com.weldemex.videoplayer.view.ChangeBarView;
import com.weldemex.videoplayer.view.SeekChangeBarView;
import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.download.VodDownLoadEntity;
import com.gensee.download.VodDownLoader;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import io.realm.Realm;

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

/**
 * Holds the state shared by the view setup, the player and download callbacks and the gesture
 * callbacks. initData relies on initView having run first, because it hands the videoView and
 * docView built there to the new VODPlayer and uses many of the views found there.
 */
@Route(path = "/weldemex/gensee/vod")
public class VodVideoActivity extends BaseToolbarActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GenseePlayerListener, VodDownLoader.OnDownloadListener, VODPlayer.OnVodPlayListener {
    public static final String TAG = "VodVideoActivity";
    private static final int REQUEST_NONE = 0;
    private static final int RESULT_NONE = 0;
    /**
     * Values for Message.what on handler; each player callback below sends one of these so that
     * its view updates run on the handler's thread rather than in the callback itself.
     */
    interface PlayerMessage {
        int ON_INIT = 1;
        int ON_STOP = 2;
        int ON_POSITION = 3;
        int ON_VIDEO_SIZE = 4;
        int ON_PAGE_SIZE = 5;
        int ON_SEEK = 6;
        int ON_AUDIO_LEVEL = 7;
        int ON_ERROR = 8;
        int ON_PAUSE = 9;
        int ON_RESUME = 10;
    }


    /**
     * 视频时长参数
     */
    private static final String DURATION_EXTRA = "DURATION";


    //手势提示（新手引导）
    private View gestureView;
    //手势提示图片（新手引导）
    private ImageView gestureImage;
    //直播名称
    private TextView liveNameText;
    //关闭微信提示
    private ImageView closeTipBtn;
    //复制微信
    private TextView copyWechatText;
    //返回
    private ImageView backBtn;
    //课程分享
    private ImageView shareBtn;
    //课程下载
    private ImageView downloadBtn;
    //切换倍数
    private TextView speedText;
    //倍速选项
    private TextView speed100Text;
    private TextView speed125Text;
    private TextView speed150Text;
    private TextView speed200Text;
    //切换文档/视频
    private SwitchCompat docModeSwitch;
    //显示知识点
    private SwitchCompat chatSwitch;
    //聊天
    private RecyclerView chatRecycler;
    //文档模式背景图
    private ImageView bgImage;
    private TextView bgText;
    //知识点
    private VodPointAdapter pointAdapter;
    // 学习人数
    private TextView learnerCountText;
    // 引导层
    private LinearLayout guideLayout;
    //打开弹幕
    private CheckBox danmuCheckBox;
    //知识点 标题
    private TextView pointTitleText;
    /**
     * True while the video sits in bigLayout and the document in littleLayout; both the swap
     * gesture and the swap button read it to decide which way to re-add the two views, then flip
     * it.
     */
    private boolean isVideoSwapped;
    /**
     * Set by toggleFullScreen and by onConfigurationChanged; back handling and the sending of chat
     * as danmaku both depend on it.
     */
    private boolean isFullScreen;
    //分享
    private Map<String, String> shareParams;
    // 加载框
    private LoadingDialog loadingDialog;
    //分享对话框
    private ShareDialog shareDialog;
    //控制栏
    private View titleBar;
    private View controllerBar;
    //弹幕
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    private PopupWindow popupWindow;
    //点播播放器
    private VODPlayer player;
    private CountDownTimer guideTimer;
    private String title;
    private String publicCourseType;
    private AudioManager audioManager;
    private int maxVolume = 0;
    /**
     * Brightness on a 0..1 scale captured at each gesture down; the brightness gesture adds the
     * finger's travel to this start value rather than to the live window value.
     */
    private float brightnessStart = 1;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private RecyclerView pointRecycler;

    //提示微信
    private View newsTip;
    private ImageView newsIcon;
    private TextView wechatTipText;
    private View wechatTip;

    private String localPath;
    private LinearLayout emojiLayout;

    private InitParam playParam;
    private ShareParam sharePlayParam;
    //下载
    private VodSite2 downloadSite;
    //在线观看
    private VodSite2 playSite;
    /**
     * Last position in milliseconds reported by onPosition; used as the seek target on init when
     * no start position was given, and reported on destroy in seconds.
     */
    private int savedPosition = 0;
    /**
     * True from the moment the user grabs the seek bar until the next seek message, so position
     * updates do not move the thumb under the finger.
     */
    private boolean isTrackingTouch = false;
    private Handler downloadHandler;
    // 播放状态 0->播放中；1->已暂停
    private int playState = 0;
    //是否已经下载  没下载为false ，
    private boolean isDownloaded = false;
    // 当前播放速度 1->1倍速；2->1.25倍速；3->1.5倍速；4->2.0倍速
    private int speedIndex = 1;
    /**
     * Incremented once for every position or seek message that reaches updateProgress, and
     * reported on destroy as the client watch length.
     */
    private int watchedSeconds = 0;
    private String vodId;
    /**
     * Resume point in seconds from ShareParam.lastPosition; zero or less means none, and onDestroy
     * falls back to it when less than one second of position was recorded.
     */
    private int startPosition;
    /**
     * True while the title and controller bars are hidden; taps pass it to toggleControls so each
     * tap flips the bars.
     */
    private boolean controlsHidden = false;
    /**
     * Taken from the isLocal extra; decides between playing localPath directly and resolving
     * playParam online, and how progress is saved on destroy.
     */
    private boolean isLocalPlayback = false;
    private String courseId;
    private String lessonId;
    private String classroomId;
    private ChatAdapter chatAdapter;
    /**
     * Every chat message received, unfiltered, appended in onChat regardless of filterOwnChat.
     */
    private List<ChatMsg> chatMessages = new ArrayList<>();
    private String vodIdExtra;
    //是否只显示当前用户的聊天
    private boolean filterOwnChat = false;
    /**
     * Delay in milliseconds, ten seconds, after which guideTimer reveals the news tip for public
     * courses.
     */
    private int autoHideDelay = 1000 * 10;
    /**
     * 分享参数是否已初始化
     */
    private boolean shareParamsLoaded = false;

    // 默认播放类型
    private ServiceType serviceType = ServiceType.WEBCAST;

    /**
     * Set when ON_INIT is handled; the download button refuses to start before then.
     */
    private boolean isPlayerReady = false;
    /**
     * Mirrors docModeSwitch; while true the swap and full-screen buttons return without doing
     * anything.
     */
    private boolean isDocModeOn = false;
    @Override
    public void onBroadCastMsg(List<BroadCastMsg> list) {

    }

    /**
     * Builds the two Gensee render views in code and adds them to the big and small containers by
     * hand, then binds every layout view, wires click and switch listeners and sets up the chat
     * and knowledge point adapters.
     */
    @Override
    protected void initView() {
        // Keeps the screen on for as long as this window is showing, so playback is not cut by the
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //播放容器
        videoView = new GSVideoView(this);
        //文档容器
        docView = new GSDocViewGx(this);
        settingLayout = findViewById(R.id.ll_setting);
        littleLayout = findViewById(R.id.fl_little_layout);

        bigLayout = findViewById(R.id.fl_big_layout);

        nowTimeText = findViewById(R.id.tv_now_time);
        totalTimeText = findViewById(R.id.tv_total_time);
        changeVideoBtn = findViewById(R.id.iv_change_video);
        fullScreenBtn = findViewById(R.id.iv_full_screen);
        progressBar = findViewById(R.id.sb_controller_progress);
        playBtn = findViewById(R.id.iv_controller_play);
        chatRecycler = findViewById(R.id.recycler);
        //返回
        backBtn = findViewById(R.id.iv_back);
        shareBtn = findViewById(R.id.iv_share);
        downloadBtn = findViewById(R.id.iv_download);
        //倍速
        speedText = findViewById(R.id.tv_speed);

        danmuCheckBox = findViewById(R.id.cb_danmu);
        //切换文档
        docModeSwitch = findViewById(R.id.cb_video);
        //切换知识点
        chatSwitch = findViewById(R.id.cb_chat);
        //倍速面板
        speedPanel = findViewById(R.id.ll_speed);
        //x1.0
        speed100Text = findViewById(R.id.tv_speed_100);
        //1.25
        speed125Text = findViewById(R.id.tv_speed_125);
        //1.5
        speed150Text = findViewById(R.id.tv_speed_150);
        //2.0
        speed200Text = findViewById(R.id.tv_speed_200);

        bgImage = findViewById(R.id.iv_bg);
        bgText = findViewById(R.id.tv_bg);

        liveNameText = findViewById(R.id.tv_live_name);

        pointTitleText = findViewById(R.id.tv);
        learnerCountText = findViewById(R.id.tv2);

        // 引导层
        guideLayout = findViewById(R.id.ll_guide);

        seekChangeBar = findViewById(R.id.seek_controller_speed);
        changeBar = findViewById(R.id.seek_change_view);
        gestureView = findViewById(R.id.view_gesture);
        gestureImage = findViewById(R.id.img_gesture);

        newsIcon = findViewById(R.id.iv_news_icon);
        wechatTip = findViewById(R.id.popup_tip_wechat);
        newsTip = findViewById(R.id.popup_tip_news);
        //复制
        copyWechatText = findViewById(R.id.tv_control_c);
        //关闭
        closeTipBtn = findViewById(R.id.iv_close);
        wechatTipText = wechatTip.findViewById(R.id.tv_content);
        //知识点

        pointRecycler = findViewById(R.id.recycler_point);
        // Knowledge points scroll in a single horizontal row.
        pointRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        guideImage = findViewById(R.id.iv_guide);

        titleBar = findViewById(R.id.gs_vod_title);
        controllerBar = findViewById(R.id.gs_vod_controller);
        emojiLayout = findViewById(R.id.ll_emoji);

        //弹幕
        danmakuView = findViewById(R.id.danmuView);
        danmakuView.enableDanmakuDrawingCache(true);
        // Only installs the draw callback; the view is prepared later in initData, and the
        // callback's prepared hook starts it.
        initDanmaku();


        bigLayout.setOnClickListener(this);
        changeVideoBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        playBtn.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        bgText.setOnClickListener(this);
        downloadBtn.setOnClickListener(this);
        speedText.setOnClickListener(this);
        speed100Text.setOnClickListener(this);
        speed125Text.setOnClickListener(this);
        speed150Text.setOnClickListener(this);
        speed200Text.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        gestureView.setOnClickListener(this);
        gestureImage.setOnClickListener(this);
        copyWechatText.setOnClickListener(this);
        closeTipBtn.setOnClickListener(this);
        newsTip.setOnClickListener(this);
        guideImage.setOnClickListener(this);

        //初始化所有checkbox 事件监听
        initCheckListeners();
        // Both adapters start empty; chat arrives through onChat and knowledge points through
        // loadPoints.
        chatRecycler.setLayoutManager(new LinearLayoutManager(appContext));
        chatAdapter = new ChatAdapter(null);
        chatRecycler.setAdapter(chatAdapter);
        pointAdapter = new VodPointAdapter(null);
        pointRecycler.setAdapter(pointAdapter);
        ArrayList<PointBean.DataBean.ListsBean> listsBeen = new ArrayList<>();
        pointAdapter.setNewData(listsBeen);

        // Marks only the tapped point as selected and redraws the row, then seeks to that point's
        // start time.
        pointAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<PointBean.DataBean.ListsBean> listsBeans = (ArrayList<PointBean.DataBean.ListsBean>) adapter.getData();
                for (int i = 0; i < listsBeans.size(); i++) {
                    PointBean.DataBean.ListsBean listsBean = listsBeans.get(i);
                    if (i == position) {
                        listsBean.setSelect(true);
                    } else {
                        listsBean.setSelect(false);
                    }
                }
                pointAdapter.notifyDataSetChanged();
                PointBean.DataBean.ListsBean listsBean = listsBeans.get(position);
                String startTime = listsBean.getStartTime();
                // A point with no start time is selectable but causes no seek.
                if (TextUtils.isEmpty(startTime)) {
                    return;
                }
                // startTime is in seconds, so "90" becomes 90000 ms; a value at or past the seek
                // bar maximum, which after ON_INIT is the duration in ms, is ignored.
                int startPosition1 = Integer.valueOf(startTime) * 1000;
                if (startPosition1 >= progressBar.getMax()) {
                    return;
                }
                player.seekTo(startPosition1);
            }
        });
        // Clicks on the small window arrive as an int code from ScrollWindowFrameLayout and are
        // handed to animateSettingPanel.
        littleLayout.setOnClickListener((ScrollWindowFrameLayout.OnWindowClickListener) i -> animateSettingPanel(i));
        // 交换大小窗口中的视频和文档
        littleLayout.setOnTouchListener(new GestureTouchListener(new GestureTouchListener.GestureCallback() {
            @Override
            public void onSwitchWindow() {
                // Both containers are emptied before re-adding, because a view can have only one
                // parent; the view moving into the small window gets setZOrderMediaOverlay(true)
                // and the other false, so the small one is layered on top.
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!isVideoSwapped) {
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    isVideoSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    isVideoSwapped = false;
                }
            }
        }));
        // 是否显示过手势引导，没有就显示
        if (!ParamsBuilder.getInstance(context).withFile(ParamsBuilder.APP_PREFS).getBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, false)) {
            gestureView.setVisibility(View.VISIBLE);
            gestureImage.setVisibility(View.VISIBLE);
            ParamsBuilder.getInstance(context).withFile(ParamsBuilder.APP_PREFS).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        }
        if (!ParamsBuilder.getInstance(appContext).withFile(ParamsBuilder.USER_PREFS).getBoolean(PrefKeys.VOD_GUIDE_SHOWN, false)) {
            ParamsBuilder.getInstance(appContext).withFile(ParamsBuilder.USER_PREFS).putBoolean(PrefKeys.VOD_GUIDE_SHOWN, true);
            guideImage.setVisibility(View.VISIBLE);
        } else {
            guideImage.setVisibility(View.GONE);
        }

        // Starting layout is document in the big window and video in the small one, matching
        // isVideoSwapped's initial false so the swap code alternates correctly.
        videoView.renderDefault();
        videoView.setZOrderMediaOverlay(true);
        bigLayout.addView(docView);
        littleLayout.addView(videoView);

    }

    /**
     * Codes 1 and 3 slide the setting panel 400 px to the right over 500 ms, codes 2 and 4 slide
     * it back to 0, code 5 shows a toast, and any other code does nothing.
     */
    private void animateSettingPanel(int i) {
        switch (i) {
            case 1:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 0, 400).setDuration(500).start();
                break;
            case 2:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 400, 0).setDuration(500).start();
                break;
            case 3:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 0, 400).setDuration(500).start();
                break;
            case 4:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 400, 0).setDuration(500).start();
                break;
            case 5:
                ToastUtils.show(context, "双击");
                break;
            default:
                break;
        }

    }

    /**
     * Marks this lesson as downloaded if the download manager already lists an entry whose id
     * equals vodId; it is called from playSite after vodId is assigned. A null list leaves
     * isDownloaded unchanged.
     */
    private void checkDownloadState() {
        final List<VodDownLoadEntity> allDownLoadInfo = VodDownloadManager.getInstance().getDownloadList();
        if (allDownLoadInfo == null) {
            return;
        }
        for (VodDownLoadEntity downLoadInfo : allDownLoadInfo) {
            if (vodId.equals(downLoadInfo.getDownLoadId())) {
                isDownloaded = true;
                break;
            }
        }
        // 非UI线程直接跳出
        if (Looper.getMainLooper().getThread().getId()
                != Thread.currentThread().getId()) {
            return;
        }
    }

    /**
     * Only prepared does work: it starts the danmaku view once prepare has finished, so danmaku
     * added before then are not drawn by a stopped view.
     */
    private void initDanmaku() {
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void prepared() {
                danmakuView.start();
            }
        });
    }

    //设置各开关的监听
    private void initCheckListeners() {
        // Turning the point switch on still keeps the row hidden while the adapter is empty, which
        // is why loadPoints fills the adapter before checking the switch.
        chatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (pointAdapter.getData().size() == 0) {
                        pointRecycler.setVisibility(View.GONE);
                    } else {
                        pointRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    pointRecycler.setVisibility(View.GONE);
                }
            }
        });
        // Doc mode covers the player with the background image and text and hides the small
        // window; isDocModeOn then blocks swapping and full screen.
        docModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    bgImage.setVisibility(View.VISIBLE);
                    bgText.setVisibility(View.VISIBLE);
                    littleLayout.setVisibility(View.GONE);
                    isDocModeOn = true;
                } else {
                    bgImage.setVisibility(View.GONE);
                    bgText.setVisibility(View.GONE);
                    littleLayout.setVisibility(View.VISIBLE);
                    isDocModeOn = false;
                }
            }
        });
        // Only changes visibility; danmaku keep being added while hidden if the activity is in
        // full screen.
        danmuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    danmakuView.setVisibility(View.VISIBLE); // 弹幕显示
                } else {
                    danmakuView.setVisibility(View.GONE); // 弹幕不显示
                }
            }
        });
    }

    /**
     * Reads the launch extras, creates the player and starts playback, then sets up course-type
     * buttons, gestures, the help tips and the knowledge points. It returns early, skipping
     * loadPoints, when a non-public course has neither a wechat account nor a classroom id, and
     * before loadPoints when no course and lesson id came with the share parameter.
     */
    @Override
    protected void initData() {
        playParam = (InitParam) getIntent().getSerializableExtra("play_param");
        isLocalPlayback = getIntent().getBooleanExtra("isLocal", false);
        sharePlayParam = (ShareParam) getIntent().getSerializableExtra("share_param");
        // The share parameter supplies ids, the resume position in seconds, the teacher's account,
        // the user id used for chat and the learner count.
        if (sharePlayParam != null) {
            lessonId = sharePlayParam.lessonId;
            classroomId = sharePlayParam.classroomId;
            //起始位置
            startPosition = sharePlayParam.lastPosition;
            wechatAccount = sharePlayParam.wechatAccount;
            currentUserId = sharePlayParam.userId;
            if (sharePlayParam.studentCount != null) {
                SpannableString spannableString = new SpannableString("共" + sharePlayParam.studentCount + "人已学习");
                // The colour span covers just the count: for "128" the text is 共128人已学习 and the
                // span runs from index 1 to 4.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF8800)), 1, sharePlayParam.studentCount.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                learnerCountText.setText(spannableString);
            }
        }
        if (isLocalPlayback) {
            classroomId = getIntent().getStringExtra("classroomId");
            lessonId = getIntent().getStringExtra("lessonId");
            courseId = getIntent().getStringExtra("courseId");
        }
        localPath = getIntent().getStringExtra("localPath");
        vodIdExtra = getIntent().getStringExtra("vodId");
        title = getIntent().getStringExtra("title");
        // These reads come after the share-param and local blocks, so courseId and lessonId from
        // the intent replace any values set above, becoming null when the extras are absent.
        courseId = getIntent().getStringExtra("courseId");
        lessonId = getIntent().getStringExtra("lessonId");
        title = getIntent().getStringExtra("title");
        publicCourseType = getIntent().getStringExtra("isPublicCourse");
        liveNameText.setText(title);
        initDownloadHandler();
        initVodSites();
        // The player needs both render views attached before any play call, so these two setters
        // come first.
        player = new VODPlayer();
        //渲染view跟文档view
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);
        GenseeConfig.isNeedChatMsg = true;
        fragmentManager = getSupportFragmentManager();
        //本地观看
        if (isLocalPlayback) {
            // A local file is played straight away and the download button hidden; online,
            // requestVodObject resolves playParam first and playSite's onVodObject starts playback
            // once the vod id is known.
            player.play(localPath, this, "", false);
            downloadBtn.setVisibility(View.GONE);
        } else {//在线观看
            playSite.requestVodObject(playParam);
        }
        // Starts the four-second auto-hide of the title and controller bars.
        titleHideTimer.start();
        //弹幕
        danmakuContext = DanmakuContext.create();
        //准备弹幕
        danmakuView.prepare(danmakuParserFactory, danmakuContext);

        // Type "1" enables sharing and hides download, and only here are loadingDialog and
        // shareDialog created, which showShare needs; "2" shows download only; "3" shows neither;
        // any other value leaves the buttons as laid out.
        switch (publicCourseType) {
            case "1":
                loadingDialog = LoadingDialog.create(context);
                shareDialog = new ShareDialog(context).setListener(shareListener);
                shareBtn.setVisibility(View.VISIBLE);
                downloadBtn.setVisibility(View.GONE);
                break;
            case "2":
                shareBtn.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.VISIBLE);
                break;
            case "3":
                shareBtn.setVisibility(View.GONE);
                downloadBtn.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        //点播页面手势调节
        bigLayout.setGenseePlayerListener(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // 获取最大的音量值
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 亮度初始化
        brightnessHelper = new BrightnessHelper(this);
        // 界面管理者和参数
        window = getWindow();
        windowParams = window.getAttributes();
        // screenBrightness may be -1, meaning the window follows the system setting; onGestureDown
        // turns that case into the system value over 255 before using it.
        brightnessStart = windowParams.screenBrightness;

        // Fires once after autoHideDelay to reveal the news tip; ticks are ignored.
        guideTimer = new CountDownTimer(autoHideDelay, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                newsTip.setVisibility(View.VISIBLE);
                if (guideTimer != null) {
                    guideTimer.cancel();
                }
            }
        };
        // Public courses show the user's avatar as the icon, which opens the open-course page and
        // closes the news tip, and start the timer that reveals the tip later; the wechat tip is
        // hidden.
        if ("1".equals(publicCourseType)) {
            wechatTip.setVisibility(View.GONE);
            newsIcon.setVisibility(View.VISIBLE);
            String userImg = ParamsBuilder.getInstance(appContext).withFile(ParamsBuilder.USER_PREFS).getString(PrefKeys.USER_AVATAR, "");
            ImageLoader.load(appContext, R.drawable.icon_mine_def_avatar, userImg, newsIcon);
            newsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppActionBuilder.getInstance().with(context)
                            .setType("appOpenCourse")
                            .build().open();
                    newsTip.setVisibility(View.GONE);
                }
            });
            if (guideTimer != null) {
                guideTimer.start();
            }
        } else {
            // Other courses use the icon to bring back the wechat tip with a two-second fade-in,
            // only when it has been closed.
            newsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wechatTip.getVisibility() == View.GONE) {
                        wechatTip.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(1000 * 2);
                        wechatTip.setAnimation(animation);
                    }
                }
            });
            // The teacher's account comes from the share parameter if present; otherwise it is
            // fetched by classroom id in loadClassInfo, which shows the same tip on success.
            if (TextUtils.isEmpty(wechatAccount)) {
                if (TextUtils.isEmpty(classroomId)) {
                    return;
                }
                loadClassInfo(classroomId);
            } else {
                newsIcon.setVisibility(View.VISIBLE);
                newsIcon.setImageResource(R.mipmap.icon_customer_service);
                wechatTip.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(1000 * 2);
                wechatTip.setAnimation(animation);
                wechatTipText.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + wechatAccount);
                Log.i("TTTTTTT", wechatTipText.getText().toString() + "--------");

            }
        }

        // Knowledge points need both ids from the share parameter; without them the switch and
        // title are hidden for good and no request is made.
        if (sharePlayParam == null || sharePlayParam.courseId == null || sharePlayParam.lessonId == null) {
            chatSwitch.setVisibility(View.GONE);
            pointTitleText.setVisibility(View.GONE);
            return;
        }
        loadPoints(sharePlayParam.courseId, sharePlayParam.lessonId);
    }

    private String wechatAccount;

    /**
     * Returns false instead of throwing if any clipboard call fails; the success toast shows only
     * after the clip was set.
     */
    private boolean copyToClipboard(String text) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", text);
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show(context, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private ScrollWindowFrameLayout littleLayout;
    private GenseeTopFragment bigLayout;
    private TextView nowTimeText;
    private TextView totalTimeText;
    private ImageView changeVideoBtn;
    private ImageView fullScreenBtn;
    private SeekBar progressBar;
    private ImageView playBtn;
    /**
     * 控制栏显示/隐藏控制
     */
    private CountDownTimer titleHideTimer = new CountDownTimer(4000, 1000) {

        public void onTick(long millisUntilFinished) {
        }

        public void onFinish() {
            controlsHidden = true;
            fadeOut(titleBar);
            fadeOut(controllerBar);
            titleHideTimer.cancel();
        }
    };
    //引导
    private ImageView guideImage;
    //弹幕解析器
    private BaseDanmakuParser danmakuParserFactory = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private LinearLayout settingLayout;
    private LinearLayout speedPanel;
    private FragmentManager fragmentManager;
    /**
     * Callbacks from the share dialog for the image card and the mini program card.
     */
    private ShareDialog.ShareDialogListener shareListener = new ShareDialog.ShareDialogListener() {

        @Override
        public void onShareImage(Bitmap bitmap) {
            // A null bitmap means the share image could not be built; the dialog stays open and a
            // toast is shown.
            if (bitmap == null) {
                ToastUtils.show(appContext, getString(R.string.picture_generation));
            } else {
                shareDialog.dismiss();
                ShareUtils.shareImage(context, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }

        @Override
        public void onShareMiniProgram() {
            shareDialog.dismiss();
            //小程序appName
            String appName = AppConfig.getValue(appContext, AppConfig.APP_NAME);
            if (TextUtils.isEmpty(appName)) {
                appName = getResources().getString(R.string.app_name);
            }
            String url = sharePlayParam.thumbUrl;
            String courseStatus = sharePlayParam.courseStatus;
            String categoryId = ParamsBuilder.getInstance(context).withFile(ParamsBuilder.USER_PREFS).getString(PrefKeys.CATEGORY_ID, "");
            // Live or replay courses link to the mini program's play page, any other status,
            // including null, to its appointment page; both carry the course id, lesson id and
            // stored category id.
            if ("living".equals(courseStatus) || "replay".equals(courseStatus)) {
                ShareUtils.shareMiniProgram(context, url,
                        String.format(getString(R.string.livecourse_share_wxmini),
                                appName),
                        getString(R.string.app_name),
                        String.format("pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", sharePlayParam.courseId, sharePlayParam.lessonId, categoryId));
            } else {
                ShareUtils.shareMiniProgram(context, url,
                        String.format(getString(R.string.livecourse_share_wxmini),
                                appName),
                        getString(R.string.app_name),
                        String.format("pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", sharePlayParam.courseId, sharePlayParam.lessonId, categoryId));
            }
        }
    };
    /**
     * Horizontal drag as a whole percentage of bigLayout's width; onGestureEnd turns each unit
     * into 1000 ms, so a quarter-width drag to the right moves 25 seconds.
     */
    private int seekOffset = 0;
    /**
     * Copy of seekOffset taken at each gesture down.
     */
    private int seekOffsetBase = 0;
    /**
     * 播放回调消息处理
     */
    protected Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //视频播放准备好回调
                case PlayerMessage.ON_INIT:
                    // The duration in ms becomes the seek bar maximum, so progress, seeks and the
                    // point list all work in milliseconds.
                    int duration = msg.getData().getInt(DURATION_EXTRA);
                    progressBar.setMax(duration);

                    GenseeLog.i(TAG, "MSG_ON_INIT duration = " + (duration / 1000));
                    totalTimeText.setText(formatTime(duration / 1000));
                    // Example: startPosition 120 with a 600000 ms duration (600 s) seeks to 120000
                    // ms; a startPosition of 700 is past the end and no seek is made.
                    if (startPosition > 0) {
                        if (startPosition < duration / 1000) {
                            player.seekTo(startPosition * 1000);
                        }
                    } else {
                        // Without a start position, playback resumes at savedPosition, which
                        // onInit already reset to 0 if it was in the last second.
                        player.seekTo(savedPosition);
                    }
                    // Playback counts as running from here: the button shows its selected state
                    // while playState keeps its initial 0.
                    playBtn.setSelected(true);
                    isPlayerReady = true;
                    EventBus.getDefault().d(new EventMessage(99));
                    break;

                // 视频播放停止回调
                case PlayerMessage.ON_STOP:
                    playState = 1;
                    playBtn.setSelected(false);
                    Log.i("AAAAAAAAAAA", "播放结束了老哥。");
                    break;

                //视频播放当前位置回调
                case PlayerMessage.ON_POSITION:
                    // No break after the check: when not dragging, a position update falls through
                    // into the seek case, which also clears isTrackingTouch and updates the bar
                    // and the time label.
                    if (isTrackingTouch) {
                        break;
                    }
                case PlayerMessage.ON_SEEK:
                    isTrackingTouch = false;
                    updateProgress((Integer) msg.obj);
                    break;

                case PlayerMessage.ON_PAGE_SIZE:
                    int allPos = (Integer) msg.obj;
                    break;

                case PlayerMessage.ON_ERROR:
                    // The error code picks the toast: 1 play, 2 pause, 3 resume, 4 stop and 5 seek
                    // failure; other codes are silent.
                    switch ((Integer) msg.obj) {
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
                            break;
                    }
                    break;

                //播放暂停回调
                case PlayerMessage.ON_PAUSE:
                    // playState 1 makes the next press of the play button resume instead of pause.
                    playState = 1;
                    playBtn.setSelected(false);
                    break;
                //播放恢复回调
                case PlayerMessage.ON_RESUME:
                    playState = 0;
                    playBtn.setSelected(true);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Does nothing if the view is already visible, so repeated calls do not restart the 600 ms
     * fade.
     */
    public static void fadeIn(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(600);
        view.startAnimation(animation);
    }

    /**
     * Skips views that are not visible; the view is disabled so it stops taking clicks, and set
     * GONE right after its 600 ms fade is started.
     */
    public static void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.setEnabled(false);
        Animation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(600);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * vodId stays null until the play site resolves the vod object, so until then the user is only
     * told it is loading.
     */
    private void startDownload() {
        if (vodId == null) {
            ToastUtils.show(context, "正在加载");
            return;
        }
        // Set before the request so repeated taps are refused; onDLError clears it again.
        isDownloaded = true;
        if (playParam != null) {
            // The shared playParam is flagged for download and sent to downloadSite, whose
            // onVodObject queues the id with VodDownloadManager; playSite's requestVodObject
            // resets the flag to false for its own requests.
            playParam.setDownload(true);
            downloadSite.requestVodObject(playParam);
            ToastUtils.show(getApplicationContext(), getString(R.string.join_download));
        }
        //更新数据
        GenseeVodManager.getInstance().updateDuration(vodId, progressBar.getMax());
    }

    /**
     * Maps indexes 1 to 4 to 1.0, 1.25, 1.5 and 2.0 speed, refreshes the labels, closes the panel
     * and applies the speed to the player; an index outside 1..4 keeps speedIndex but sends normal
     * speed.
     */
    private void setPlaybackSpeed(int currentIndex) {
        PlaySpeed currentSpeed = PlaySpeed.SPEED_NORMAL;
        switch (currentIndex) {
            case 1:
                speedIndex = 1;
                currentSpeed = PlaySpeed.SPEED_NORMAL;
                break;
            case 2:
                speedIndex = 2;
                currentSpeed = PlaySpeed.SPEED_125;
                break;
            case 3:
                speedIndex = 3;
                currentSpeed = PlaySpeed.SPEED_150;
                break;
            case 4:
                speedIndex = 4;
                currentSpeed = PlaySpeed.SPEED_200;
                break;
            default:
                break;
        }
        updateSpeedButtons(speedIndex);
        speedPanel.setVisibility(View.GONE);
        player.setSpeed(currentSpeed, null);
    }

    /**
     * Sets the caption and colours the chosen option with color_0DD280 and the rest white; any
     * unknown index is shown as 1.0x.
     */
    private void updateSpeedButtons(int currentIndex) {
        switch (currentIndex) {
            case 1:
                speedText.setText("1.0x");
                speed100Text.setTextColor(getResources().getColor(R.color.color_0DD280));
                speed125Text.setTextColor(getResources().getColor(R.color.white));
                speed150Text.setTextColor(getResources().getColor(R.color.white));
                speed200Text.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                speedText.setText("1.25x");
                speed100Text.setTextColor(getResources().getColor(R.color.white));
                speed125Text.setTextColor(getResources().getColor(R.color.color_0DD280));
                speed150Text.setTextColor(getResources().getColor(R.color.white));
                speed200Text.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                speedText.setText("1.5x");
                speed100Text.setTextColor(getResources().getColor(R.color.white));
                speed125Text.setTextColor(getResources().getColor(R.color.white));
                speed150Text.setTextColor(getResources().getColor(R.color.color_0DD280));
                speed200Text.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                speedText.setText("2.0x");
                speed100Text.setTextColor(getResources().getColor(R.color.white));
                speed125Text.setTextColor(getResources().getColor(R.color.white));
                speed150Text.setTextColor(getResources().getColor(R.color.white));
                speed200Text.setTextColor(getResources().getColor(R.color.color_0DD280));
                break;
            default:
                speedText.setText("1.0x");
                speed100Text.setTextColor(getResources().getColor(R.color.color_0DD280));
                speed125Text.setTextColor(getResources().getColor(R.color.white));
                speed150Text.setTextColor(getResources().getColor(R.color.white));
                speed200Text.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    /**
     * Switches between landscape full screen, where bigLayout, the background image and the speed
     * panel fill the parent and the small window becomes a 120 by 90 dp box, and portrait, where
     * those three take the xdp_220 height and the setting panel returns.
     */
    private void toggleFullScreen() {
        // 切换分屏及全屏
        ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 120), DensityUtils.dp2px(context, 90));
        ViewGroup.LayoutParams layoutParams1 = bigLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = bgImage.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = speedPanel.getLayoutParams();
        if (!isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            layoutParams1.width = -1;
            layoutParams1.height = -1;
            layoutParams3.width = -1;
            layoutParams3.height = -1;
            layoutParams2.width = -1;
            layoutParams2.height = -1;
            bgImage.setLayoutParams(layoutParams2);
            bigLayout.setLayoutParams(layoutParams1);
            speedPanel.setLayoutParams(layoutParams3);
            settingLayout.setVisibility(View.GONE);
            danmuCheckBox.setVisibility(View.VISIBLE);
            // Danmaku appear in full screen only if the checkbox is checked; leaving full screen
            // hides the checkbox and the danmaku view.
            danmakuView.setVisibility(danmuCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            fullScreenBtn.setImageResource(R.mipmap.iv_small_screen);
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);
            params1.y = 0;
            params1.C = 0;
            littleLayout.setLayoutParams(params1);
            Log.i("AAAAAAAAA", isViewFullyVisible(littleLayout) + "====");
        } else {
            // Portrait is requested first to rotate back, then orientation is handed to the sensor
            // so the device can rotate freely again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            isFullScreen = false;
            layoutParams1.width = -1;
            layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            layoutParams3.width = -1;
            layoutParams3.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            layoutParams2.width = -1;
            layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            bgImage.setLayoutParams(layoutParams2);
            bigLayout.setLayoutParams(layoutParams1);
            speedPanel.setLayoutParams(layoutParams3);
            settingLayout.setVisibility(View.VISIBLE);
            danmuCheckBox.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);
            fullScreenBtn.setImageResource(R.mipmap.iv_full_screen);
            params1.y = 0;
            params1.A = R.id.fl_big_layout;
            littleLayout.setLayoutParams(params1);
        }
    }

    // 视图未完全可见或被其他视图遮挡时返回 true
    public boolean isViewFullyVisible(View view) {
        // 获取视图在屏幕中的可见矩形
        Rect visibleRect = new Rect();
        // Despite the name, returns true when the view is not fully on screen: no global visible
        // rect, or a visible rect shorter or narrower than the measured size.
        boolean visibleAtAll = view.getGlobalVisibleRect(visibleRect);
        // 检查视图的可见区域是否完整
        boolean totallyVisible = visibleRect.bottom - visibleRect.top >= view.getMeasuredHeight();
        boolean fullyVisible = visibleRect.right - visibleRect.left >= view.getMeasuredWidth();
        boolean completelyVisible = visibleAtAll && totallyVisible && fullyVisible;
        if (!completelyVisible) {
            return true;
        }
        // 检查视图是否被其他View覆盖
        ViewGroup parent;
        View child = view;
        // Then climbs the parents; at each level an invisible parent, or any later sibling (drawn
        // above) whose visible rect intersects the view's, also gives true. Only when no level
        // finds cover does it return false.
        while (child.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) child.getParent();
            // 父视图不可见时视为被遮挡
            if (parent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // 遍历在当前视图之上的兄弟视图，检查是否有覆盖当前视图的
            int indexOfChild = indexOfChild(child, parent);
            for (int i = indexOfChild + 1; i < parent.getChildCount(); i++) {
                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View sibling = parent.getChildAt(i);
                Rect siblingGlobalVisibleRect = new Rect();
                sibling.getGlobalVisibleRect(siblingGlobalVisibleRect);
                // 如果兄弟视图与当前视图有重叠，则认为当前视图被遮挡
                if (Rect.intersects(viewRect, siblingGlobalVisibleRect)) {
                    return true;
                }
            }
            child = parent;
        }
        return false;
    }

    /**
     * Position of child among parent's children; when it is not found the child count is returned,
     * so the caller's sibling loop runs zero times.
     */
    private int indexOfChild(View child, ViewGroup parent) {
        int i = 0;
        while (i < parent.getChildCount()) {
            if (parent.getChildAt(i) == child) {
                return i;
            }
            i++;
        }
        return i;
    }

    @Override
    public void onBackPressed() {
        // In landscape or full screen, back only leaves full screen; otherwise the player is
        // stopped and released before the activity finishes.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || isFullScreen) {
            toggleFullScreen();
        } else {
            releasePlayer();
            finish();
        }
    }

    /**
     * 停止播放
     */
    private void stopPlayer() {
        // Null guard, since stop can be reached before initData created the player.
        if (null != player) {
            player.stop();
        }
    }

    /**
     * 释放播放
     */
    private void releasePlayer() {
        // Stops before releasing; onDestroy releases again without stopping.
        stopPlayer();
        if (null != player) {
            player.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_vod;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets the immersion bar set by the base class and enables its keyboard handling.
        ImmersionBar.with(context)
                .reset()
                .keyboardEnable(true)
                .init();
    }

    /**
     * True only when the whole string parses as a long; a failure prints its stack trace and gives
     * false.
     */
    private boolean isLong(String text) {
        try {
            Long.parseLong(text);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Applies the same layouts as toggleFullScreen for the new orientation, so rotating the
        // device and pressing the button end in the same state, and stretches the gesture guide
        // overlay when it is showing. It requests no orientation itself.
        super.onConfigurationChanged(newConfig);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(DensityUtils.dp2px(context, 120), DensityUtils.dp2px(context, 90));
        ViewGroup.LayoutParams layoutParams1 = bigLayout.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = bgImage.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = speedPanel.getLayoutParams();
        ViewGroup.LayoutParams layoutParams4 = gestureView.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isFullScreen = true;
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams3.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bgImage.setLayoutParams(layoutParams2);
            bigLayout.setLayoutParams(layoutParams1);
            speedPanel.setLayoutParams(layoutParams3);
            settingLayout.setVisibility(View.GONE);
            danmuCheckBox.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(danmuCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            fullScreenBtn.setImageResource(R.mipmap.iv_small_screen);
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);
            params.y = 0;
            params.C = 0;
            littleLayout.setLayoutParams(params);
            if (gestureView.getVisibility() == View.VISIBLE) {
                layoutParams4.width = -1;
                layoutParams4.height = -1;
                gestureView.setLayoutParams(layoutParams4);
            }
        } else {
            isFullScreen = false;
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams3.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams2.height = getResources().getDimensionPixelSize(R.dimen.xdp_220);
            bgImage.setLayoutParams(layoutParams2);
            bigLayout.setLayoutParams(layoutParams1);
            speedPanel.setLayoutParams(layoutParams3);
            settingLayout.setVisibility(View.VISIBLE);
            danmuCheckBox.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);
            fullScreenBtn.setImageResource(R.mipmap.iv_full_screen);
            params.y = 0;
            params.A = R.id.fl_big_layout;
            littleLayout.setLayoutParams(params);
            if (gestureView.getVisibility() == View.VISIBLE) {
                layoutParams4.width = -1;
                layoutParams4.height = -1;
                gestureView.setLayoutParams(layoutParams4);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every click registered in initView by view id.
        switch (v.getId()) {
            case R.id.tv_speed:
                // The panel only opens here; choosing a speed closes it through setPlaybackSpeed.
                if (speedPanel.getVisibility() == View.GONE) {
                    updateSpeedButtons(speedIndex);
                    speedPanel.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_speed_100:
                setPlaybackSpeed(1);
                break;

            case R.id.tv_speed_125:
                setPlaybackSpeed(2);
                break;

            case R.id.tv_speed_150:
                setPlaybackSpeed(3);
                break;

            case R.id.tv_speed_200:
                setPlaybackSpeed(4);
                break;
            case R.id.fl_big_layout:
                // Passes the hidden flag, so a tap shows hidden bars and hides shown ones.
                toggleControls(controlsHidden);
                break;
            case R.id.img_gesture:// 手势动画
                gestureView.setVisibility(View.GONE);
                gestureImage.setVisibility(View.GONE);
                ParamsBuilder.getInstance(context).withFile(ParamsBuilder.APP_PREFS).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
                break;
            case R.id.iv_back:
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || isFullScreen) {
                    toggleFullScreen();
                } else {
                    releasePlayer();
                    finish();
                }
                break;
            case R.id.iv_change_video:
                // Swapping is blocked in doc mode, where the small window is hidden.
                if (isDocModeOn) {
                    return;
                }
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!isVideoSwapped) {
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    isVideoSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    isVideoSwapped = false;
                }
                break;
            case R.id.iv_close:
                Animation animation = new AlphaAnimation(1, 0);
                // Fades the tip out over 300 ms and hides it.
                animation.setDuration(1000 * 3 / 10);
                wechatTip.setAnimation(animation);
                wechatTip.setVisibility(View.GONE);
                break;
            case R.id.iv_controller_play:
                // playState is 0 while playing and 1 when paused or stopped, as set by handler.
                // For non-public courses, pausing stops the learning recorder and resuming starts
                // it with the course and lesson ids from the share parameter, or else from the
                // intent.
                if (playState == 0) {//播放中按下，暂停
                    player.pause();
                    if (!"1".equals(publicCourseType)) {
                        //退出学习的课程
                        LearnRecorder.getInstance(appContext).stop();
                    }
                } else if (playState == 1) {//暂停中按下，恢复播放
                    player.resume();
                    if (!"1".equals(publicCourseType)) {
                        //开始记录学习的课程
                        if (sharePlayParam != null && sharePlayParam.courseId != null && sharePlayParam.lessonId != null) {
                            LearnRecorder.getInstance(appContext).setLesson(Integer.valueOf(sharePlayParam.courseId).intValue(), Integer.valueOf(sharePlayParam.lessonId).intValue(), "replay");
                            LearnRecorder.getInstance(appContext).start();
                        } else {
                            if (courseId != null && lessonId != null) {
                                LearnRecorder.getInstance(appContext).setLesson(Integer.valueOf(courseId).intValue(), Integer.valueOf(lessonId).intValue(), "replay");
                                LearnRecorder.getInstance(appContext).start();
                            }
                        }
                    }
                }
                break;
            case R.id.iv_download:
                // Refused when a download was already started or the player has not reached
                // ON_INIT.
                if (isDownloaded) {
                    ToastUtils.show(context, "已经下载，请稍等");
                    return;
                }
                if (!isPlayerReady) {
                    ToastUtils.show(context, "请稍等");
                    return;
                }
                // Only free space reported in megabytes is checked: "85.3MB" loses its letters,
                // parses to 85.3 and, being under 100, stops the download; values in other units
                // pass.
                if (DensityUtils.getAvailableStorage(getApplicationContext()).contains("M")) {
                    if (Float.parseFloat(DensityUtils.getAvailableStorage(getApplicationContext()).replaceAll("[a-zA-Z]", "").trim()) < 100) {

                        ToastUtils.show(getApplicationContext(), getApplicationContext().getResources().getString(R.string.download_hint));
                        return;
                    }
                }
                // On a non-Wi-Fi network without the mobile-data preference, the user must confirm
                // before startDownload runs.
                if (!DensityUtils.isWifi(getApplicationContext()) && !ParamsBuilder.getInstance(getApplicationContext()).withFile(ParamsBuilder.USER_PREFS).getBoolean(PrefKeys.ALLOW_MOBILE_NETWORK, false)) {
                    ConfirmDialog confirmDialog = new ConfirmDialog();
                    confirmDialog.setTitle(getString(R.string.prompt)).setButtonText(getString(R.string.goon), getString(R.string.cancel)).setMessage(getString(R.string.play_with_4g_info)).setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirm(ConfirmDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                            startDownload();
                        }

                        @Override
                        public void onCancel(ConfirmDialog dialog, View view) {
                            dialog.dismissDialog(getSupportFragmentManager());
                        }
                    });
                    confirmDialog.showDialog(getSupportFragmentManager());
                } else {
                    startDownload();
                }
                break;
            case R.id.iv_full_screen:
                if (isDocModeOn) {
                    return;
                }
                toggleFullScreen();
                break;
            case R.id.iv_guide:
                // 一次性
                guideImage.setVisibility(View.GONE);
                // Dismissing writes the same one-time flag initView already set when it showed the
                // guide.
                ParamsBuilder.getInstance(appContext).withFile(ParamsBuilder.USER_PREFS).putBoolean(PrefKeys.VOD_GUIDE_SHOWN, true);
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.ll_guide:
                // Records the player guide as seen and hides it.
                ParamsBuilder.getInstance(context).withFile(ParamsBuilder.USER_PREFS).putBoolean(PrefKeys.PLAYER_GUIDE_SHOWN, true);
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.popup_tip_news:
                AppActionBuilder.getInstance().with(context)
                        .setType("appOpenCourse")
                        .build().open();
                newsTip.setVisibility(View.GONE);
                break;

            case R.id.tv_bg:
                isDocModeOn = false;
                // setChecked(false) also runs the switch listener, which applies the same
                // visibility changes.
                docModeSwitch.setChecked(false);
                bgImage.setVisibility(View.GONE);
                bgText.setVisibility(View.GONE);
                littleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_control_c:
                if (wechatAccount != null) {
                    copyToClipboard(wechatAccount);
                }
                break;
            case R.id.view_gesture:// 手势动画
                gestureView.setVisibility(View.GONE);
                gestureImage.setVisibility(View.GONE);
                ParamsBuilder.getInstance(context).withFile(ParamsBuilder.APP_PREFS).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
                break;
            default:
                break;
        }
    }

    /**
     * Fills the share card with the H5 domain, the share title, content and cover from the share
     * parameter, the returned QR code and the app name, falling back to the app_name resource.
     */
    private void showShareDialog(final String qrCode) {
        String h5DomainName = AppConfig.getValue(appContext, AppConfig.H5_DOMAIN);
        String appName = AppConfig.getValue(appContext, AppConfig.APP_NAME);
        appName = TextUtils.isEmpty(appName) ? getResources().getString(R.string.app_name) : appName;
        shareDialog.setType(2).setShareInfo(h5DomainName, sharePlayParam.shareTitle, qrCode, appName, sharePlayParam.shareContent, sharePlayParam.shareCover);
        shareDialog.show();
    }

    private void showShare() {
        // Needs loadingDialog and shareDialog, which initData creates only for course type "1",
        // the only type for which the share button is made visible.
        loadingDialog.show();
        if (!shareParamsLoaded) {
            shareParams = new HashMap<>();
            shareParams.put("scene", "1002");
            //跳转的页面
            shareParams.put("page", "packageA/pages/login/consultAuthorization");
            shareParams.put("categoryId", ParamsBuilder.getInstance(appContext).withFile(ParamsBuilder.USER_PREFS).getString(PrefKeys.CATEGORY_ID, ""));
            shareParams.put("lessonId", sharePlayParam.lessonId);
            shareParams.put("courseId", sharePlayParam.courseId);
            shareParams.put("courseStatus", sharePlayParam.courseStatus);
            shareParams.put("source", "open-course");
            shareParamsLoaded = true;
        }

        // Requests the mini program code from the server; on success the returned data string
        // becomes the QR code on the share card, on failure only a toast appears.
        ApiClient.getInstance().createWxService(ApiService.class)
                .getMiniProgramCode(shareParams)
                .c(io.reactivex.k.b_2.b())
                .h(new io.reactivex.e.g_2<io.reactivex.b.c_2>() {
                    @Override
                    public void a(io.reactivex.b.c_2 disposable) throws Exception {
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .e(new io.reactivex.e.a_2() {
                    @Override
                    public void a() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuccess(BaseEntity<String> stringBaseEntity) {
                        showShareDialog(stringBaseEntity.getData());
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtils.show(context, "分享失败，请稍后重试");
                    }
                });
    }

    /**
     * Called with the current hidden flag: true fades both bars in, clears the flag and restarts
     * the four-second auto-hide; false fades them out, sets the flag and cancels the timer.
     */
    private void toggleControls(boolean shown) {
        if (shown) {
            fadeIn(controllerBar);
            fadeIn(titleBar);
            controlsHidden = false;
            titleHideTimer.start();
        } else {
            fadeOut(titleBar);
            fadeOut(controllerBar);
            controlsHidden = true;
            titleHideTimer.cancel();
        }
    }

    private BrightnessHelper brightnessHelper;

    /**
     * Must run before initVodSites, because both VodSite2 instances are built with this handler;
     * download callbacks send their codes here so the toasts run on the handler's thread.
     */
    private void initDownloadHandler() {
        downloadHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case DownloadMessage.DL_ERROR:
                        Toast.makeText(getApplicationContext(), "下载出错", Toast.LENGTH_SHORT).show();
                        break;
                    case DownloadMessage.DL_STOP:
                        Toast.makeText(getApplicationContext(), "下载停止", Toast.LENGTH_SHORT).show();
                        break;

                    case DownloadMessage.DL_START:
                        Toast.makeText(getApplicationContext(), "下载开始", Toast.LENGTH_SHORT).show();
                        break;

                    case DownloadMessage.DL_FINISH:
                        Toast.makeText(getApplicationContext(), "下载结束", Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }

            }
        };
    }

    /**
     * 下载相关消息
     */
    public interface DownloadMessage {
        int DL_ERROR = 2;
        int DL_STOP = 3;
        int DL_POSITION = 4;
        int DL_START = 5;
        int DL_FINISH = 6;
        int DL_INFO = 100;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // From here, position messages are dropped until a seek message arrives.
        isTrackingTouch = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The bar is in milliseconds, so its progress is passed to seekTo as is.
        if (player != null) {
            int position = seekBar.getProgress();
            Log.i(TAG, "onStopTrackingTouch pos = " + position);
            // Dropping the thumb exactly at the end seeks 10000 ms before the end and moves the
            // thumb back by 1000 ms, so playback does not land on the final position.
            if (seekBar.getMax() == position) {
                player.seekTo(position - 10000);
                position -= 1000;
                seekBar.setProgress(position);
            } else {
                player.seekTo(position);
            }
        }
    }

    // 观看相关
    @Override
    public void onInit(int enableOperation, boolean haveAuthority, int durationMilli, List<DocInfo> docs) {
        // A saved position within the last second of the duration is reset to 0 so a finished
        // lesson starts over, for example 599500 of 600000 ms. The duration travels in the Message
        // bundle under DURATION_EXTRA.
        GenseeLog.i(TAG, "i=" + enableOperation + "b" + haveAuthority + "i1=" + durationMilli + "list= " + docs);
        if (savedPosition >= durationMilli - 1000) {
            savedPosition = 0;
        }
        Message msg = new Message();
        msg.what = PlayerMessage.ON_INIT;
        Bundle bundle = new Bundle();
        bundle.putInt(DURATION_EXTRA, durationMilli);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onRecordInfo(long validBeginTime, long validEndTime, long speed) {

    }

    @Override
    public void onRecordInfo(String vodId, long firstStartTime, long startTime, long endTime) {

    }

    @Override
    public void onLayoutSet(int type, int pos) {

    }

    @Override
    public void onPlayStop() {
        // Stop, pause and resume only post messages; handler sets playState and the play button.
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_STOP, 0));
    }

    @Override
    public void onPlayPause() {
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_RESUME, 0));
    }

    @Override
    public void onDocInfo(List<DocInfo> docInfoEntities) {

    }


    @Override
    public void onPosition(int pos) {
        // Stored here before the message is posted, so savedPosition stays current even while
        // position messages are dropped during a drag.
        savedPosition = pos;
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_POSITION, pos));
    }

    @Override
    public void onSeek(int pos) {
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_SEEK, pos));
    }

    @Override
    public void onPageSize(int noteId, int pageSize, int pageIndex) {
        // ON_PAGE_SIZE carries the note id; the handler reads it and does nothing else.
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_PAGE_SIZE, noteId));
    }

    @Override
    public void onAudioLevel(int level) {
        // ON_AUDIO_LEVEL has no case in handler, so these messages fall to default.
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_AUDIO_LEVEL, level));
    }


    @Override
    public void onCaching(boolean b) {
        if (b) {
            // Buffering state is only logged.
            Log.i("AAAAAAAAAA", "正在缓冲");
        } else {
            Log.i("AAAAAAAAAA", "缓冲完成");
        }
    }

    @Override
    public void onChatCensor(String msgId, String userName) {
    }

    @Override
    public void onVideoStart() {
        Log.i("AAAAAAAAAA", "视频开始播放");
    }

    private String currentUserId = "0";

    @Override
    public void onChat(final List<ChatMsg> chatMsgs) {
        // Runs on handler's thread; currentUserId is parsed as a long on each batch, so it must
        // hold a number, "0" by default.
        handler.post(new Runnable() {
            @Override
            public void run() {
                chatAdapter.setUserId(Long.valueOf(currentUserId));
                chatMessages.addAll(chatMsgs);
                // In filter mode only the sender's own messages reach the list, but in full screen
                // every message in the batch still becomes danmaku.
                if (filterOwnChat) {
                    List<ChatMsg> userChatMsg = new ArrayList<>();
                    for (ChatMsg msg : chatMsgs) {
                        if (msg.getSenderId() == Long.valueOf(currentUserId).longValue()) {
                            userChatMsg.add(msg);
                        }
                    }
                    //只筛选当前用户发送的聊天
                    if (chatAdapter.getData().size() > 0) {
                        chatAdapter.addData(userChatMsg);
                        chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                    }

                    //仅在全屏时发送弹幕
                    if (isFullScreen) {
                        //直播间滚动弹幕
                        for (ChatMsg msg : chatMsgs) {
                            addDanmaku(msg.getContent(), false);
                        }
                    }
                } else {
                    // Adds the whole batch and scrolls to the newest item; in full screen each
                    // message with content also becomes danmaku.
                    chatAdapter.addData(chatMsgs);
                    //聊天滚动到最新位置
                    chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                    //仅在全屏时发送弹幕
                    if (isFullScreen) {
                        //直播间滚动弹幕
                        for (ChatMsg msg : chatMsgs) {
                            if (msg.getContent() != null) {
                                addDanmaku(msg.getContent(), false);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSize(int oriW, int oriH, int videoRotation) {

    }

    @Override
    public void onError(int i) {
        Log.i("AAAAAAAAAA", i + "播放错误");
        handler.sendMessage(handler.obtainMessage(PlayerMessage.ON_ERROR, i));
    }

    /**
     * Builds a right-to-left scrolling danmaku in color_FF8800 at 20 sp; if the factory returns
     * null nothing is added.
     */
    private void addDanmaku(String content, boolean isLive) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        danmaku.textSize = DensityUtils.sp2px(context, 20);
        danmaku.textColor = getResources().getColor(R.color.color_FF8800);
        // Stamped with the view's current time so it enters the screen now; every call here passes
        // false for isLive.
        danmaku.setTime(danmakuView.getCurrentTime());
        if (isLive) {
            danmaku.borderColor = Color.GREEN;
        }
        danmakuView.addDanmaku(danmaku);
    }

    /**
     * 下载相关回调
     */
    @Override
    public void onDLFinish(final String downLoadId, final String localPath) {
        // Writes the finished file's local path onto the GenseeVodDownloadBean for downLoadId
        // inside a Realm.Transaction, closes the Realm, then signals the finish toast; with no
        // matching row nothing is stored.
        Realm realm = Realm.getInstance(AppSession.getInstance().getRealmConfig());
        realm.a(new Realm.Transaction() {
            @Override
            public void execute(@NonNull Realm realm) {
                GenseeVodDownloadBean realmObject = realm.b(GenseeVodDownloadBean.class).a("vodId", downLoadId).n();
                if (realmObject != null) {
                    realmObject.setLocalPath(localPath);
                }
            }
        });
        realm.close();
        downloadHandler.sendEmptyMessage(DownloadMessage.DL_FINISH);
    }

    @Override
    public void onDLPrepare(String downLoadId) {

    }

    @Override
    public void onDLPosition(String downloadId, int pos) {
        // Each progress callback opens its own Realm to find the lesson name by trimmed download
        // id and updates the download notification, closing it afterwards; with no matching row no
        // notification is shown.
        Realm realmInstance = Realm.getInstance(AppSession.getInstance().getRealmConfig());
        List<GenseeVodDownloadBean> realmResults = realmInstance.a(realmInstance.b(GenseeVodDownloadBean.class).a("vodId", downloadId.trim()).h());
        if (realmResults.size() > 0) {
            NotificationDownUtil.notifyProgress(getApplicationContext(), 1, 3, realmResults.get(0).getLessonName(), pos);
        }
        realmInstance.close();
    }

    @Override
    public void onDLStart(String downLoadId) {
        GenseeLog.i(TAG, "onDLStart downLoadId = " + downLoadId);
        // The start toast is posted through downloadHandler rather than shown from this callback.
        downloadHandler.sendEmptyMessage(DownloadMessage.DL_START);
    }

    @Override
    public void onDLStop(String downLoadId) {
        downloadHandler.sendEmptyMessage(DownloadMessage.DL_STOP);
    }

    @Override
    public void onDLError(String downLoadId, int error) {
        // Clears the flag so the download button can be pressed again after a failure.
        isDownloaded = false;
        downloadHandler.sendEmptyMessage(DownloadMessage.DL_ERROR);
    }

    @Override
    protected void onDestroy() {
        // Progress is saved only for non-public courses; the player and both timers are released
        // or cancelled for every type.
        super.onDestroy();
        if (!"1".equals(publicCourseType)) {
            // Under one second of recorded position counts as none: a savedPosition of 700 gives 0
            // s, so startPosition * 1000 is used instead.
            if (savedPosition / 1000 == 0) {
                savedPosition = startPosition * 1000;
            }
            //为本地视频播放时
            if (isLocalPlayback) {
                // Local playback with no lesson and no classroom saves nothing; online, a
                // ShareParam is built from the intent ids so reportLearningProgress passes its
                // check; offline, the progress is cached in Realm.
                if (lessonId == null && classroomId == null) {
                    //无课程信息时不记录进度
                } else if (DensityUtils.isNetworkAvailable(this.context)) {
                    ShareParam shareparam = new ShareParam();
                    shareparam.classroomId = this.classroomId;
                    shareparam.lessonId = this.lessonId;
                    shareparam.courseId = this.courseId;
                    this.sharePlayParam = shareparam;
                    reportLearningProgress(String.valueOf(savedPosition / 1000), String.valueOf(watchedSeconds));
                } else {
                    Realm realm = Realm.getInstance(AppSession.getInstance().getRealmConfig());
                    DownloadCacheBean downloadCacheBean;
                    List<DownloadCacheBean> realmResults = realm.a(realm.b(DownloadCacheBean.class).a("courseId", lessonId).h());
                    if (realmResults != null && realmResults.size() > 0) {
                        downloadCacheBean = realmResults.get(0);
                        // A synced row gets its watch length replaced and is marked unsynced; an
                        // unsynced row adds to it, so a stored "30" plus 20 watched becomes "50".
                        // The last position is always overwritten in seconds.
                        if (downloadCacheBean.isSynced()) {
                            downloadCacheBean.setSynced(false);
                            downloadCacheBean.setWatchLength(String.valueOf(watchedSeconds));
                            downloadCacheBean.setLastPosition(String.valueOf(savedPosition / 1000));
                        } else {
                            int watchLength = Integer.valueOf(downloadCacheBean.getWatchLength()).intValue();
                            downloadCacheBean.setWatchLength(String.valueOf(watchLength + watchedSeconds));
                            downloadCacheBean.setLastPosition(String.valueOf(savedPosition / 1000));
                        }
                    } else {
                        downloadCacheBean = new DownloadCacheBean();
                        // New rows store lessonId as their course id as well as their lesson id,
                        // and the query above is keyed on courseId with lessonId, so later visits
                        // find the same row.
                        downloadCacheBean.setCourseId(lessonId);
                        downloadCacheBean.setClassroomId(classroomId);
                        downloadCacheBean.setLessonId(lessonId);
                        downloadCacheBean.setTitle(title);
                        downloadCacheBean.setType("replay");
                        downloadCacheBean.setLastPosition(String.valueOf(savedPosition / 1000));
                        downloadCacheBean.setWatchLength(String.valueOf(watchedSeconds));
                        downloadCacheBean.setSynced(false);
                    }
                    DownloadCacheBean finalDownloadCacheBean = downloadCacheBean;
                    realm.a(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.b(finalDownloadCacheBean);
                        }
                    });
                    realm.close();
                }
            } else {
                //非本地视频记录播放进度
                reportLearningProgress(String.valueOf(savedPosition / 1000), String.valueOf(watchedSeconds));
            }
            //退出学习的课程
            LearnRecorder.getInstance(appContext).stop();
        }
        // Released for every course type, after any progress has been read from the fields.
        if (this.player != null) {
            this.player.release();
        }
        this.titleHideTimer.cancel();
        if (this.guideTimer != null) {
            this.guideTimer.cancel();
        }
    }

    /**
     * Sends the last position and watch length for the lesson as a replay; nothing is sent without
     * a share parameter carrying both course and lesson ids.
     */
    private void reportLearningProgress(String lastPlayPostion, String clientWatchLength) {
        if (this.sharePlayParam == null || this.sharePlayParam.courseId == null || this.sharePlayParam.lessonId == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The signed string lists the parameters in alphabetical key order, e.g.
        // classroomId=5&clientWatchLength=20&lastPlayPostion=120&lessonId=9&type=replay; its MD5,
        // with a fixed suffix appended, is sent as token.
        String token = String.format("classroomId=%s&clientWatchLength=%s&lastPlayPostion=%s&lessonId=%s&type=%s", new Object[]{this.classroomId, clientWatchLength, lastPlayPostion, this.sharePlayParam.lessonId, "replay"});
        params.put("classroomId", this.classroomId);
        params.put("lessonId", this.sharePlayParam.lessonId);
        params.put("type", "replay");
        params.put("lastPlayPostion", lastPlayPostion);
        params.put("clientWatchLength", clientWatchLength);
        params.put("token", Md5Utils.md5(token + "YOUR_TOKEN_SALT"));
        ApiClient.getInstance().createService(ApiService.class).uploadWatchProgress(params).c(io.reactivex.k.b_2.b()).h(new io.reactivex.e.g_2<io.reactivex.b.c_2>() {
            @Override
            public void a(io.reactivex.b.c_2 disposable) throws Exception {
            }
        }).a(io.reactivex.a.b.a_2.a()).e(new io.reactivex.e.a_2() {
            @Override
            public void a() throws Exception {
            }
        }).d(new ApiCallback<com.google.gson.o>() {
            // Success produces EventMessage 45; failures are ignored.
            @Override
            public void onSuccess(com.google.gson.o jsonObject) {
                EventBus.getDefault().d(new EventMessage(45));
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /**
     * Fetches the class info by numeric classroom id and, when it carries a wechat account, stores
     * it, shows the customer-service icon and fades in the help tip; an empty account leaves the
     * tip hidden.
     */
    private void loadClassInfo(String classroomId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getClassInfo(Integer.valueOf(classroomId))
                .c(io.reactivex.k.b_2.b())
                .h(new io.reactivex.e.g_2<io.reactivex.b.c_2>() {
                    @Override
                    public void a(io.reactivex.b.c_2 disposable) throws Exception {
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .e(new io.reactivex.e.a_2() {
                    @Override
                    public void a() throws Exception {
                    }
                })
                .d(new ApiCallback<BaseEntity<ClassInfoBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<ClassInfoBean> stringBaseEntity) {
                        if (stringBaseEntity == null || TextUtils.isEmpty(stringBaseEntity.getData().getWechatAccount())) {
                            return;
                        }
                        wechatAccount = stringBaseEntity.getData().getWechatAccount();
                        newsIcon.setVisibility(View.VISIBLE);
                        wechatTip.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(1000 * 2);
                        wechatTip.setAnimation(animation);
                        wechatTipText.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + wechatAccount);
                        Log.i("TTTTTTT", wechatTipText.getText().toString() + "++++++++++++");

                        newsIcon.setImageResource(R.mipmap.icon_customer_service);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
    }

    /**
     * Fetches the lesson's knowledge points; an empty result hides and unchecks the switch,
     * otherwise the list is set and the switch shown.
     */
    private void loadPoints(String courseId, String lessonId) {
        ApiClient.getInstance().createService(ApiService.class)
                .getLessonPoints(courseId, lessonId)
                .c(io.reactivex.k.b_2.b())
                .h(new io.reactivex.e.g_2<io.reactivex.b.c_2>() {
                    @Override
                    public void a(io.reactivex.b.c_2 disposable) throws Exception {
                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .e(new io.reactivex.e.a_2() {
                    @Override
                    public void a() throws Exception {
                    }
                })
                .d(new ApiCallback<PointBean>() {
                    @Override
                    public void onSuccess(PointBean pointBean) {
                        if (pointBean.getData() == null || pointBean.getData().getLists() == null || pointBean.getData().getLists().size() <= 0) {
                            pointRecycler.setVisibility(View.GONE);
                            pointTitleText.setVisibility(View.GONE);
                            chatSwitch.setChecked(false);
                            chatSwitch.setVisibility(View.GONE);
                        } else {
                            chatSwitch.setVisibility(View.VISIBLE);
                            pointTitleText.setVisibility(View.VISIBLE);
                            pointRecycler.setVisibility(View.VISIBLE);
                            // The adapter is filled before setChecked(true), so the switch
                            // listener sees data and keeps the row visible.
                            pointAdapter.setNewData(pointBean.getData().getLists());
                            chatSwitch.setChecked(true);
                        }

                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
    }

    /**
     * Registers this activity as the download listener, then builds one VodSite2 for downloads and
     * one for playback, both posting to downloadHandler.
     */
    private void initVodSites() {
        VodDownloadManager.getInstance().init((Context) this);
        VodDownloadManager.getInstance().setOnDownloadListener(this);
        // A resolved vod id is stored and handed to showDownloadResult to queue the download.
        downloadSite = new VodSite2(this.getApplicationContext(), this.downloadHandler) {
            @Override
            public void onVodObject(String vodObject) {
                if (vodObject != null) {
                    vodId = vodObject;
                }
                showDownloadResult(vodObject);
            }
        };
        // Once the vod id is resolved, playback starts and the download list is checked so the
        // download button knows whether this lesson is already saved.
        playSite = new VodSite2(getApplicationContext(), downloadHandler) {
            @Override
            public void onVodObject(String vodObject) {
                super.onVodObject(vodObject);
                if (vodObject != null) {
                    vodId = vodObject;
                }
                Log.i("AAAAAAAA", vodObject + "-------");
                playSite.setVodId(vodObject);
                player.play(vodObject, VodVideoActivity.this, "", false);
                checkDownloadState();
            }

            // Detaches any listener from the inherited vodSite and forces the download flag off,
            // since startDownload sets it on the same playParam.
            @Override
            public void requestVodObject(InitParam param) {
                if (vodSite != null) {
                    vodSite.setVodListener(null);
                }
                param.setDownload(false);
                super.requestVodObject(param);
            }

            // Chat history is passed to the parent; the posted runnable does nothing.
            @Override
            @RequiresApi(b = 24)
            public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {
                super.onChatHistory(s, list, i, b);
                VodVideoActivity.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        };
    }

    /**
     * 显示下载结果
     */
    private void showDownloadResult(String vodId) {
        // Turns auto download on, queues the vod id and shows a toast for each known return code;
        // other codes show nothing.
        VodDownloadManager.getInstance().setAutoDownload(true);
        int code = VodDownloadManager.getInstance().download(vodId);
        switch (code) {
            case 0:
                Toast.makeText(this, "下载开始", Toast.LENGTH_SHORT).show();
                break;
            case -201:
                Toast.makeText(this, "请先调用vodSite.getObject(),onVodObject 响应后再下载", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(this, "录制件已在下载队列中", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(this, "已有下载任务 。将被添加到队列稍后下载", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(this, "SD卡异常", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(this, "下载地址为空", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }


    private void updateProgress(int pos) {
        // Counts one update per position or seek message, which becomes the reported watch length.
        watchedSeconds++;
        int i = pos / 1000;
        // Reaching the last whole second rewinds to 0 and pauses: with a 3605400 ms max, a
        // position of 3605000 gives 3605 on both sides. For non-public courses the learning
        // recorder also stops.
        if (i == progressBar.getMax() / 1000) {
            progressBar.setProgress(0);
            player.seekTo(0);
            player.pause();
            if (!"1".equals(publicCourseType)) {
                //退出学习的课程
                LearnRecorder.getInstance(appContext).stop();
            }
            return;
        }
        progressBar.setProgress(pos);
        Log.i("AAAAAAAAA", "---时间-----" + pos);
        Log.i("AAAAAAAAA", "---时间" + i);
        nowTimeText.setText(formatTime(i));
    }

    /**
     * 格式时间
     */
    private String formatTime(long seconds) {
        // Formats whole seconds as HH:MM:SS, e.g. 3725 becomes 01:02:05.
        StringBuilder builder = new StringBuilder();
        builder.append(String.format("%02d", new Object[]{Long.valueOf(seconds / 3600L)}));
        builder.append(":");
        builder.append(String.format("%02d", new Object[]{Long.valueOf(seconds % 3600L / 60L)}));
        builder.append(":");
        builder.append(String.format("%02d", new Object[]{Long.valueOf(seconds % 3600L % 60L)}));
        return builder.toString();
    }

    /**
     * Stream volume captured at gesture down, the base for the volume gesture.
     */
    private int volumeStart = 0;

    @Override
    public void onGestureDown(MotionEvent e) {
        // Captures the starting volume and brightness, so the drag gestures compute absolute
        // values from the finger's total travel since touch-down.
        seekOffsetBase = seekOffset;// 基准偏移值
        volumeStart = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        brightnessStart = windowParams.screenBrightness;
        if (brightnessStart == -1) {
            brightnessStart = brightnessHelper.getSystemBrightness() / 255f;
        }
    }

    /**
     * 上下移动滑动调节亮度
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e, float distanceX, float distanceY) {
        // 更新亮度
        Log.d("VodVideoActivity", "onBrightnessGesture: old" + brightnessStart);
        // Upward travel over the layout height is added to the start: start 0.5 and a 200 px
        // upward drag on an 800 px layout give 0.75, clamped to 0..1.
        float newBrightness = brightnessStart + (e1.getY() - e.getY()) / bigLayout.getHeight();
        if (newBrightness < 0) {
            newBrightness = 0;
        } else if (newBrightness > 1) {
            newBrightness = 1;
        }
        windowParams.screenBrightness = newBrightness;
        window.setAttributes(windowParams);
        changeBar.showChange((int) (newBrightness * 100), false);
    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e, float distanceX, float distanceY) {
        // 更新声音
        int volumeStep = bigLayout.getHeight() / maxVolume;
        // Each volume step spans height / maxVolume pixels: a 600 px layout with a maximum of 15
        // gives 40 px, so a 120 px upward drag adds 3 to the starting volume.
        int newVolume = (int) ((e1.getY() - e.getY()) / volumeStep + volumeStart);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 4);
        if (newVolume < 0) {
            newVolume = 0;
        }
        // Shown as a percentage of the maximum: volume 9 of 15 gives 60, capped at 100.
        int pen = (int) (newVolume / Float.valueOf(maxVolume) * 100);
        if (pen > 100) {
            pen = 100;
        }
        changeBar.showChange(pen, true);
    }

    /**
     * 左右移动滑动调节进度
     */
    @Override
    public void onProgressGesture(MotionEvent e1, MotionEvent e, float distanceX, float distanceY) {
        // Right drags are capped at 100 percent of the width; left drags give negative offsets.
        float scrollX = e.getX() - e1.getX();
        if (scrollX > 0) {// 右滑
            seekOffset = (int) ((scrollX / bigLayout.getWidth()) * 100);
            if (seekOffset > 100) {
                seekOffset = 100;
            }
        } else {
            seekOffset = (int) ((scrollX / bigLayout.getWidth()) * 100);
            if (seekOffset < 0) {
                seekOffset = seekOffset;
            }
        }
        // No preview while the bar has no maximum yet or sits at position 0.
        if (null == progressBar || progressBar.getMax() <= 0 || progressBar.getProgress() <= 0) {
            return;
        }
        // Shows the offset in ms against the current progress and the duration.
        seekChangeBar.showSeekChange(0, seekOffset * 1000, progressBar.getProgress(), progressBar.getMax());
    }

    @Override
    public void onSingleTap(MotionEvent e) {
        // Same toggle as a click on the big window.
        toggleControls(controlsHidden);
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
    }

    @Override
    public void onGestureEnd(MotionEvent e) {
        // Same guard as the preview, so no seek is made before a duration is known or while the
        // bar is at 0.
        if (null == progressBar || progressBar.getMax() <= 0 || progressBar.getProgress() <= 0) {
            return;
        }
        // The offset is added in ms and floored at 0: at 60000 ms, a -25 offset gives 35000, and
        // -80 gives 0.
        int offset = seekOffset * 1000;
        int newProgress = offset + progressBar.getProgress();
        player.seekTo(Math.max(0, newProgress));
    }

    private SeekChangeBarView seekChangeBar;
    private ChangeBarView changeBar;
}
