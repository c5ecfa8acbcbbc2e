/*
 * Runs a live-class screen: it joins a room through the Player SDK, shows the shared document and
 * the teacher video in two panes that can swap, and adds public chat, emoji input, a
 * bullet-comment overlay, sharing and support-contact prompts. Setup happens in two steps.
 * initView binds and wires the views, then initData reads the launch intent, creates the Player,
 * attaches its video and document views, registers the chat listener and joins the room. Player
 * callbacks come in through OnPlayListener and OnChatListener and are moved to the main thread
 * with uiHandler or runOnUiThread before they touch views. The flags fullScreen, videoSwitchOn,
 * videoDocSwapped and controlsHidden are shared by the click, gesture, configuration and chat
 * handlers, and release leaves and frees the Player at most once.
 */
package com.weldemex.kuozhi.cuour.gensee;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.gensee.adapter.ChatAdapter;
import com.weldemex.kuozhi.cuour.gensee.adapter.ExpressionAdapter;
import com.weldemex.kuozhi.cuour.gensee.view.GenseeTopFragment;
import com.weldemex.kuozhi.cuour.gensee.view.ScrollWindowFrameLayout;
import com.weldemex.kuozhi.cuour.gensee.view.SmoothInputLayout;
import com.weldemex.kuozhi.cuour.gensee.view.helper.BrightnessHelper;
import com.weldemex.videoplayer.view.ChangeBarView;
import com.gensee.chat.gif.SpanResource;
import com.gensee.common.RoleType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnChatListener;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import util.ActivityHelper;
import app.util.DensityUtils;
import app.util.ImageLoader;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

import share.ShareUtils;

import dialog.LiveExitDialog;
import ui.loading.LoadingDialog;

import api.WeldemexApi;
import bean.ShareParam;
import app.http.callback.ApiCallback;
import app.util3.ChatLauncher;
import app.http.error.ApiError;
import event.EventMessage;
import gesture.GenseePlayerListener;
import app.http.ApiClient;
import app.model.ValueHolder;
import app.tracking.LearnRecordReporter;
import shumei.ShuMeiChecker;
import touch.DoubleClickTouchListener;
import ga.UserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Registered with ARouter under this path so it can be opened by path; initData reads the extras
 * "play_param", "share_param", "title" and "isPublicCourse" from the launching intent.
 */
@Route(path = "/weldemex/gensee/live")
public class LiveGenseeActivity extends BaseToolbarActivity implements OnPlayListener, View.OnClickListener, View.OnTouchListener, GenseePlayerListener {
    public TextView bgText;
    public ImageView bgImage, waitImage, backButton2, changeVideoButton, fullScreenButton, shareButton;
    public LinearLayout settingLayout;
    public String liveTitle;
    public TextView liveNameText;
    //聊天
    public SmoothInputLayout smoothInput;
    public ChatEditText chatEdit;
    /**
     * Only insertEmoji appends to this string; the text that is actually sent is read from
     * chatEdit, not from here.
     */
    public String chatInputText = "";
    public ImageView oneButton, twoButton, sendEmojiButton, newsIcon;
    public TextView extraText;
    public TextView tipContentText;
    public RecyclerView recyclerView;
    public ChatAdapter chatAdapter;
    public List<ChatMsg> chatMsgList = new ArrayList<>();
    public ArrayList<ValueHolder> expressionItems;
    public ExpressionAdapter expressionAdapter;
    public ImageView expressionButton;  //表情图片
    public RecyclerView emojiRecycler;  //表情
    public LinearLayout emojiLayout;
    /**
     * onDown copies touchBaseValue into lastTouchValue and snapshots startVolume; initData sets
     * maxVolume, and the volume gesture uses it as the step divisor.
     */
    public int lastTouchValue = 0, startVolume = 0, maxVolume = 0;
    public AudioManager audioManager;
    public Window window;
    public WindowManager.LayoutParams windowParams;
    /**
     * Window brightness from 0 to 1 at the start of the current gesture; -1 means the window
     * follows the system setting until onDown converts it.
     */
    public float startBrightness = 1.0f;
    public BrightnessHelper brightnessHelper;
    public int displayMode = 1;
    /**
     * True while the title and controller bars are faded out; taps pass it straight to
     * setControlsVisible, so each tap flips the bars.
     */
    public boolean controlsHidden = false;
    public String serviceWechat;
    public TextView copyText;
    public ImageView closeButton;
    public View wechatTipView;
    public View newsTipView; //新手提示
    public LinearLayout guideLayout;
    public View inputListView;
    public View gestureView;
    public ImageView gestureImage;
    /**
     * In milliseconds: 10 * 1000 = 10,000 ms, which is how long newsTipTimer runs before
     * newsTipView appears.
     */
    public int newsTipDelay = 10 * 1000; //新手提示展示时间间隔
    public CountDownTimer newsTipTimer; //消息提示计时器
    public String startTime;
    //基本
    public String exitDialogFlag;
    /**
     * fullScreen is set by toggleFullScreen and then made to match the real orientation in
     * onConfigurationChanged; while videoSwitchOn is true, the swap and full-screen buttons do
     * nothing; publicChatOnly limits incoming chat to the user's own messages.
     */
    public boolean fullScreen, videoSwitchOn = false, publicChatOnly = false;
    //切换
    public SwitchCompat videoSwitch;
    public CheckBox danmuCheckBox;
    /**
     * False means the document is in bigLayout and the video is in littleLayout; both swap paths
     * flip it together with the view placement.
     */
    public boolean videoDocSwapped;
    //gensee
    public Player player;
    public InitParam initParam;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the activity, which is the main thread here. Only what codes 4 (hide waitImage)
     * and 9 (show waitImage) change views; every other code sent by the callbacks goes to the
     * default branch.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    waitImage.setVisibility(View.GONE);
                    break;
                case 9:
                    waitImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * bigLayout holds the large pane and littleLayout the small movable one; videoView and docView
     * are removed from one and added to the other on each swap.
     */
    public GenseeTopFragment bigLayout;
    public ScrollWindowFrameLayout littleLayout;
    public GSVideoView videoView;
    public GSDocViewGx docView;
    public View playerTitleView;
    public View playerControllerView;
    public ShareDialog shareDialog;
    /**
     * Callbacks from the public-course share dialog: one shares a mini-program card, the other
     * shares a generated poster image to WeChat Moments.
     */
    public ShareDialog.ShareDialogListener shareListener = new ShareDialog.ShareDialogListener() {
        @Override
        public void onShareMiniProgram() {
            shareDialog.dismiss();
            String nickname = UserManager.INSTANCE.getUser().getNickname();
            if (TextUtils.isEmpty(nickname)) {
                nickname = getResources().getString(com.ralronex.baselib.R.string.app_name);
            }
            String url = shareParam.getShareUrl();
            // A course status of "living" or "replay" points the card at the play page; any other
            // status, null included, points it at the appointment page. categoryId comes from the
            // user preferences and defaults to "".
            if ("living".equals(shareParam.getCourseStatus()) || "replay".equals(shareParam.getCourseStatus())) {
                ShareUtils.shareMiniProgram(
                        activity,
                        url,
                        String.format(getString(R.string.livecourse_share_wxmini), nickname),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format(
                                "pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                shareParam.getCourseId(), shareParam.getLessonId(),
                                PreferenceHelper.getInstance(activity).open(PreferenceHelper.USER_FILE).getString(PrefKeys.CATEGORY_ID, "")
                        ));
            } else {
                ShareUtils.shareMiniProgram(
                        activity,
                        url,
                        String.format(getString(R.string.livecourse_share_wxmini), nickname),
                        getString(com.ralronex.baselib.R.string.app_name),
                        String.format(
                                "pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001",
                                shareParam.getCourseId(), shareParam.getLessonId(),
                                PreferenceHelper.getInstance(activity).open(PreferenceHelper.USER_FILE).getString(PrefKeys.CATEGORY_ID, "")
                        ));
            }
        }

        @Override
        public void onShareBitmap(Bitmap bitmap) {
            // A null bitmap means the poster could not be built, so a toast is shown and the
            // dialog stays open for another try.
            if (null == bitmap) {
                ToastUtils.show(context, getString(R.string.picture_generation));
            } else {
                shareDialog.dismiss();
                ShareUtils.shareImage(activity, bitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        }
    };
    public LoadingDialog loadingDialog;
    public FragmentManager fragmentManager;
    public String lessonId, categoryId;
    public Map<String, String> shareParams;
    /**
     * Set once shareParams has been filled in; later share requests reuse the same map.
     */
    public boolean paramsBuilt = false;
    public LearnRecordReporter watchRecorder;
    public ShareParam shareParam;
    /**
     * Copied from shareParam in initData; the value 2 adds a "contact the teacher" hint to the
     * not-yet-started dialog.
     */
    public int liveStatus;
    public DanmakuView danmakuView;
    public DanmakuContext danmakuContext;
    public String currentUserId;
    /**
     * parse returns an empty Danmakus, so the overlay starts with no preloaded comments and shows
     * only what sendDanmaku adds at run time.
     */
    public BaseDanmakuParser danmakuParserFactory = new BaseDanmakuParser() {
        @Override
        public IDanmakus parse() {
            return new Danmakus();
        }
    };
    /**
     * The string "1" marks a public course; initData turns null or empty into "0". It decides
     * whether sharing, learning-record reporting and the avatar chat icon are used.
     */
    public String isPublicCourse;
    /**
     * Runs 4,000 ms with unused 1,000 ms ticks; when it finishes it fades out both player bars and
     * marks them hidden. setControlsVisible(true) restarts it, so the bars hide 4 s after the last
     * reveal.
     */
    public CountDownTimer hideControlsTimer = new CountDownTimer(1000 * 4, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            controlsHidden = true;
            fadeOut(playerTitleView);
            fadeOut(playerControllerView);
            hideControlsTimer.cancel();
        }
    };

    /**
     * Parallel to browDrawableRes: entry i of each gives the name and the image of one emoji. Both
     * hold 18 entries, which is the fixed bound of the loop in initView, so the two arrays and
     * that bound must change together.
     */
    public static final int[] browNameRes = {
            R.string.brow_nh_cn,
            R.string.brow_xh_cn,
            R.string.brow_gx_cn,
            R.string.brow_sx_cn,
            R.string.brow_fn_cn,
            R.string.brow_wl_cn,
            R.string.brow_lh_cn,
            R.string.brow_yw_cn,
            R.string.brow_bs_cn,
            R.string.brow_xh_cn,
            R.string.brow_dx_cn,
            R.string.brow_lw_cn,
            R.string.brow_tkl_cn,
            R.string.brow_tml_cn,
            R.string.brow_zt_cn,
            R.string.brow_fd_cn,
            R.string.brow_gz_cn,
            R.string.brow_zdsk_cn
    };

    public static final int[] browDrawableRes = {
            R.drawable.brow_nh,
            R.drawable.brow_xh,
            R.drawable.brow_gx,
            R.drawable.brow_sx,
            R.drawable.brow_fn,
            R.drawable.brow_wl,
            R.drawable.brow_lh,
            R.drawable.brow_yw,
            R.drawable.brow_bs,
            R.drawable.brow_xh,
            R.drawable.brow_dx,
            R.drawable.brow_lw,
            R.drawable.brow_tkl,
            R.drawable.brow_tml,
            R.drawable.brow_zt,
            R.drawable.brow_fd,
            R.drawable.brow_gz,
            R.drawable.brow_zdsk
    };

    /**
     * States 1 and 3 slide settingLayout 400 px to the right over 500 ms, and states 2 and 4 slide
     * it from 400 back to 0; any other state does nothing. Each animation starts from a fixed
     * value, so the same state twice in a row makes the panel jump to the start position and
     * animate again.
     */
    private void animateSettingPanel(int status) {
        // status 来自 ScrollWindowFrameLayout 的回调
        switch (status) {
            case 1:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 0, 400)
                        .setDuration(500)
                        .start();
                break;
            case 2:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 400, 0)
                        .setDuration(500)
                        .start();
                break;
            case 3:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 0, 400)
                        .setDuration(500)
                        .start();
                break;
            case 4:
                ObjectAnimator.ofFloat(settingLayout, "translationX", 400, 0)
                        .setDuration(500)
                        .start();
                break;
            default:
                break;
        }
    }

    /**
     * Sends one public chat message after a content check. An empty content shows a toast and
     * stops. The message goes to the room only when the checker returns null, or code 1100 with
     * risk level "PASS"; for any other result and on checker error, the message is only added to
     * the local list, so the sender sees it and the room does not.
     */
    public final void sendChatMessage(String content, String srcContent) {
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(activity, "评论内容为空");
            return;
        }
        // A random UUID is used as the client-side id of this one message.
        String customerId = UUID.randomUUID().toString();
        // With a null srcContent the plain text is also used as the rich text, which is the case
        // for the quick "1" and "2" buttons.
        final ChatMsg msg = new ChatMsg(content, srcContent == null ? content : srcContent, 0, customerId);
        UserInfo self = player.getSelfInfo();
        // Without self info from the Player, the message is dropped with no toast and the checker
        // is not called.
        if (self == null) {
            return;
        }
        // The account nickname takes priority; when it is empty, the name the room assigned to
        // this user is used instead.
        String name = UserManager.INSTANCE.getUser().getNickname();
        msg.setSender(TextUtils.isEmpty(name) ? self.getName() : name);
        msg.setSenderId(self.getUserId());
        msg.setSenderRole(self.getRole());
        final ShuMeiChecker checker = ShuMeiChecker.getInstance();
        checker.setText(content, 1);
        checker.check(new ShuMeiChecker.ShuMeiCheckCallback() {
            @Override
            public void onResult(ShuMeiResponseBean result) {
                // A null result is handled like a pass and the message is sent to the room.
                if (result == null) {
                    player.chatToPublic(msg, new OnTaskRet() {
                        @Override
                        public void onTaskRet(boolean b, int i, String s) {
                            // The local echo is posted whatever the success flag b says, so the
                            // message shows up even if the room rejected it.
                            uiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                                    chatAdapter.addData(msg);
                                    // Runs after addData, so the list holds at least one item and
                                    // the index is at least 0.
                                    recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                                }
                            });
                        }
                    });
                } else if (result.getCode().equals(1100)) {
                    if (result.getRiskLevel().equals("PASS")) {
                        player.chatToPublic(msg, new OnTaskRet() {
                            @Override
                            public void onTaskRet(boolean b, int i, String s) {
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                                        chatAdapter.addData(msg);
                                        recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                                    }
                                });
                            }
                        });
                    } else {
                        // Any risk level other than "PASS": the message is shown locally only and
                        // not sent.
                        chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                        chatAdapter.addData(msg);
                        recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                    }
                } else {
                    // A response code other than 1100 also leaves the message local.
                    chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                    chatAdapter.addData(msg);
                    recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                }
            }

            @Override
            public void onError() {
                // If the check fails, the message is still shown locally and not sent to the room.
                chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                chatAdapter.addData(msg);
                recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
            }
        });
    }

    private void insertEmoji(String text) {
        // Keeps a running copy of inserted emoji names next to the edit box content.
        chatInputText += text;
        chatEdit.insertAvatar(text, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_live;
    }

    @Override
    public void initData() {
        // The Player join parameters passed by the launching screen; joinRoom skips joining when
        // this is null.
        initParam = (InitParam) getIntent().getSerializableExtra("play_param");
        shareParam = (ShareParam) getIntent().getSerializableExtra("share_param");
        liveTitle = getIntent().getStringExtra("title");
        isPublicCourse = getIntent().getStringExtra("isPublicCourse");
        // Normalizing to "0" lets later equals calls run without a null check.
        if (TextUtils.isEmpty(isPublicCourse)) {
            isPublicCourse = "0";
        }
        currentUserId = UserManager.INSTANCE.getUserId();
        // Relies on initView having already bound liveNameText, because it is assigned nowhere
        // else.
        liveNameText.setText(liveTitle);
        if (shareParam != null) {
            lessonId = shareParam.getLessonId();
            categoryId = shareParam.getCategoryId();
            serviceWechat = shareParam.getServiceWechat();
            exitDialogFlag = shareParam.getExitDialogFlag();
            liveStatus = shareParam.getLiveStatus();
            // Only non-public courses with a shareParam get a recorder, so every later call checks
            // watchRecorder for null. Integer.parseInt throws NumberFormatException if a course,
            // lesson or category id is not numeric.
            if (!isPublicCourse.equals("1")) {
                watchRecorder = LearnRecordReporter.create(getLifecycle(), Integer.parseInt(shareParam.getCourseId()), Integer.parseInt(shareParam.getLessonId()), Integer.parseInt(shareParam.getCategoryId()), "live", null);
            }
        }
        // The Player must exist before the views are attached, the chat listener is registered and
        // the room is joined, because each of these calls uses player.
        createPlayer();
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);
        fragmentManager = getSupportFragmentManager();
        initChatListener();
        // joinRoom returns quietly on a null initParam, but the log line below reads initParam, so
        // the caller must supply "play_param".
        joinRoom();
        Log.i("AAAAA", "initParams=" + initParam.getLiveId() + initParam.getVodDomain() + "--" + initParam.getNumber() + "---" + initParam.getLiveId());
        // Starts the 4 s auto-hide of the player bars as soon as the screen opens.
        hideControlsTimer.start();

        danmakuContext = DanmakuContext.create();
        // prepare leads to the prepared callback set in initView, which starts the overlay, so
        // that callback must already be registered.
        danmakuView.prepare(danmakuParserFactory, danmakuContext);
        // The loading and share dialogs are created only for public courses; shareCourse uses
        // both, and it is reached only through shareButton, which is visible only in this branch.
        if (isPublicCourse.equals("1")) {
            loadingDialog = LoadingDialog.create(activity);
            shareDialog = new ShareDialog(activity).setShareListener(shareListener);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }


        bigLayout.setGenseePlayerListener(this);
        //手势
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The maximum media volume sets how many steps the volume swipe is split into.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessHelper(this);
        window = getWindow();
        windowParams = window.getAttributes();
        // screenBrightness can be -1 (BRIGHTNESS_OVERRIDE_NONE), meaning follow the system; onDown
        // turns that into a real 0–1 value before any gesture uses it.
        startBrightness = windowParams.screenBrightness;

        // One-shot timer that shows the news tip after newsTipDelay; it is started only in the
        // public-course branch and cancelled in onDestroy.
        newsTipTimer = new CountDownTimer(newsTipDelay, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                newsTipView.setVisibility(View.VISIBLE);
                if (newsTipTimer != null) {
                    newsTipTimer.cancel();
                }
            }
        };

        // Public course: the support tip is hidden and the icon shows the user's avatar, with a
        // default image as placeholder. This click listener replaces the one set in initView,
        // because a View keeps only one OnClickListener.
        if ("1".equals(isPublicCourse)) {
            wechatTipView.setVisibility(View.GONE);
            newsIcon.setVisibility(View.VISIBLE);
            String img = PreferenceHelper.getInstance(context).open(PreferenceHelper.USER_FILE).getString(PrefKeys.AVATAR, "");
            ImageLoader.load(context, com.weldemex.commonlib.R.drawable.icon_mine_def_avatar, img, newsIcon);
            newsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ChatLauncher.builder()
                            .withContext(activity)
                            .build()
                            .openDefaultChat();
                    // Opening the chat also removes the news tip, so it is not shown again on this
                    // screen.
                    newsTipView.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (newsTipTimer != null) {
                newsTipTimer.start();
            }
        } else {
            // Non-public course: tapping the icon shows the support tip again with a 2 s fade-in,
            // but only when the tip is gone.
            newsIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (wechatTipView.getVisibility() == View.GONE) {
                        wechatTipView.setVisibility(View.VISIBLE);
                        Animation wechatTipAnimation = new AlphaAnimation(0, 1);
                        wechatTipAnimation.setDuration(2000);
                        wechatTipView.setAnimation(wechatTipAnimation);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // With a support account on the course, the icon and the tip show at once, and the tip
            // text carries that account id.
            if (!TextUtils.isEmpty(serviceWechat)) {
                newsIcon.setVisibility(View.VISIBLE);
                wechatTipView.setVisibility(View.VISIBLE);
                Animation wechatTipAnimation = new AlphaAnimation(0, 1);
                wechatTipAnimation.setDuration(2000);
                wechatTipView.setAnimation(wechatTipAnimation);
                tipContentText.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + serviceWechat);
                newsIcon.setImageResource(R.mipmap.icon_customer_service);
            }
        }
    }

    @Override
    public void initView() {

        // Records the time the screen opened as local "yyyy-MM-dd HH:mm:ss" text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        startTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        // Keeps the screen on while the live class is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The video and document views are built in code rather than taken from the layout, so
        // they can be moved freely between the two panes.
        videoView = new GSVideoView(this);
        docView = new GSDocViewGx(this);
        littleLayout = findViewById(R.id.fl_little_layout);
        bigLayout = findViewById(R.id.fl_big_layout);
        recyclerView = findViewById(R.id.recycler);
        videoSwitch = findViewById(R.id.cb_video);
        danmuCheckBox = findViewById(R.id.cb_danmu);
        shareButton = findViewById(R.id.iv_share);
        changeVideoButton = findViewById(R.id.iv_change_video);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        backButton2 = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_share);
        bgImage = findViewById(R.id.iv_bg);
        waitImage = findViewById(R.id.iv_wait);
        bgText = findViewById(R.id.tv_bg);
        liveNameText = findViewById(R.id.tv_live_name);
        oneButton = findViewById(R.id.iv_one);
        twoButton = findViewById(R.id.iv_two);
        sendEmojiButton = findViewById(R.id.iv_send_emoji);
        extraText = findViewById(R.id.tv2);
        guideLayout = findViewById(R.id.ll_guide);
        inputListView = findViewById(R.id.sil_v_list);
        changeBarView = findViewById(R.id.seek_change_view);
        gestureView = findViewById(R.id.view_gesture);
        gestureImage = findViewById(R.id.img_gesture);
        newsIcon = findViewById(R.id.iv_news_icon);
        wechatTipView = findViewById(R.id.popup_tip_wechat);
        newsTipView = findViewById(R.id.popup_tip_news);
        copyText = findViewById(R.id.tv_control_c);
        closeButton = findViewById(R.id.iv_close);
        tipContentText = wechatTipView.findViewById(R.id.tv_content);
        chatEdit = findViewById(R.id.edit_chat);
        smoothInput = findViewById(R.id.smooth_layout);
        emojiRecycler = findViewById(R.id.recycler_emoji);
        expressionButton = findViewById(R.id.iv_expression);
        playerTitleView = findViewById(R.id.gs_player_title);
        playerControllerView = findViewById(R.id.gs_player_controller);
        danmakuView = findViewById(R.id.danmuView);
        emojiLayout = findViewById(R.id.ll_emoji);

        //设置 DanmakuView
        danmakuView.enableDanmakuDrawingCache(true);
        // Registered before initData calls prepare, so the prepared callback that starts the
        // overlay is in place.
        initDanmakuCallback();

        changeVideoButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton2.setOnClickListener(this);
        bgText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        sendEmojiButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        inputListView.setOnTouchListener(this);
        gestureView.setOnClickListener(this);
        gestureImage.setOnClickListener(this);
        // Overridden later in initData by a course-specific listener.
        newsIcon.setOnClickListener(this);
        copyText.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        newsTipView.setOnClickListener(this);


        // Needs videoSwitch, danmuCheckBox, chatEdit and littleLayout to be bound already, so it
        // runs after the findViewById calls.
        bindListeners();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        chatAdapter = new ChatAdapter(null);
        recyclerView.setAdapter(chatAdapter);

        // Six columns, so the 18 emoji fill exactly three rows.
        emojiRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        expressionItems = new ArrayList<>();
        // The bound 18 matches the length of browNameRes and browDrawableRes.
        for (int i = 0; i < 18; i++) {
            ValueHolder valueHolder = new ValueHolder();
            valueHolder.setText(getResources().getString(browNameRes[i]));
            // The count field holds the drawable resource id that ExpressionAdapter can show for
            // this emoji.
            valueHolder.setCount(browDrawableRes[i]);
            expressionItems.add(valueHolder);
        }
        expressionAdapter = new ExpressionAdapter(expressionItems);
        emojiRecycler.setAdapter(expressionAdapter);
        expressionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            /**
             * 表情选中事件
             */
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("Expression", SpanResource.getBrowMap(context).toString());
                ValueHolder valueHolder = (ValueHolder) adapter.getData().get(position);
                // Only the emoji name text is inserted; chatEdit is left to render it.
                insertEmoji(valueHolder.getText());
            }
        });

        settingLayout = findViewById(R.id.ll_setting);
        // The cast picks ScrollWindowFrameLayout's StateListener form of setOnClickListener, which
        // reports small-window state changes that slide the setting panel.
        littleLayout.setOnClickListener(
                (ScrollWindowFrameLayout.StateListener) state -> animateSettingPanel(state)
        );


        // The guide shows only the first time; the flag is saved as soon as it is shown, so it
        // stays hidden later even if the user never tapped it away.
        boolean showGestureTip = PreferenceHelper.getInstance(activity).open(PreferenceHelper.SETTING_FILE).getBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, false);
        if (!showGestureTip) {
            gestureView.setVisibility(View.VISIBLE);
            gestureImage.setVisibility(View.VISIBLE);
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.SETTING_FILE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        }

        // Starting layout: the document fills the big pane and the video sits in the small one,
        // marked as a media overlay so its surface is drawn above the big pane's.
        videoView.renderDefault();
        videoView.setZOrderMediaOverlay(true);
        bigLayout.addView(docView);
        littleLayout.addView(videoView);
    }

    public final void bindListeners() {

        videoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, the background image and text cover the area, the small pane is
                // hidden, videoSet(true) is called and videoSwitchOn blocks the swap and
                // full-screen buttons; unchecking undoes each step.
                if (isChecked) {
                    bgImage.setVisibility(View.VISIBLE);
                    bgText.setVisibility(View.VISIBLE);
                    littleLayout.setVisibility(View.GONE);
                    player.videoSet(true);
                    videoSwitchOn = true;
                } else {
                    bgImage.setVisibility(View.GONE);
                    bgText.setVisibility(View.GONE);
                    littleLayout.setVisibility(View.VISIBLE);
                    player.videoSet(false);
                    videoSwitchOn = false;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        danmuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The overlay is only shown or hidden here; comments are still added while it is
                // hidden.
                if (isChecked) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        chatEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //监听聊天输入文字
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's send action is handled; returning false for other actions
                // leaves them to the default editor behaviour.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    // A guest is sent to sign-in and the text stays in the box; true still marks
                    // the action as handled.
                    if (!UserManager.INSTANCE.isLogin()) {
                        ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                        return true;
                    }
                    // Focus is cleared and the text read before the box is emptied, because
                    // sendChatMessage takes its content from chatEdit.
                    chatEdit.clearFocus();   //清除焦点
                    sendChatMessage(chatEdit.getChatText(), chatEdit.getRichText());
                    chatEdit.setText("");
                    ActivityHelper.hideSoftInput(activity);
                    return true; //注意，返回真
                } else {
                    return false;// 不执行发送
                }
            }
        });

        // A double tap on the small pane swaps the panes the same way the change-video button
        // does, but this path does not check videoSwitchOn.
        littleLayout.setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                // Both panes are emptied first, because a view can have only one parent and adding
                // it while it is still attached elsewhere would throw.
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!videoDocSwapped) {
                    // Whichever view goes into the small pane gets the media-overlay z-order, so
                    // its surface stays above the large one.
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    videoDocSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    videoDocSwapped = false;
                }
            }
        }));

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // A touch on the chat list closes the keyboard and the emoji pane; false is returned so
        // the RecyclerView still gets the touch and can scroll.
        if (id == R.id.sil_v_list) {
            smoothInput.closeKeyboard(true);
            smoothInput.closeInputPane();
            return false;
        }
        return false;
    }

    /**
     * 手势操作相关
     * 视频亮度
     * 视频声音
     */
    public ChangeBarView changeBarView;
    /**
     * Copied into lastTouchValue at each gesture start; the code shown here does not change it.
     */
    public int touchBaseValue = 0;

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    }

    @Override
    public void onDown(MotionEvent e) {
        // Snapshots the baselines when a gesture starts; the volume and brightness gestures then
        // measure from e1, the start point, so each move sets an absolute value and does not add
        // to the last one.
        lastTouchValue = touchBaseValue;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        startBrightness = windowParams.screenBrightness;
        // -1 means the window follows the system; the system value from 0 to 255 is scaled to 0–1,
        // for example 128 / 255 ≈ 0.50.
        if (startBrightness == -1) {
            startBrightness = brightnessHelper.getSystemBrightness() / 255f;
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public void onSingleTapUp(MotionEvent e) {
        // Passing the hidden flag toggles: hidden bars (true) are shown, shown bars (false) are
        // hidden.
        setControlsVisible(controlsHidden);
    }

    @Override
    public void onFlingDown(MotionEvent e) {
    }

    //聊天

    public final void initChatListener() {
        // Incoming public messages are posted to uiHandler before the adapter and list are
        // touched, so every view update runs on the main thread.
        player.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPublic(final ChatMsg chatMsg) {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //自己：
                        chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                        // 是否学生
                        final boolean isStudent = RoleType.isAttendee(chatMsg.getSenderRole());
                        // In own-messages-only mode, any message whose sender id differs from the
                        // user's own id is dropped before it is added or scrolled to.
                        if (publicChatOnly) {
                            if (chatMsg.getSenderId() != player.getSelfInfo().getUserId()) {
                                return;
                            }
                            chatAdapter.addData(chatMsg);
                            //全屏
                            if (fullScreen) {
                                sendDanmaku(chatMsg.getContent(), false);
                            }
                        } else {
                            chatAdapter.addData(chatMsg);
                            //全屏
                            if (fullScreen) {
                                sendDanmaku(chatMsg.getContent(), false);
                            }
                        }
                        Log.i("AAAAAAAA", "senderID：" + chatMsg.getSenderId() + "-----content：" + chatMsg.getContent() + "-----userID：" + player.getSelfInfo().getUserId() + "---sendname：" + chatMsg.getSender());
                        Log.i("AAAAAAAA", chatMsg.getSender());
                        Log.i("AAAAAAAA", player.getSelfInfo().getName() + "++++++++++");
                        Log.i("AAAAAAAA", player.getSelfInfo().getUserId() + "++++++++++");
                        Log.i("AAAAAAAA", player.getSelfInfo().getChatId() + "++++++++++");
                        // Scrolls to the newest message, which addData has just put last.
                        recyclerView.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                    }
                });
            }

            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {

            }

            @Override
            public void onChatcensor(String s, String s1) {

            }

            @Override
            public void onMute(boolean b) {

            }

            @Override
            public void onPublish(boolean b) {

            }

            @Override
            public void onReconnection() {

            }

            @Override
            public void onRoomMute(boolean b) {

            }

            @Override
            public void onStuPriChat(boolean b) {

            }
        });
    }

    public final void createPlayer() {
        // Builds a new Player on each call; initData calls it once, before anything else uses
        // player.
        player = new Player();
    }

    public final void joinRoom() {
        if (initParam == null) {
            return;
        }
        // The join result comes back through onJoin or onErr on this activity, which is passed as
        // the OnPlayListener.
        player.join(getApplicationContext(), initParam, this);
    }

    public final void showToast2(String text) {
        // Uses the application context, so the toast does not hold a reference to this activity.
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Makes release idempotent: onBackPressed, the back button and onDestroy can all call it, and
     * only the first call leaves and frees the Player.
     */
    private boolean playerReleased = false;

    /**
     * The room is left before the player is released, once. The player stays referenced after
     * this, so it must not be used again.
     */
    private void release() {
        if (player != null && !playerReleased) {
            playerReleased = true;
            player.leave();
            player.release(this);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape or full screen, the first back press only returns to portrait; a second one
        // leaves the room and closes the screen.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fullScreen) {
            toggleFullScreen();
        } else {
            ActivityHelper.hideSoftInput(activity);
            release();
            finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_change_video) {
            // While the video switch is on, the swap is ignored but the click is still tracked
            // before returning.
            if (videoSwitchOn) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            bigLayout.removeAllViews();
            littleLayout.removeAllViews();
            if (!videoDocSwapped) {
                docView.setZOrderMediaOverlay(true);
                videoView.setZOrderMediaOverlay(false);
                bigLayout.addView(videoView);
                littleLayout.addView(docView);
                videoDocSwapped = true;
            } else {
                videoView.setZOrderMediaOverlay(true);
                docView.setZOrderMediaOverlay(false);
                bigLayout.addView(docView);
                littleLayout.addView(videoView);
                videoDocSwapped = false;
            }
        } else if (viewId == R.id.tv_bg) {
            // setChecked(false) also fires the switch listener, which repeats these view changes
            // and calls player.videoSet(false).
            videoSwitchOn = false;
            videoSwitch.setChecked(false);
            bgImage.setVisibility(View.GONE);
            bgText.setVisibility(View.GONE);
            littleLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.iv_full_screen) {
            // Full screen is blocked while the video switch is on, the same way the swap is.
            if (videoSwitchOn) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            toggleFullScreen();
            ActivityHelper.hideSoftInput(activity);
        } else if (viewId == R.id.iv_back) {
            // Same flow as onBackPressed: leave full screen first, otherwise release the Player
            // and finish.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fullScreen) {
                toggleFullScreen();
            } else {
                ActivityHelper.hideSoftInput(activity);
                release();
                finish();
            }
        } else if (viewId == R.id.iv_expression) {
            //表情选择
            smoothInput.showInputPane(true);
            // Shows the emoji grid inside the input pane that was just opened.
            emojiLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.iv_share) {
            shareCourse();
        } else if (viewId == R.id.fl_big_layout) {
            setControlsVisible(controlsHidden);
        } else if (viewId == R.id.iv_one) {
            // The quick-reply buttons need a signed-in user; a guest is sent to sign-in and
            // nothing is sent.
            if (!UserManager.INSTANCE.isLogin()) {
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            sendChatMessage("1", null);
        } else if (viewId == R.id.iv_two) {
            if (!UserManager.INSTANCE.isLogin()) {
                ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            sendChatMessage("2", null);
        } else if (viewId == R.id.ll_guide) {
            // Hides the live guide and saves the flag in the user preferences.
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.USER_FILE).putBoolean(PrefKeys.LIVE_GUIDE_SHOWN, true);
            guideLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_send_emoji) {
            // Sends from the emoji pane, then empties the box and closes both the pane and the
            // keyboard.
            sendChatMessage(chatEdit.getChatText(), chatEdit.getRichText());
            chatEdit.setText("");
            smoothInput.resetState();
            smoothInput.closeInputPane();
            smoothInput.closeKeyboard(true);
        } else if (viewId == R.id.view_gesture) {
            // Tapping either the gesture guide overlay or its image hides both and saves the flag.
            gestureView.setVisibility(View.GONE);
            gestureImage.setVisibility(View.GONE);
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.SETTING_FILE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        } else if (viewId == R.id.img_gesture) {
            gestureView.setVisibility(View.GONE);
            gestureImage.setVisibility(View.GONE);
            PreferenceHelper.getInstance(activity).open(PreferenceHelper.SETTING_FILE).putBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        } else if (viewId == R.id.iv_news_icon) {
            // The icon and the news tip open the same default chat and then hide the tip.
            ChatLauncher.builder()
                    .withContext(activity)
                    .build()
                    .openDefaultChat();
            newsTipView.setVisibility(View.GONE);
        } else if (viewId == R.id.popup_tip_news) {
            ChatLauncher.builder()
                    .withContext(activity)
                    .build()
                    .openDefaultChat();
            newsTipView.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_control_c) {
            // Copies the support account id only when the course provided one.
            if (serviceWechat != null) {
                copyToClipboard(serviceWechat);
            }
        } else if (viewId == R.id.iv_close) {
            // Hides the support tip with a 300 ms fade-out.
            wechatTipView.setVisibility(View.GONE);
            Animation wechatTipAnimation = new AlphaAnimation(1, 0);
            wechatTipAnimation.setDuration(300);
            wechatTipView.setAnimation(wechatTipAnimation);
        }
        // Every branch ends up here, or tracks the click itself before an early return, so each
        // click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param content    弹幕内容
     * @param withBorder 是否加边框
     */
    public final void sendDanmaku(String content, boolean withBorder) {
        // The factory can return null, for example when the context is not ready, and the comment
        // is then skipped.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) {
            return;
        }
        danmaku.text = content;
        danmaku.padding = 5;
        // 20 sp is converted to pixels for this device, so the text size follows the user's font
        // scale.
        danmaku.textSize = DensityUtils.sp2px(activity, 20);
        danmaku.textColor = getResources().getColor(R.color.color_FF8800);
        // Stamped with the overlay's current time so the comment scrolls in right away and does
        // not wait for a later time.
        danmaku.setTime(danmakuView.getCurrentTime());
        if (withBorder) {
            danmaku.borderColor = Color.GREEN;
        }
        danmakuView.addDanmaku(danmaku);
    }

    public final void initDanmakuCallback() {
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void drawingFinished() {

            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void prepared() {
                // The overlay starts drawing only after prepare has finished parsing, which here
                // is the empty parser result.
                danmakuView.start();
            }
        });
    }


    public final void showShareDialog(String shareURL) {
        // The avatar and the nickname, falling back to the app name, head the shared card; the
        // cover, title and description come from shareParam.
        String avatar = UserManager.INSTANCE.getUser().getSmallAvatar();
        String nickname = UserManager.INSTANCE.getUser().getNickname();
        if (TextUtils.isEmpty(nickname)) {
            nickname = getResources().getString(com.ralronex.baselib.R.string.app_name);
        }
        // Share type 2 is passed as is; shareURL is the link fetched by shareCourse.
        shareDialog.setShareType(2)
                .setShareInfo(
                        avatar,
                        shareParam.getShareCover(),
                        shareURL,
                        nickname,
                        shareParam.getShareTitle(),
                        shareParam.getShareDesc());
        shareDialog.show();
    }

    public final void shareCourse() {
        // Needs loadingDialog and shareDialog, which exist only for public courses.
        loadingDialog.show();
        // The parameter map is built on the first share and reused after that, so a category id
        // changed in the preferences later is not picked up.
        if (!paramsBuilt) {
            shareParams = new HashMap<>();
            shareParams.put("scene", "1002");
            shareParams.put("page", "packageA/pages/login/consultAuthorization");
            shareParams.put("categoryId", PreferenceHelper.getInstance(context).open(PreferenceHelper.USER_FILE).getString(PrefKeys.CATEGORY_ID, ""));
            shareParams.put("lessonId", shareParam.getLessonId());
            shareParams.put("courseId", shareParam.getCourseId());
            shareParams.put("courseStatus", shareParam.getCourseStatus());
            shareParams.put("source", "open-course");
            paramsBuilt = true;
        }
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // the dialogs can be touched.
        ApiClient.getInstance()
                .createDefaultService(WeldemexApi.class)
                .getShareUrl(shareParams)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // The loading dialog closes on both success and error.
                        loadingDialog.dismiss();
                    }
                })
                .subscribe(new ApiCallback<BaseEntity<String>>() {
                    @Override
                    public void onSuccess(BaseEntity<String> baseEntity) {
                        // The share link is taken from the response data and passed to the share
                        // dialog.
                        showShareDialog(baseEntity.getData());
                    }

                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.show(context, "分享失败，请稍后重试");
                    }
                });
    }

    public final void showDialogMessage(String message) {
        // Player callbacks may come on another thread, so the dialog is built and shown on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String content = message;
                // For example, with liveStatus 2 and the message "直播还未开始", the text gets "，请联系老师"
                // added; any other message or status shows unchanged.
                if (liveStatus == 2 && TextUtils.equals("直播还未开始", message)) {
                    content = message + "，请联系老师";
                }

                SureTitleDialog dialog = new SureTitleDialog();
                dialog.setTitleText("提示")
                        .setConfirmText("确定")
                        .hideCancel()
                        .setContentText(content).setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                    @Override
                    public void onConfirm(SureTitleDialog sureTitleDialog, View view) {
                        // Confirming dismisses the dialog and closes the screen.
                        dialog.dismissDialog(getSupportFragmentManager());
                        finish();
                    }

                    @Override
                    public void onCancel(SureTitleDialog sureTitleDialog, View view) {

                    }
                });
                // Back and outside taps cannot close it, so the only way out is the confirm
                // button.
                dialog.setDialogCancelable(false);
                dialog.setCancelOnOutsideTouch(false);
                // Skips showing when the activity is already finishing, so the fragment
                // transaction does not run on a closing activity.
                if (activity != null && !activity.isFinishing()) {
                    dialog.showDialog(getSupportFragmentManager());
                }
            }
        });
    }

    public final void handleLeaveRoom() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0 is the value of ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the screen goes
                // back to portrait before leaving.
                if (getRequestedOrientation() == 0 || fullScreen) {
                    toggleFullScreen();
                }
                // With the exit flag "1", the exit dialog is shown and closing it finishes the
                // screen; otherwise the screen finishes at once.
                if (exitDialogFlag != null && exitDialogFlag.equals("1")) {
                    Dialog dialog = new LiveExitDialog(activity, shareParam.getLessonId(), shareParam.getCourseId());
                    dialog.setOnDismissListener(di -> finish());
                    dialog.show();
                } else {
                    finish();
                }
            }
        });
    }

    //显示和隐藏
    public final void setControlsVisible(boolean visible) {
        // Showing restarts the 4 s auto-hide timer; hiding cancels it, so a pending timer cannot
        // hide the bars a second time.
        if (visible) {
            fadeIn(playerControllerView);
            fadeIn(playerTitleView);
            controlsHidden = false;
            hideControlsTimer.start();
        } else {
            fadeOut(playerTitleView);
            fadeOut(playerControllerView);
            controlsHidden = true;
            hideControlsTimer.cancel();
        }
    }

    public static void fadeIn(View view) {
        // Already visible views are left alone, so repeated calls do not restart the fade.
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setDuration(600);
        view.startAnimation(animation);
    }

    public static void fadeOut(View view) {
        // Only a visible view fades, so repeated calls are harmless.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The view is disabled as well as hidden; fadeIn does not enable it again.
        view.setEnabled(false);
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setDuration(600);
        view.startAnimation(animation);
        // Set right after the animation starts; the fade still plays on the view while it is being
        // hidden.
        view.setVisibility(View.GONE);
    }

    //复制。
    public final boolean copyToClipboard(String text) {
        // Returns false on any exception, such as a missing clipboard service, and then no toast
        // is shown.
        try {
            ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData mClipData = ClipData.newPlainText("Label", text);
            mClipboard.setPrimaryClip(mClipData);
            ToastUtils.show(activity, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 横竖屏切换
     */
    private void toggleFullScreen() {
        // Only the requested orientation and the full-screen window flag change here;
        // onConfigurationChanged rearranges the layout once the rotation happens.
        if (!fullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreen = true;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Asking for portrait first rotates the screen back, then SENSOR lets it follow the
            // device again.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullScreen = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fresh 120 × 90 dp params are built on every change, so constraints from the other
        // orientation do not carry over.
        ConstraintLayout.LayoutParams littleLayoutParams =
                new ConstraintLayout.LayoutParams(DensityUtils.dp2px(activity, 120), DensityUtils.dp2px(activity, 90));

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bigLayout.getLayoutParams();
        //横屏
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // fullScreen is set from the real orientation here, so a rotation by the sensor keeps
            // it correct even without toggleFullScreen.
            fullScreen = true;

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // The big pane fills the screen, so the 16:9 portrait ratio is cleared.
            layoutParams.dimensionRatio = null;
            bigLayout.setLayoutParams(layoutParams);

            settingLayout.setVisibility(View.GONE);

            danmuCheckBox.setVisibility(View.VISIBLE);
            // The overlay follows the checkbox in landscape; in portrait it is always hidden.
            int danmuVisibility = danmuCheckBox.isChecked() ? View.VISIBLE : View.GONE;
            danmakuView.setVisibility(danmuVisibility);
            smoothInput.setVisibility(View.GONE);

            fullScreenButton.setImageResource(R.mipmap.iv_small_screen);

            // In landscape the small pane floats at the bottom-right corner and takes touch events
            // itself.
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);

            littleLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            littleLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            littleLayout.setLayoutParams(littleLayoutParams);
        } else { //竖屏的时候
            fullScreen = false;

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A height of 0 with a "16:9" ratio lets ConstraintLayout derive the height from the
            // width, for example 1080 px wide gives 607 px tall.
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "16:9";
            bigLayout.setLayoutParams(layoutParams);
            settingLayout.setVisibility(View.VISIBLE);
            danmuCheckBox.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
            smoothInput.setVisibility(View.VISIBLE);
            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);
            fullScreenButton.setImageResource(R.mipmap.iv_full_screen);

            littleLayoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            // In portrait the small pane sits just below the big pane, on the right edge.
            littleLayoutParams.topToBottom = R.id.fl_big_layout;
            littleLayout.setLayoutParams(littleLayoutParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The lifecycle monitor's pre and post hooks wrap the super call; the other lifecycle
        // methods below follow the same pattern.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Status and navigation bars are painted black to frame the player.
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);

        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        // Both timers are cancelled so onFinish cannot touch views after the screen is destroyed.
        if (newsTipTimer != null) {
            newsTipTimer.cancel();
        }
        if (hideControlsTimer != null) {
            hideControlsTimer.cancel();
        }
        // Leaves and frees the Player if no back path has done it already; release skips a second
        // call.
        release();
        // Releases the bullet-comment overlay's drawing resources.
        danmakuView.release();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
        // User join, leave and update go to uiHandler as codes 1, 2 and 3 with the UserInfo
        // attached; the handler only acts on 4 and 9.
        uiHandler.sendMessage(uiHandler.obtainMessage(1, userInfo));
    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        uiHandler.sendMessage(uiHandler.obtainMessage(2, userInfo));
    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        uiHandler.sendMessage(uiHandler.obtainMessage(3, userInfo));
    }

    @Override
    public void onGetUserInfo(UserInfo[] infos) {

    }

    @Override
    public void onHongbaoEnable(boolean b) {

    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onMicNotify(int i) {

    }

    @Override
    public void onCameraNotify(int i) {

    }

    @Override
    public void onLottery(int i, String s) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onJoin(int res) {
        // Code 6 starts the watch-time recorder and hides the waiting image; code 11 shows the
        // "not started" dialog and shows the waiting image; other codes do nothing.
        switch (res) {
            case 6:
                if (watchRecorder != null) {
                    watchRecorder.start();
                }
                uiHandler.sendEmptyMessage(4);
                break;
            case 11:
                showDialogMessage("直播还未开始");
                uiHandler.sendEmptyMessage(9);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeave(int reason) {
        // Watch-time recording stops before any leave handling, whatever the reason.
        if (watchRecorder != null) {
            watchRecorder.stopWithoutPosition();
        }
        switch (reason) {
            case 1:
                showDialogMessage("您已经退出直播间");
                break;
            case 2:
                // Code 5 goes to uiHandler, which leaves the view unchanged, before the "kicked
                // out" dialog.
                uiHandler.sendEmptyMessage(5);
                showDialogMessage("您已被踢出直播间");
                break;
            case 3:
                showDialogMessage("连接超时，您已经退出直播间");
                break;
            case 4:
                // This reason skips the dialog and leaves the room screen through handleLeaveRoom,
                // which may show the exit dialog.
                handleLeaveRoom();
                break;
            case 5:
                showDialogMessage("您已退出直播间，请检查网络、直播间等状态");
                break;
            case 14:
                showDialogMessage("相同账号已经在其他设备登录");
                break;
            default:
                break;
        }
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoDataNotify() {

    }

    @Override
    public void onVideoEnd() {
        Log.i("AAAAA", "onVideoEnd");
    }

    @Override
    public void onVideoSize(int i, int i1, boolean b) {

    }

    @Override
    public void onDocSwitch(int i, String s) {

    }

    @Override
    public void onDoubleTeacherStatusChange(int i) {

    }

    @Override
    public void onScreenStatus(boolean b) {

    }

    @Override
    public void onModuleFocus(int i) {

    }


    @Override
    public void onInvite(int i, boolean b) {

    }

    @Override
    public void onPageSize(int i, int i1, int i2) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onFileShare(int i, String s, String s1) {

    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {

    }

    @Override
    public void onRollcall(int i) {

    }

    @Override
    public void onReconnecting() {
        // Code 8 goes to uiHandler, where it reaches the default branch.
        uiHandler.sendEmptyMessage(8);
    }

    @Override
    public void onSubject(String s) {

    }

    @Override
    public void onLiveText(String s, String s1) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onRosterTotal(int i) {

    }


    @Override
    public void onThirdVote(String jsonParam) {

    }

    @Override
    public void onCaching(boolean start) {

    }

    @Override
    public void onAudioLevel(int i) {

    }

    /**
     * 音量手势
     */
    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Each volume step covers an equal share of the big pane's height.
        int mViewHeight = bigLayout.getHeight();
        // 每一级音量对应的滑动高度
        int vHight = mViewHeight / maxVolume;
        // Upward swipes (e1.y larger than e2.y) raise the volume. For example, a height of 900 px
        // and a maximum of 15 give 60 px per step, so swiping up 120 px from volume 5 sets volume
        // 7.
        int volume = (int) ((e1.getY() - e2.getY()) / vHight + startVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        // The bar shows a percentage: 7 / 15 * 100 = 46.
        int volumeBar = (int) (volume / (float) maxVolume * 100);
        // Only the bar value is held to 0–100; the volume itself is passed to AudioManager as
        // computed.
        if (volumeBar < 0) {
            volumeBar = 0;
        } else if (volumeBar > 100) {
            volumeBar = 100;
        }
        changeBarView.setProgress(volumeBar, true);
    }

    /**
     * 亮度手势
     */
    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A swipe the full height of the big pane covers the whole 0–1 range; the result is held
        // to 0–1.
        Log.d("PlayerLiveActivity", "onBrightnessGesture: old" + startBrightness);
        // For example, starting at 0.5 on a 1,200 px pane and swiping up 300 px gives 0.5 + 300 /
        // 1200 = 0.75.
        float newBrightness = startBrightness + (e1.getY() - e2.getY()) / bigLayout.getHeight();
        newBrightness = newBrightness < 0 ? 0 : newBrightness;
        newBrightness = newBrightness > 1 ? 1 : newBrightness;
        // Only this window's brightness changes; the system setting stays as it is.
        windowParams.screenBrightness = newBrightness;
        window.setAttributes(windowParams);
        // 0.75 becomes a bar value of 75.
        int brightness = (int) (newBrightness * 100);
        changeBarView.setProgress(brightness, false);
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
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

    @Override
    public void onErr(int reason) {
        // Watch-time recording stops on any error before the code is mapped to a message.
        if (watchRecorder != null) {
            watchRecorder.stopWithoutPosition();
        }
        String hint = null;
        Log.i("PlayerLiveActivity", "onErr code = " + reason);
        switch (reason) {
            // Each known code maps to a toast text; any other code shows its number.
            case -104:
                hint = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                hint = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                hint = "请求超时，稍后重试";
                break;
            case -100:
                hint = "域名domain不正确";
                break;
            case -108:
                hint = "第三方认证失败";
                break;
            case -107:
                hint = "initparam参数不全";
                break;
            case -106:
                hint = "service  错误，请确认是webcast还是training";
                break;
            case 0:
                hint = "编号不存在";
                break;
            case 4:
                hint = "口令错误";
                break;
            case 5:
                hint = "站点登录帐号或登录密码错误";
                break;
            case 6:
                // Code 6 shows the "live ended, replay being generated" dialog and sets no hint,
                // so no toast follows.
                showDialogMessage("直播已结束，正在生成回放中");
                break;
            default:
                hint = "错误：errCode = " + reason;
                break;
        }
        if (hint != null) {
            if (reason == 6) {
                return;
            }
            final String t = hint;
            // The hint is copied to a final local for the lambda, and the toast is posted to the
            // UI thread.
            runOnUiThread(() -> showToast2(t));
        }
    }

    /**
     * 收到类型为 20 的事件时，用当前用户昵称更新直播间中的名称
     */
    @Override
    public void onReceiveMessage(EventMessage event) {
        // The super call runs first so the base class still handles every event; type 20 then
        // renames the user in the room.
        super.onReceiveMessage(event);
        switch (event.getType()) {
            case 20: {
                player.reName(UserManager.INSTANCE.getUser().getNickname(), null);
                break;
            }
            default: {
            }
        }
    }

    /**
     * Left empty, so publish state changes do not alter this screen.
     */
    @Override
    public void onPublish(boolean b) {

    }
}
