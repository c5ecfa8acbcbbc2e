/*
 * Runs a live class screen on the Gensee Player SDK. It joins the room named by the InitParam in
 * the launch intent and shows the document view and the video view in a large frame and a small
 * floating frame, which the user can swap. Public chat goes to a list and, in landscape, also
 * scrolls across the video as danmaku. SDK callbacks reach views only through messageHandler,
 * runOnUiThread or messageHandler.post, and room errors or leave events end in a dialog that can
 * only finish the screen. fullScreen is shared by toggleFullScreen and onConfigurationChanged, and
 * leaveRoom, onStop, onResume and onDestroy handle teardown, learning records and watch-time
 * reports.
 */
package com.weldemex.kuozhi.cuour.gensee;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SwitchCompat;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.api.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import event.EventMessage;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.util.AppConfig;
import app.util.DensityUtils;
import app.util.ImageLoader;
import com.weldemex.commonlib.util.KeyboardUtils;
import com.weldemex.commonlib.util.Md5Utils;
import com.weldemex.commonlib.util.ParamsBuilder;
import pa.PrefKeys;
import app.util.ToastUtils;
import com.weldemex.commonlib.view.dialog.ConfirmDialog;
import ui.loading.LoadingDialog;
import com.weldemex.commonlib.view.dialog.ShareDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.WeldemexApp;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.gensee.adapter.ChatAdapter;
import com.weldemex.kuozhi.cuour.gensee.adapter.ExpressionAdapter;
import com.weldemex.kuozhi.cuour.gensee.adapter.ExpressionItem;
import com.weldemex.kuozhi.cuour.gensee.entity.ShareParam;
import com.weldemex.kuozhi.cuour.gensee.listener.GestureTouchListener;
import com.weldemex.kuozhi.cuour.gensee.view.GenseeTopFragment;
import com.weldemex.kuozhi.cuour.gensee.view.ScrollWindowFrameLayout;
import com.weldemex.kuozhi.cuour.gensee.view.SmoothInputLayout;
import com.weldemex.kuozhi.cuour.gensee.view.helper.BrightnessHelper;
import com.weldemex.kuozhi.cuour.gensee.view.listener.GenseePlayerListener;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.util.ShareUtils;
import com.weldemex.kuozhi.cuour.util.TimeUtils;
import com.weldemex.kuozhi.cuour.util.biz.AppActionBuilder;
import com.weldemex.kuozhi.cuour.util.biz.LearnRecorder;
import com.weldemex.kuozhi.cuour.yidun.ContentCensor;
import com.weldemex.kuozhi.cuour.yidun.bean.YiDunBean;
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
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as an ARouter route and used as the Gensee SDK listener for playback, chat and
 * gestures from GenseeTopFragment. Player callbacks come in through the OnPlayListener methods,
 * chat through the listener set in initChatListener, and touch gestures on the large frame through
 * GenseePlayerListener.
 */
@Route(path = "/weldemex/gensee/live")
public class PlayerLiveActivity extends BaseToolbarActivity implements View.OnClickListener, View.OnTouchListener, GenseePlayerListener,
        OnPlayListener {

    public static final String TAG = "PlayerLiveActivity";


    private FragmentManager fragmentManager;

    /**
     * Read from the "share_param" intent extra in initData and may be null. Besides sharing, it
     * supplies the lesson, classroom and WeChat account ids and the course id that onResume hands
     * to LearnRecorder.
     */
    private ShareParam shareParam;

    private int pageNumber = 1;
    /**
     * When true, onChatWithPublic keeps only messages whose sender id equals the local user's id.
     * It starts false.
     */
    private boolean privateChatMode = false;

    /**
     * Request body for the mini-program code call. shareLiveCourse builds it on first use and
     * reuses the same map on later shares.
     */
    private Map<String, String> params;
    private String isPublicCourse;
    private String classroomId;
    private String lessonId;
    private String wechatAccount;
    /**
     * In onDestroy, savedPosition is reported as the watch length only when hasSavedPosition is
     * true. Otherwise the seconds since startTime are sent.
     */
    private int savedPosition;
    private boolean hasSavedPosition = false;
    /**
     * Wall-clock time when initViews ran, formatted as yyyy-MM-dd HH:mm:ss.
     * TimeUtils.getSecondsSince turns it into the watch length sent in onDestroy.
     */
    private String startTime;
    /**
     * Created in initData and started only for public courses. When it runs out, the news tip view
     * appears.
     */
    private CountDownTimer tipTimer;
    /**
     * Countdown length for tipTimer. With 10000 ms and 1000 ms ticks, the news tip shows ten
     * seconds after initData starts the timer.
     */
    private int tipDurationMs = 10000;

    /**
     * True while the title bar and controller are hidden. Tap handlers pass this value to
     * setControlsVisible, so a tap shows hidden controls and hides shown ones.
     */
    private boolean controlsHidden = false;
    /**
     * Set by toggleFullScreen and by onConfigurationChanged. It decides what back does, whether
     * incoming chat is also drawn as danmaku, and which layout the toggle applies next.
     */
    private boolean fullScreen;
    /**
     * False while docView is in the large frame and videoView in the small one, which is the
     * layout initViews sets up. Each swap flips it.
     */
    private boolean viewsSwapped;

    /**
     * Keeps shareLiveCourse from rebuilding params, so the category id and share fields are read
     * only once per screen.
     */
    private boolean paramsBuilt = false;
    private String learnCount;
    private PopupWindow popupWindow;
    private List<ChatMsg> chatMessages = new ArrayList<>();
    /**
     * Player callbacks post here so their view changes run on the thread that created the
     * activity. handleMessage acts only on codeFour (joined: hide the waiting image) and codeNine
     * (not started: show it). Other codes such as the user join, leave and update messages fall to
     * the default branch.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CodeConstants.codeFour:
                    // Hiding the waiting image and posting EventMessage 99 is the same work
                    // onCaching does, so a successful join and a caching change both send code 99
                    // on the bus.
                    waitImage.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventMessage(99));
                    break;
                case CodeConstants.codeNine:
                    waitImage.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Counts down 4 s in 1 s steps, with nothing done on each tick. setControlsVisible restarts it
     * each time the controls are shown, so they hide on their own 4 s after the last time they
     * appeared.
     */
    private CountDownTimer fadeTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Set before the fade so that the next tap passes true to setControlsVisible and
            // brings the controls back.
            controlsHidden = true;
            fadeOut(titleView);
            fadeOut(controllerView);
            fadeTimer.cancel();
        }
    };
    /**
     * What codes messageHandler receives. onJoin sends codeFour and codeNine, the user callbacks
     * send codeOne to codeThree with the UserInfo as obj, onReconnecting sends codeEight, and a
     * kick in onLeave sends codeFive.
     */
    interface CodeConstants {
        int codeOne = 1;
        int codeTwo = 2;
        int codeThree = 3;
        int codeFour = 4;
        int codeFive = 5;
        int codeSix = 6;
        int codeSeven = 7;
        int codeEight = 8;
        int codeNine = 9;
    }

    @Override
    public void onVideoBegin() {
    }

    @Override
    public void onVideoSize(int w, int h, boolean application) {
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onAudioLevel(int audio_level) {
    }

    /**
     * Turns an SDK error code into a user message. Negative codes from -100 to -108 are connection
     * and setup failures, and 0, 4 and 5 are room number, password and login failures. Code 6
     * (live ended, replay being built) opens the exit dialog instead of a toast. Any other code is
     * shown as its raw number.
     */
    @Override
    public void onErr(int arg0) {
        String s = null;
        Log.i("PlayerLiveActivity", "onErr code = " + arg0);
        switch (arg0) {
            case -108:
                s = "第三方认证失败";
                break;
            case -107:
                s = "initparam参数不全";
                break;
            case -106:
                s = "service  错误，请确认是webcast还是training";
                break;
            case -104:
                s = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                s = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                s = "请求超时，稍后重试";
                break;
            case -100:
                s = "域名domain不正确";
                break;
            case 0:
                s = "编号不存在";
                break;
            case 4:
                s = "口令错误";
                break;
            case 5:
                s = "站点登录帐号或登录密码错误";
                break;
            case 6://直播结束，正在生成回放中
                s = "直播已结束，正在生成回放中";
                showExitDialog("直播已结束，正在生成回放中");
                break;
            default:
                s = "错误：errCode = " + arg0;
                break;
        }
        // Every branch of the switch sets s, so this test passes for each code. After it, only
        // code 6 is filtered out, because that case already raised the exit dialog.
        if (s != null) {
            if (arg0 == 6) {
                return;
            }
            final String text = s;
            // The toast is posted with runOnUiThread, so this callback can be called from any
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    /**
     * Posts the same EventMessage 99 that a successful join posts, whether caching starts or
     * stops.
     */
    @Override
    public void onCaching(boolean arg0) {
        EventBus.getDefault().post(new EventMessage(99));
    }

    @Override
    public void onInvite(int arg0, boolean arg1) {
    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {
    }

    @Override
    public void onVideoDataNotify() {
    }

    @Override
    public void onCameraNotify(int arg0) {
    }

    @Override
    public void onMicNotify(int arg0) {
    }

    @Override
    public void onRollcall(int arg0) {
    }

    @Override
    public void onLottery(int arg0, String arg1) {
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {
    }

    @Override
    public void onHongbaoEnable(boolean b) {
    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {
    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onDoubleTeacherStatusChange(int i) {

    }


    @Override
    public void onIdcList(List<PingEntity> list) {
    }

    @Override
    public void onLiveText(String s, String s1) {
    }

    @Override
    public void onFileShare(int i, String s, String s1) {
    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onModuleFocus(int arg0) {
    }

    @Override
    public void onDocSwitch(int arg0, String arg1) {
    }

    @Override
    public void onScreenStatus(boolean arg0) {
    }


    @Override
    public void onPageSize(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onSubject(String arg0) {
    }

    @Override
    public void onThirdVote(String arg0) {
    }

    /**
     * 加入房间回调
     */
    @Override
    public void onJoin(int arg0) {
        // Join results: 6 means the join succeeded and clears the waiting image, 11 means the live
        // has not started, which shows the waiting image behind a dialog that finishes the screen.
        // Codes 7, 8, 10 and 12 and any unknown code change nothing on screen.
        switch (arg0) {
            case 6:
                messageHandler.sendEmptyMessage(CodeConstants.codeFour);
                break;
            case 7:
            case 8:
            case 10:
            case 12:
                break;
            case 11://直播未开始
                showExitDialog("直播还未开始");
                messageHandler.sendEmptyMessage(CodeConstants.codeNine);
                break;
            default:
                String errorMessage = "加入返回错误" + arg0;
                break;
        }
    }

    /**
     * 有用户加入回调
     *
     * @param arg0 用户信息
     */
    @Override
    public void onUserJoin(UserInfo arg0) {
        // Sends the joining user as the message object under codeOne. codeTwo and codeThree below
        // do the same for leave and update.
        messageHandler.sendMessage(messageHandler.obtainMessage(CodeConstants.codeOne, arg0));
    }

    /**
     * 有用户退出/离开
     *
     * @param arg0 用户信息
     */
    @Override
    public void onUserLeave(UserInfo arg0) {
        messageHandler.sendMessage(messageHandler.obtainMessage(CodeConstants.codeTwo, arg0));
    }

    @Override
    public void onUserUpdate(UserInfo arg0) {
        messageHandler.sendMessage(messageHandler.obtainMessage(CodeConstants.codeThree, arg0));
    }

    @Override
    public void onRosterTotal(int arg0) {
    }

    @Override
    public void onReconnecting() {
        // codeEight is sent while the SDK reconnects. The handler shown does not act on it, so the
        // screen stays as it is during reconnection.
        messageHandler.sendEmptyMessage(CodeConstants.codeEight);
    }

    /*离开房间返回*/

    @Override
    public void onLeave(int arg0) {
        // Each leave reason that needs the user's attention ends in showExitDialog, which can only
        // close the screen: 1 user left, 2 kicked, 3 timeout, 4 live stopped, 5 network or room
        // problem, 14 same account joined elsewhere. Other reasons are ignored.
        switch (arg0) {
            case 1:
                showExitDialog("您已经退出直播间");
                break;
            case 2:
                // Before the kick dialog, codeFive is queued on messageHandler, which has no case
                // for it.
                messageHandler.sendEmptyMessage(CodeConstants.codeFive);
                showExitDialog("您已被踢出直播间");
                break;
            case 3:
                showExitDialog("连接超时，您已经退出直播间");
                break;
            case 4:
                showExitDialog("直播已经停止");
                break;
            case 5:
                showExitDialog("您已退出直播间，请检查网络、直播间等状态");
                break;
            case 14:
                showExitDialog("被踢出直播间（相同用户在其他设备上加入）");
                break;
            default:
                break;
        }
    }

    /**
     * 弹出提示框，确认后关闭页面
     */
    private void showExitDialog(final String message) {
        // Built and shown on the UI thread because the SDK may call this from its own callbacks.
        // The dialog is not shown once the activity is finishing, so a late leave event during
        // teardown adds no dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("AAAAAAA", "你是结束了吗，小老弟" + message);
                final ConfirmDialog dialog = new ConfirmDialog();
                // Only the confirm button is shown, and its handler dismisses the dialog and
                // finishes the activity, so every message routed here ends the screen once it is
                // acknowledged.
                dialog.setTitle("提示").setConfirmText("确定").hideCancelButton().setMessage(message)
                        .setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                            @Override
                            public void onConfirm(ConfirmDialog confirmDialog, View view) {
                                dialog.dismissDialog(getSupportFragmentManager());
                                finish();
                            }

                            @Override
                            public void onCancel(ConfirmDialog confirmDialog, View view) {
                            }
                        });
                // Back and outside taps are blocked so that the only way out is the confirm button
                // that finishes the activity.
                dialog.setBackCancelable(false);
                dialog.setOutsideCancelable(false);
                if (activity != null && !activity.isFinishing()) {
                    dialog.showDialog(getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onPublish(boolean arg0) {
    }

    @Override
    public void onClick(View v) {
        // One handler for every view that initViews registers with this activity, switched on the
        // view id.
        switch (v.getId()) {
            case R.id.iv_back://返回
                // In landscape or full screen, back leaves full screen and stays on the page.
                // Otherwise it hides the keyboard, leaves the room and closes the page, the same
                // as onBackPressed.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fullScreen) {
                    toggleFullScreen();
                } else {
                    KeyboardUtils.hideKeyboard(activity);
                    leaveRoom();
                    finish();

                }
                break;
            case R.id.iv_close://关闭popup

                // The view is hidden at once, so the 300 ms fade-out animation attached next plays
                // on a view that is already gone.
                wechatTipView.setVisibility(View.GONE);
                Animation animation = new AlphaAnimation(1, 0);
                animation.setDuration(300);//设置动画持续时间
                wechatTipView.setAnimation(animation);
                break;
            case R.id.tv_control_c://复制到剪贴板
                if (wechatAccount != null) {
                    copyToClipboard(wechatAccount);
                }
                break;
            case R.id.fl_big_layout:
                // Tapping the large frame toggles the title bar and controller; see
                // controlsHidden.
                setControlsVisible(controlsHidden);
                break;
            case R.id.iv_full_screen://点击全屏
                // In audio-only mode the video is off, so the full-screen and swap buttons do
                // nothing.
                if (audioOnly) {
                    return;
                }
                toggleFullScreen();
                KeyboardUtils.hideKeyboard(activity);
                break;
            case R.id.iv_share://点击分享
                shareLiveCourse();
                break;
            case R.id.iv_change_video://切换视频
                if (audioOnly) {
                    return;
                }
                // Both frames are emptied before re-adding, because a view can have only one
                // parent. Example with viewsSwapped false: videoView moves to the large frame,
                // docView to the small one, and docView becomes the media overlay so the small
                // frame stays on top.
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!viewsSwapped) {
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    viewsSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    viewsSwapped = false;
                }
                break;
            case R.id.tv_bg://退出纯音频
                // Unchecking videoSwitch also fires its checked-change listener from
                // setViewListeners, which calls player.videoSet(false) and resets the same views
                // and flag.
                audioOnly = false;
                videoSwitch.setChecked(false);
                backgroundImage.setVisibility(View.GONE);
                backgroundText.setVisibility(View.GONE);
                littleLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_one://点击one
                // Sending chat needs a login. An empty app token sends the user to the sign-in
                // route instead, and the same check guards the "2" button and the keyboard send
                // action.
                if (TextUtils.isEmpty(WeldemexApp.instance.token)) {
                    ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                    return;
                }
                sendChatMessage("1", null);
                break;
            case R.id.iv_two://点击two
                if (TextUtils.isEmpty(WeldemexApp.instance.token)) {
                    ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                    return;
                }
                sendChatMessage("2", null);
                break;
            case R.id.iv_expression://点击表情
                // Opens the input pane with the expression grid. Picks are added through
                // insertExpression.
                smoothInputLayout.showInputPane(true);
                emojiLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_news_icon:
                AppActionBuilder actionBuilder = AppActionBuilder.getInstance();
                actionBuilder.with(this.activity).setAction("appOpenCourse").build().start();
                newsTipView.setVisibility(View.GONE);
                break;
            case R.id.iv_send_emoji://发送表情
                // Sends the edit box as plain text plus its rich form, then clears the box and
                // closes the keyboard and pane. This path has no login check, unlike the one and
                // two buttons.
                sendChatMessage(chatEditText.getChatText(), chatEditText.getRichText());
                chatEditText.setText("");
                smoothInputLayout.clearInput();
                smoothInputLayout.closeKeyboard();
                smoothInputLayout.closeInputPane(true);
                break;
            case R.id.view_gesture://手势引导页
                gestureView.setVisibility(View.GONE);
                gestureImage.setVisibility(View.GONE);
                // Either part of the gesture guide dismisses both parts and stores the shown flag
                // in the guide preference file, so the guide is not offered again.
                ParamsBuilder.getInstance(this.activity).file(ParamsBuilder.GUIDE_FILE).put(PrefKeys.GESTURE_GUIDE_SHOWN, true);
                break;
            case R.id.img_gesture://手势引导页
                gestureView.setVisibility(View.GONE);
                gestureImage.setVisibility(View.GONE);
                ParamsBuilder.getInstance(this.activity).file(ParamsBuilder.GUIDE_FILE).put(PrefKeys.GESTURE_GUIDE_SHOWN, true);
                break;
            case R.id.ll_guide:
                // The live guide flag lives in the default preference file, unlike the gesture
                // guide flag, which uses the guide file.
                ParamsBuilder.getInstance(this.activity).file(ParamsBuilder.DEFAULT_FILE).put(PrefKeys.LIVE_GUIDE_SHOWN, true);
                guideLayout.setVisibility(View.GONE);
                break;
            case R.id.popup_tip_news:
                actionBuilder = AppActionBuilder.getInstance();
                actionBuilder.with(this.activity).setAction("appOpenCourse").build().start();
                newsTipView.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    /**
     * 分享直播课程
     */
    private void shareLiveCourse() {
        // The loading dialog and shareDialog exist only when initData saw isPublicCourse "1",
        // which is also the only case that shows the share button.
        loadingDialog.show();
        // The category id is read from preferences, and the lesson, course and status come from
        // shareParam. Scene 1002 and the consult page are fixed values sent with them.
        if (!paramsBuilt) {
            params = new HashMap<>();
            params.put("scene", "1002");
            params.put("page", "packageA/pages/login/consultAuthorization");
            params.put("categoryId", ParamsBuilder.getInstance(context).file(ParamsBuilder.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, ""));
            params.put("lessonId", shareParam.lessonId);
            params.put("courseId", shareParam.courseId);
            params.put("courseStatus", shareParam.status);
            params.put("source","open-course");
            paramsBuilt = true;
        }
        // Requests a mini-program code image for the params. On success its data string is handed
        // to shareToWechatMini. On failure the user gets a retry toast, and the Action in the
        // chain dismisses the loading dialog.
        ApiClient.getInstance().createMiniProgramService(ApiService.class)
                .getMiniProgramCode(params)
                .c(Schedulers.b())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .e(new Action() {
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new ApiCallback() {
                    @Override
                    public void onFailure(ApiError error) {
                        ToastUtils.show(context, "分享失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseEntity) response);
                    }

                    public void handleResponse(BaseEntity<String> entity) {
                        // The response data is the mini-program code, which ShareDialog shows next
                        // to the course title and cover.
                        shareToWechatMini(entity.getData());
                    }
                });
    }

    /**
     * 分享到微信小程序
     */
    private void shareToWechatMini(String result) {
        // The avatar and nickname come from AppConfig. An empty nickname falls back to the app
        // name, so the share card always carries a sender name.
        String avatar = AppConfig.get(context, AppConfig.AVATAR_URL);
        String name = AppConfig.get(context, AppConfig.NICKNAME);
        if (TextUtils.isEmpty(name)) {
            name = getResources().getString(R.string.app_name);
        }
        // Share type 2 with avatar, course title, code result, sender name, subtitle and cover
        // fills the share card. The dialog calls back into shareListener.
        shareDialog.setShareType(2).setShareInfo(avatar, shareParam.title, result, name, shareParam.subtitle, shareParam.coverUrl);
        shareDialog.show();
    }

    private ShareDialog.ShareDialogListener shareListener = new ShareDialog.ShareDialogListener() {

        @Override
        public void onShareMiniProgram() {
            // The mini-program title is the livecourse_share_wxmini format filled with the
            // nickname, or the app name when the nickname is empty.
            shareDialog.dismiss();
            String siteName = AppConfig.get(context, AppConfig.NICKNAME);
            if (TextUtils.isEmpty(siteName)) {
                siteName = getResources().getString(R.string.app_name);
            }
            String shareUrl = shareParam.shareUrl;
            // The target page depends on course status. "living" or "replay" opens
            // pages/detail/play, and any other status, including null, opens
            // pages/detail/appointment. Both carry courseId, lessonId, the stored categoryId and
            // scene=1001, e.g. courseId=5, lessonId=9 gives
            // pages/detail/play?courseId=5&lessonId=9&categoryId=...&scene=1001.
            if ("living".equals(shareParam.status) || "replay".equals(shareParam.status)) {
                ShareUtils.shareMiniProgram(activity, shareUrl, String.format(getString(R.string.livecourse_share_wxmini), siteName), getString(R.string.app_name),
                        String.format("pages/detail/play?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", shareParam.courseId, shareParam.lessonId,
                                ParamsBuilder.getInstance(activity).file(ParamsBuilder.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "")));
            } else {
                ShareUtils.shareMiniProgram(activity, shareUrl, String.format(getString(R.string.livecourse_share_wxmini), siteName), getString(R.string.app_name),
                        String.format("pages/detail/appointment?courseId=%s&lessonId=%s&categoryId=%s&scene=1001", shareParam.courseId, shareParam.lessonId,
                                ParamsBuilder.getInstance(activity).file(ParamsBuilder.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "")));
            }
        }

        @Override
        public void onShareImage(Bitmap image) {
            // A null bitmap means the share image is not ready yet. The dialog stays open and a
            // toast reports it, and only a real image is sent to the WeChat moments target.
            if (image == null) {
                ToastUtils.show(context, getString(R.string.picture_generation));
                return;
            }
            shareDialog.dismiss();
            ShareUtils.shareImage(activity, image, SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    };

    /**
     * 复制
     */
    private boolean copyToClipboard(String text) {
        try {
            // Any exception from the clipboard service is caught and reported as false with no
            // toast. On success the copy is confirmed to the user.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip;
            clip = ClipData.newPlainText("Label", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(activity, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 设置控件点击事件监听
     */
    private void setViewListeners() {
        // Checked means audio only: the background image and text cover the large frame, the small
        // frame is hidden, and player.videoSet(true) is called. Unchecking undoes each step.
        videoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    backgroundImage.setVisibility(View.VISIBLE);
                    backgroundText.setVisibility(View.VISIBLE);
                    littleLayout.setVisibility(View.GONE);
                    player.videoSet(true);
                    audioOnly = true;
                } else {
                    backgroundImage.setVisibility(View.GONE);
                    backgroundText.setVisibility(View.GONE);
                    littleLayout.setVisibility(View.VISIBLE);
                    player.videoSet(false);
                    audioOnly = false;
                }
            }
        });
        // The danmaku layer is shown only while this box is checked. The box itself is visible
        // only in landscape, and leaving landscape hides the layer.
        danmuCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    danmakuView.setVisibility(View.VISIBLE);
                } else {
                    danmakuView.setVisibility(View.GONE);
                }
            }
        });
        chatEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action is handled, and returning true consumes it. Any
                // other action returns false so the edit box handles it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(WeldemexApp.instance.token)) {
                        ARouter.getInstance().build("/weldemex/signin").navigation(activity);
                        return true;
                    }
                    // Focus is cleared before sending so that hiding the keyboard afterwards
                    // leaves no caret in the box.
                    chatEditText.clearFocus();
                    sendChatMessage(chatEditText.getChatText(), chatEditText.getRichText());
                    chatEditText.setText("");
                    KeyboardUtils.hideKeyboard(activity);
                    return true;
                }
                return false;
            }
        });
        // The swap gesture on the small frame moves views like the swap button but does not check
        // audioOnly.
        littleLayout.setOnTouchListener(new GestureTouchListener(new GestureTouchListener.GestureCallback() {
            @Override
            public void onSwitch() {
                bigLayout.removeAllViews();
                littleLayout.removeAllViews();
                if (!viewsSwapped) {
                    docView.setZOrderMediaOverlay(true);
                    videoView.setZOrderMediaOverlay(false);
                    bigLayout.addView(videoView);
                    littleLayout.addView(docView);
                    viewsSwapped = true;
                } else {
                    videoView.setZOrderMediaOverlay(true);
                    docView.setZOrderMediaOverlay(false);
                    bigLayout.addView(docView);
                    littleLayout.addView(videoView);
                    viewsSwapped = false;
                }
            }
        }));
    }

    /**
     * 弹幕初始化
     */
    private void initDanmakuCallback() {
        // prepared() starts drawing as soon as the view is ready. The callback is set here in
        // initViews, before initData calls danmakuView.prepare.
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                danmakuView.start();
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
     * 发送聊天消息
     */
    private void sendChatMessage(String chatString, String rich) {
        // An empty message only shows a toast, so nothing is sent or added to the list.
        if (TextUtils.isEmpty(chatString)) {
            ToastUtils.show(activity, "评论内容为空");
            return;
        }
        // A random UUID gives each outgoing message its own chat id. When no rich text is given,
        // as for the one and two buttons, the plain text is used for both forms.
        String chatId = UUID.randomUUID().toString();
        ChatMsg chatMsg = new ChatMsg(chatString, rich == null ? chatString : rich, 0, chatId);

        // Without self info, for example before the join finishes, the method returns quietly and
        // the message is dropped.
        UserInfo info = player.getSelfInfo();
        if (info == null) {
            return;
        }

        // The app nickname is used as the sender name when set, otherwise the name the room
        // assigned.
        String siteName = AppConfig.get(context, AppConfig.NICKNAME);
        if (TextUtils.isEmpty(siteName)) {
            siteName = info.getName();
        }
        chatMsg.setSender(siteName);
        chatMsg.setSenderId(info.getUserId());
        chatMsg.setSenderRole(info.getRole());
        ContentCensor contentCensor = ContentCensor.getInstance();
        contentCensor.setContent(chatString);
        // The text is checked before it goes out. Action 0 passes: the message is sent publicly
        // and echoed locally once the send reports back. Actions 1 and 2 are only echoed locally,
        // so the sender sees the message but the room does not. A failed check also echoes locally
        // without sending, and a null result does nothing.
        contentCensor.check(new ContentCensor.ContentCensorCallback() {
            @Override
            public void onResult(YiDunBean result) {
                if (result != null) {
                    switch (result.getResult().getAction()) {
                        case 0:
                            // The local echo is added from onTaskRet whatever success flag and
                            // code it reports.
                            player.chatToPublic(chatMsg, new OnTaskRet() {
                                @Override
                                public void onTaskRet(boolean b, int i, String s) {
                                    // Posted to messageHandler because onTaskRet may run off the
                                    // UI thread, while the adapter and RecyclerView must be
                                    // changed on it.
                                    messageHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                                            chatAdapter.addData(chatMsg);
                                            chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                                        }
                                    });
                                }
                            });

                            break;
                        case 1:
                        case 2:
                            chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                            chatAdapter.addData(chatMsg);
                            chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onFailure() {
                // When the check itself fails, the message is shown only to its sender, the same
                // as a blocked message.
                chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                chatAdapter.addData(chatMsg);
                chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
            }
        });
    }


    /**
     * 判断当前线程是否主线程
     */
    public boolean isMainThread() {
        // Compares the main looper with the calling thread's looper, so a thread with no looper
        // also gives false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private Player player;
    private InitParam initParam;

    /**
     * Both are created in code in initViews and moved between the two frames. The Player draws
     * into them after initData registers them.
     */
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private SwitchCompat videoSwitch;
    private RecyclerView chatRecycler;
    /**
     * The small frame holds the second view, takes swap gestures, and in landscape becomes a
     * 120x90 dp floating window. The large frame fills the top area and gives gesture callbacks to
     * this activity.
     */
    private ScrollWindowFrameLayout littleLayout;
    private GenseeTopFragment bigLayout;
    private LinearLayout settingLayout;
    private LinearLayout emojiLayout;
    private ChatAdapter chatAdapter;
    private CheckBox danmuCheckBox;
    private ImageView backButton;
    private ImageView shareButton;
    private ImageView changeVideoButton;
    private ImageView fullScreenButton;
    private ImageView backgroundImage;
    private TextView backgroundText;
    private ImageView waitImage;
    private TextView liveNameView;
    private ImageView oneButton;
    private ImageView twoButton;
    private ImageView sendEmojiButton;
    private TextView secondTextView;
    private LinearLayout guideLayout;
    private View listView;
    private ChangeBarView changeBarView;
    private View gestureView;
    private ImageView gestureImage;
    private ImageView newsIcon;
    private View wechatTipView;
    private View newsTipView;
    private TextView copyTextView;
    private ImageView closeButton;
    private TextView wechatTipText;
    private ChatEditText chatEditText;
    private SmoothInputLayout smoothInputLayout;
    private RecyclerView emojiRecycler;
    private ImageView expressionButton;
    private View titleView;
    private View controllerView;
    private DanmakuView danmakuView;
    /**
     * Set by the video switch and cleared by the background text. While true, the full-screen and
     * swap buttons are ignored.
     */
    private boolean audioOnly = false;
    private String title;
    private ArrayList<ExpressionItem> expressionItems;
    private ExpressionAdapter expressionAdapter;
    private DanmakuContext danmakuContext;
    /**
     * The parser gives an empty set, so the danmaku view starts with nothing and shows only what
     * showDanmaku adds.
     */
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected IDanmakus parse() {
            return new Danmakus();
        }
    };
    /**
     * Collects the text of every expression picked through insertExpression. It is never cleared
     * when a message is sent.
     */
    private String inputText = "";
    private ShareDialog shareDialog;
    private LoadingDialog loadingDialog;
    private boolean wasStopped = false;
    /**
     * Set the first time leaveRoom runs, so the back path and onDestroy leave and release the
     * player at most once.
     */
    private boolean roomLeft = false;
    /**
     * Parallel to browDrawableIds: entry i of each array gives an expression's text and its image,
     * and both hold 18 entries for the loop in initViews.
     */
    private static final int[] browTextIds = new int[]{
            R.string.brow_nh_cn, R.string.brow_xh_cn, R.string.brow_gx_cn, R.string.brow_sx_cn,
            R.string.brow_fn_cn, R.string.brow_wl_cn, R.string.brow_lh_cn, R.string.brow_yw_cn,
            R.string.brow_bs_cn, R.string.brow_xh_cn, R.string.brow_dx_cn, R.string.brow_lw_cn,
            R.string.brow_tkl_cn, R.string.brow_tml_cn, R.string.brow_zt_cn, R.string.brow_fd_cn,
            R.string.brow_gz_cn, R.string.brow_zdsk_cn
    };
    private static final int[] browDrawableIds = new int[]{
            R.drawable.brow_nh, R.drawable.brow_xh, R.drawable.brow_gx, R.drawable.brow_sx,
            R.drawable.brow_fn, R.drawable.brow_wl, R.drawable.brow_lh, R.drawable.brow_yw,
            R.drawable.brow_bs, R.drawable.brow_xh, R.drawable.brow_dx, R.drawable.brow_lw,
            R.drawable.brow_tkl, R.drawable.brow_tml, R.drawable.brow_zt, R.drawable.brow_fd,
            R.drawable.brow_gz, R.drawable.brow_zdsk
    };
    /**
     * The volume gesture sets STREAM_MUSIC through audioManager. maxVolume is that stream's
     * maximum, and lastVolume is its level when the gesture began.
     */
    private AudioManager audioManager;
    private int startVolume = 0;
    private int baseVolume = 0;
    private int lastVolume = 0;
    private int maxVolume = 0;
    private BrightnessHelper brightnessHelper;
    /**
     * Brightness from 0.0 to 1.0 at the start of a gesture, which the drag distance is added to.
     */
    private float screenBrightness = 1.0f;
    private Window window;
    private WindowManager.LayoutParams windowParams;

    @Override
    protected void initViews() {
        // The start time is recorded first, so the watch length counts from screen setup.
        startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // Keeps the display on while the live plays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = new GSVideoView(this);
        docView = new GSDocViewGx(this);
        littleLayout = findViewById(R.id.fl_little_layout);
        bigLayout = findViewById(R.id.fl_big_layout);
        chatRecycler = findViewById(R.id.recycler);
        videoSwitch = findViewById(R.id.cb_video);
        danmuCheckBox = findViewById(R.id.cb_danmu);
        shareButton = findViewById(R.id.iv_share);
        changeVideoButton = findViewById(R.id.iv_change_video);
        fullScreenButton = findViewById(R.id.iv_full_screen);
        backButton = findViewById(R.id.iv_back);
        shareButton = findViewById(R.id.iv_share);
        backgroundImage = findViewById(R.id.iv_bg);
        waitImage = findViewById(R.id.iv_wait);
        backgroundText = findViewById(R.id.tv_bg);
        liveNameView = findViewById(R.id.tv_live_name);
        oneButton = findViewById(R.id.iv_one);
        twoButton = findViewById(R.id.iv_two);
        sendEmojiButton = findViewById(R.id.iv_send_emoji);
        secondTextView = findViewById(R.id.tv2);
        guideLayout = findViewById(R.id.ll_guide);
        listView = findViewById(R.id.sil_v_list);
        changeBarView = findViewById(R.id.seek_change_view);
        gestureView = findViewById(R.id.view_gesture);
        gestureImage = findViewById(R.id.img_gesture);
        newsIcon = findViewById(R.id.iv_news_icon);
        wechatTipView = findViewById(R.id.popup_tip_wechat);
        newsTipView = findViewById(R.id.popup_tip_news);
        copyTextView = findViewById(R.id.tv_control_c);
        closeButton = findViewById(R.id.iv_close);
        wechatTipText = wechatTipView.findViewById(R.id.tv_content);
        chatEditText = findViewById(R.id.edit_chat);
        smoothInputLayout = findViewById(R.id.smooth_layout);
        emojiRecycler = findViewById(R.id.recycler_emoji);
        expressionButton = findViewById(R.id.iv_expression);
        titleView = findViewById(R.id.gs_player_title);
        controllerView = findViewById(R.id.gs_player_controller);
        danmakuView = findViewById(R.id.danmuView);
        emojiLayout = findViewById(R.id.ll_emoji);
        // Turns on the drawing cache for the danmaku view. The callback set next starts playback
        // once the view is prepared.
        danmakuView.enableDanmakuDrawingCache(true);
        initDanmakuCallback();
        changeVideoButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        backgroundText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        expressionButton.setOnClickListener(this);
        bigLayout.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        sendEmojiButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        guideLayout.setOnClickListener(this);
        // Touches on the chat list go to onTouch, which closes the input pane and keyboard.
        listView.setOnTouchListener(this);
        gestureView.setOnClickListener(this);
        gestureImage.setOnClickListener(this);
        newsIcon.setOnClickListener(this);
        copyTextView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        newsTipView.setOnClickListener(this);
        setViewListeners();

        chatRecycler.setLayoutManager(new LinearLayoutManager(context));
        // The adapter starts empty. Incoming chat and local echoes are appended later.
        chatAdapter = new ChatAdapter(null);
        chatRecycler.setAdapter(chatAdapter);


        // Six columns, so the 18 expressions take three rows.
        emojiRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        expressionItems = new ArrayList<>();
        // Pairs entry i of the text and drawable arrays. The bound is 18, the length of both
        // arrays.
        for (int i = 0; i < 18; i++) {
            ExpressionItem item = new ExpressionItem();
            item.text = getResources().getString(browTextIds[i]);
            item.resId = browDrawableIds[i];
            expressionItems.add(item);

        }
        expressionAdapter = new ExpressionAdapter(expressionItems);
        emojiRecycler.setAdapter(expressionAdapter);
        expressionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.i("Expression", SpanResource.getBrowMap(context).toString());
                ExpressionItem item = (ExpressionItem) adapter.getData().get(position);
                insertExpression(item.text);
            }
        });
        settingLayout = findViewById(R.id.ll_setting);
        // The small frame reports slide states here, and slideSettingPanel moves the settings
        // panel in or out to match.
        littleLayout.setOnClickListener((ScrollWindowFrameLayout.OnStateChangeListener) status -> slideSettingPanel(status));
        // The gesture guide shows only while the guide flag is false. The flag is stored as soon
        // as it shows, so it appears on the first visit only, even if never tapped.
        if (!ParamsBuilder.getInstance(activity).file(ParamsBuilder.GUIDE_FILE).getBoolean(PrefKeys.GESTURE_GUIDE_SHOWN, false)) {
            gestureView.setVisibility(View.VISIBLE);
            gestureImage.setVisibility(View.VISIBLE);
            ParamsBuilder.getInstance(activity).file(ParamsBuilder.GUIDE_FILE).put(PrefKeys.GESTURE_GUIDE_SHOWN, true);
        }
        EventBus.getDefault().post(new EventMessage(99));
        // Initial layout: document in the large frame, video in the small frame marked as media
        // overlay, which matches viewsSwapped false.
        videoView.renderDefault();
        videoView.setZOrderMediaOverlay(true);
        bigLayout.addView(docView);
        littleLayout.addView(videoView);

    }


    /**
     * 设置面板的滑动
     */
    private void slideSettingPanel(int status) {
        // States 1 and 3 slide the settings panel 400 px to the right, 2 and 4 slide it back to 0,
        // each over 500 ms. Any other state leaves the panel where it is.
        switch (status) {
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
            default:
                break;
        }
    }


    /**
     * Adds the expression text to inputText and inserts it at the cursor of the chat box.
     */
    private void insertExpression(String smiley) {
        inputText += smiley;
        chatEditText.insertAvatar(smiley, 0);
    }

    @Override
    public void onDoubleTap(MotionEvent arg0) {

    }

    @Override
    public void onGestureBegin(MotionEvent e1) {
        // Snapshots the state that each drag adds to: the current music volume and the window
        // brightness.
        baseVolume = startVolume;
        lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        screenBrightness = windowParams.screenBrightness;
        // A window brightness of -1 means no override, so the value is read from BrightnessHelper
        // and scaled from 0..255 to 0..1, e.g. 128 gives about 0.5.
        if (screenBrightness == -1) {
            screenBrightness = brightnessHelper.getBrightness() / 255f;
        }

    }

    @Override
    public void onBrightnessGesture(MotionEvent e1, MotionEvent e2, float xPercent, float yPercent) {
        Log.d(TAG, "onBrightnessGesture: old" + screenBrightness);
        // The upward drag, as a fraction of the large frame's height, is added to the starting
        // brightness. Example: height 600 px, drag up 150 px, start 0.5 gives 0.75. The result is
        // clamped to 0..1.
        float mBrightness = (e1.getY() - e2.getY()) / bigLayout.getHeight() + screenBrightness;
        // 判断亮度的合理数值
        if (mBrightness < 0) {
            mBrightness = 0.0f;
        } else if (mBrightness > 1.0f) {
            mBrightness = 1.0f;
        }
        windowParams.screenBrightness = mBrightness;
        window.setAttributes(windowParams);
        // The bar shows brightness as a percentage, e.g. 0.75 gives 75. The false flag passed with
        // it differs from the volume call.
        int newVolumeCount = (int) (mBrightness * 100);
        changeBarView.setProgress(newVolumeCount, false);

    }

    @Override
    public void onVolumeGesture(MotionEvent e1, MotionEvent e2, float xPercent, float yPercent) {
        // Pixels of drag per volume step, in integer division. Example: height 600, max 15 gives
        // 40 px per step.
        int step = bigLayout.getHeight() / maxVolume;
        // Drag up 120 px at 40 px per step from a starting volume of 7 gives 10. Dragging down
        // gives a smaller or negative value, which is passed to setStreamVolume as is.
        int mVolume = (int) ((e1.getY() - e2.getY()) / step + lastVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_PLAY_SOUND);
        // The percentage treats negative volumes as 0 and is capped at 100. Example: 10 of 15
        // gives (int) 66.6, which is 66.
        int newVolumeCount = (int) ((mVolume < 0 ? 0 : mVolume) / Float.valueOf(maxVolume) * 100);
        if (newVolumeCount > 100) {
            newVolumeCount = 100;

        }
        changeBarView.setProgress(newVolumeCount, true);
    }

    @Override
    public void onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

    }

    @Override
    public void onSingleTap(MotionEvent arg0) {
        // A single tap on the large frame toggles the controls, like a click on it.
        setControlsVisible(controlsHidden);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_live;
    }

    @Override
    protected void initData() {

        // Intent extras: play_param for the room, share_param for ids and sharing, the title shown
        // at the top, isPublicCourse, which is compared with "1" below, and learnCount.
        initParam = (InitParam) getIntent().getSerializableExtra("play_param");
        shareParam= (ShareParam) getIntent().getSerializableExtra("share_param");
        title=getIntent().getStringExtra("title");
        isPublicCourse=getIntent().getStringExtra("isPublicCourse");
        learnCount=getIntent().getStringExtra("learnCount");
        liveNameView.setText(title);

        // Without share_param, lessonId, classroomId and wechatAccount stay null. The teacher tip
        // then stops at the classroomId check, and the watch-time report sends null ids.
        if(shareParam != null){
            lessonId = shareParam.lessonId;
            classroomId = shareParam.classroomId;
            wechatAccount = shareParam.wechatAccount;
        }
        // The player needs its views and chat listener before joinRoom, so callbacks from the join
        // already find a chat handler and surfaces to draw into.
        createPlayer();
        player.setGSVideoView(videoView);
        player.setGSDocViewGx(docView);
        fragmentManager = getSupportFragmentManager();
        initChatListener();
        joinRoom();
        // Starts the 4 s auto-hide of the controls from the moment the join is requested.
        fadeTimer.start();
        // Prepares danmaku with the empty parser. The callback set in initViews then starts the
        // view.
        danmakuContext = DanmakuContext.create();
        danmakuView.prepare(danmakuParser, danmakuContext);
        // Public courses ("1") get the share button, loading dialog and ShareDialog. Every other
        // value hides the share button, and shareDialog and loadingDialog are left unset.
        if (isPublicCourse.equals("1")) {
            loadingDialog = LoadingDialog.create(activity);
            shareDialog = new ShareDialog(activity).setShareDialogListener(shareListener);
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.GONE);
        }
        bigLayout.setGenseePlayerListener(this);
        // Audio and window handles for the volume and brightness gestures. screenBrightness starts
        // at the window's current value, which may be -1; see onGestureBegin.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        brightnessHelper = new BrightnessHelper(this);
        window = getWindow();
        windowParams = window.getAttributes();
        screenBrightness = windowParams.screenBrightness;
        // Shows the news tip once, when the countdown ends.
        tipTimer = new CountDownTimer(tipDurationMs, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                newsTipView.setVisibility(View.VISIBLE);
                if (tipTimer != null) {
                    tipTimer.cancel();
                }

            }
        };
        // A public course shows the user's avatar as the news icon and starts the tip timer, and
        // tapping the icon opens courses and hides the tip. Other courses use the icon to show the
        // teacher's WeChat tip.
        if ("1".equals(isPublicCourse)) {
            wechatTipView.setVisibility(View.GONE);
            newsIcon.setVisibility(View.VISIBLE);
            String avatar = ParamsBuilder.getInstance(context).file(ParamsBuilder.DEFAULT_FILE).getString(PrefKeys.USER_AVATAR, "");
            ImageLoader.load(context, R.drawable.icon_mine_def_avatar, avatar, newsIcon);
            newsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppActionBuilder actionBuilder = AppActionBuilder.getInstance();
                    actionBuilder.with(PlayerLiveActivity.this.activity).setAction("appOpenCourse").build().start();
                    newsTipView.setVisibility(View.GONE);
                }
            });
            // The tip timer is started only in the public-course branch, so onFinish never shows
            // the news tip for other courses.
            if (tipTimer != null) {
                tipTimer.start();
            }
        } else {
            // For other courses, tapping the icon shows the WeChat tip again with a 2 s fade-in,
            // but only if it is currently gone.
            newsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (wechatTipView.getVisibility() == View.GONE) {
                        wechatTipView.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(2000);//设置动画持续时间
                        wechatTipView.setAnimation(animation);
                    }
                }
            });
            // With a known account, the tip shows at once with the account and a customer-service
            // icon. Otherwise the account is fetched by classroomId, which is skipped when the id
            // is empty.
            if (!TextUtils.isEmpty(wechatAccount)) {
                newsIcon.setVisibility(View.VISIBLE);
                wechatTipView.setVisibility(View.VISIBLE);
                Animation animation = new AlphaAnimation(0, 1);
                animation.setDuration(2000);//设置动画持续时间
                wechatTipView.setAnimation(animation);
                wechatTipText.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + wechatAccount);
                newsIcon.setImageResource(R.mipmap.icon_customer_service);
            } else {
                if (TextUtils.isEmpty(classroomId)) {
                    return;
                }
                loadWechatAccount(classroomId);
            }
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Resets the immersion bar, hides the status bar and keeps the layout adjusting for the
        // soft keyboard.
        ImmersionBar.with(activity).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).keyboardEnable(true).init();
    }

    @Override
    public void onReceiveMessage(EventMessage eventMessage) {
        super.onReceiveMessage(eventMessage);
        // Event code 20 renames the user in the room to the current nickname, so later chat uses
        // the new name.
        if (eventMessage.getCode() == 20) {
            player.reName(AppConfig.get(context, AppConfig.NICKNAME), null);
        }
    }

    private void joinRoom() {
        // With no play_param, no join is made and none of the join callbacks follow.
        if (initParam != null) {
            player.join(getApplicationContext(), initParam, this);
        }
    }

    private void createPlayer() {
        player = new Player();
    }

    @Override
    public void onBackPressed() {
        // Same logic as the back button in onClick: leave full screen first, otherwise leave the
        // room and finish.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || fullScreen) {
            toggleFullScreen();
        } else {
            KeyboardUtils.hideKeyboard(activity);
            leaveRoom();
            finish();
        }
    }

    /**
     * 初始化聊天监听器
     */
    private void initChatListener() {
        // Only public chat is handled, and the other chat events have empty bodies.
        player.setOnChatListener(new OnChatListener() {
            @Override
            public void onChatWithPerson(ChatMsg chatMsg) {

            }

            @Override
            public void onChatWithPublic(ChatMsg chatMsg) {
                // Posted to messageHandler so the adapter and RecyclerView are changed on the
                // thread that owns them.
                messageHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        chatAdapter.setSelfUserId(player.getSelfInfo().getUserId());
                        RoleType.isAttendee(chatMsg.getSenderRole());
                        // Both branches add the message and, in full screen, draw it as danmaku
                        // with no border. In private mode, messages from other senders return
                        // before reaching the list.
                        if (privateChatMode) {//私聊状态下只显示自己的消息
                            if (chatMsg.getSenderId() != player.getSelfInfo().getUserId()) {
                                return;
                            }
                            chatAdapter.addData(chatMsg);
                            if (fullScreen) {
                                showDanmaku(chatMsg.getContent(), false);
                            }
                        } else {
                            chatAdapter.addData(chatMsg);
                            if (fullScreen) {
                                showDanmaku(chatMsg.getContent(), false);
                            }
                        }
                        Log.i("AAAAAAAA","senderID："+chatMsg.getSenderId()+"-----content："+chatMsg.getContent()+"-----userID："+player.getSelfInfo().getUserId()+"---sendname："+chatMsg.getSender());
                        Log.i("AAAAAAAA",chatMsg.getSender());
                        Log.i("AAAAAAAA",player.getSelfInfo().getName()+"++++++++++");
                        Log.i("AAAAAAAA",player.getSelfInfo().getUserId()+"++++++++++");
                        Log.i("AAAAAAAA",player.getSelfInfo().getChatId()+"++++++++++");
                        // Scrolls to the last item after each message, including one skipped in
                        // private mode.
                        chatRecycler.smoothScrollToPosition(chatAdapter.getData().size() - 1);
                    }
                });
            }

            @Override
            public void onRoomMute(boolean mute) {

            }

            @Override
            public void onPublish(boolean yes) {

            }

            @Override
            public void onMute(boolean yes) {

            }

            @Override
            public void onReconnection() {

            }

            @Override
            public void onStuPriChat(boolean b) {

            }

            @Override
            public void onChatcensor(String s, String s1) {

            }
        });
    }

    @Override
    public void onGestureEnd(MotionEvent e) {
    }

    @Override
    public void onFileShareDl(int i, String s, String s1) {

    }

    /**
     * Builds a right-to-left scrolling danmaku with 5 px padding, 20 sp text and the color_FF8800
     * color, and quietly skips the text if the factory returns null.
     */
    private void showDanmaku(String text, boolean islive) {
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null) return;
        danmaku.text = text;
        danmaku.padding = 5;
        danmaku.textSize = DensityUtils.sp2px(activity, 20f);

        danmaku.textColor = getResources().getColor(R.color.color_FF8800);
        // Uses the view's current time so the item appears now, not at a later point on the
        // danmaku timeline.
        danmaku.setTime(danmakuView.getCurrentTime());
        // The islive flag adds a green border, and chat passes false, so chat danmaku has no
        // border.
        if (islive) danmaku.borderColor = Color.GREEN;
        danmakuView.addDanmaku(danmaku);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the chat list closes the expression pane and the keyboard.
        if (v.getId() == R.id.sil_v_list) {
            smoothInputLayout.closeInputPane(true);
            smoothInputLayout.closeKeyboard();
        }
        // Returning false lets the list keep scrolling after the pane closes.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The 120x90 dp layout params are used for the small frame in both orientations.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(activity, 120), DensityUtils.dp2px(activity, 90));
        ViewGroup.LayoutParams bigLayoutParams = bigLayout.getLayoutParams();
        ViewGroup.LayoutParams bgParams = backgroundImage.getLayoutParams();
        ViewGroup.LayoutParams gestureViewViewLayoutParams = gestureView.getLayoutParams();
        // Applies the same layouts as toggleFullScreen, but for a rotation the system made,
        // without requesting an orientation. Landscape means full screen: large frame and
        // background fill the screen, the settings and input bars hide, and danmaku follows its
        // check box.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen = true;
            bigLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bigLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            backgroundImage.setLayoutParams(bgParams);
            bigLayout.setLayoutParams(bigLayoutParams);
            settingLayout.setVisibility(View.GONE);
            danmuCheckBox.setVisibility(View.VISIBLE);
            // The danmaku layer is shown only if the user has the danmaku box checked.
            danmakuView.setVisibility(danmuCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            smoothInputLayout.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.mipmap.iv_small_screen);
            // In landscape, the small frame floats as a 120x90 dp window and takes touch events.
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);
            layoutParams.y = 0;
            layoutParams.C = ConstraintLayout.LayoutParams.PARENT_ID;
            littleLayout.setLayoutParams(layoutParams);
            // The gesture guide is resized only while it is visible. A dismissed guide keeps its
            // old size.
            if (gestureView.getVisibility() == View.VISIBLE) {
                gestureViewViewLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                gestureViewViewLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                gestureView.setLayoutParams(gestureViewViewLayoutParams);
            }
        } else {
            // Portrait puts the large frame, background and guide back to the xdp_220 height,
            // shows settings and input, and hides danmaku whatever the check box says.
            fullScreen = false;
            bigLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bigLayoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.xdp_220);
            bgParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.height = this.getResources().getDimensionPixelSize(R.dimen.xdp_220);
            backgroundImage.setLayoutParams(bgParams);
            bigLayout.setLayoutParams(bigLayoutParams);
            settingLayout.setVisibility(View.VISIBLE);
            danmuCheckBox.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
            smoothInputLayout.setVisibility(View.VISIBLE);
            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);
            fullScreenButton.setImageResource(R.mipmap.iv_full_screen);
            layoutParams.y = 0;
            layoutParams.A = R.id.fl_big_layout;
            littleLayout.setLayoutParams(layoutParams);
            if (gestureView.getVisibility() == View.VISIBLE) {
                gestureViewViewLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                gestureViewViewLayoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.xdp_220);
                gestureView.setLayoutParams(gestureViewViewLayoutParams);
            }
        }
    }

    /**
     * 离开房间
     */
    private void leaveRoom() {
        // Leave is called before release; with no player, or once the room was left, nothing is done.
        if (player != null && !roomLeft) {
            // The flag is set before leave and release, so a second call, for example from
            // onDestroy after back, does nothing.
            roomLeft = true;
            player.leave();
            player.release(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the page was stopped, so that onResume restarts learning records only after a
        // stop.
        wasStopped = true;
        LearnRecorder.getInstance(context).stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after creation does not start LearnRecorder, and only a resume after
        // onStop does.
        if (wasStopped) {
            wasStopped = false;
            // Recording needs both ids. Without share_param or with an empty course or lesson id,
            // the resume ends here.
            if (shareParam == null || TextUtils.isEmpty(shareParam.courseId) || TextUtils.isEmpty(shareParam.lessonId)) {
                return;
            }
            // Both ids are parsed as integers, e.g. "12" and "34", and the lesson is recorded as
            // type "live".
            LearnRecorder.getInstance(context)
                    .setLesson(Integer.valueOf(shareParam.courseId), Integer.valueOf(lessonId), "live");
            LearnRecorder.getInstance(context).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("AAAAAAAAA",TimeUtils.getSecondsSince(startTime)+"-----最后观看时间");
        // Only non-public courses report watch time and stop the learner record.
        if (!isPublicCourse.equals("1")) {
            // The reported length is savedPosition when one was stored. Otherwise it is the
            // seconds since startTime, e.g. 1800 for a 30-minute visit. The play position is
            // always sent as "0".
            if(hasSavedPosition){
                reportWatchProgress("0",String.valueOf(savedPosition));
            }else {
                reportWatchProgress("0",String.valueOf(TimeUtils.getSecondsSince(startTime)));
            }
            LearnRecorder.getInstance(context).stop();
        }
        // Both timers are cancelled so no onFinish runs on views after destroy.
        if(tipTimer!=null){
            tipTimer.cancel();
        }
        if(fadeTimer!=null){
            fadeTimer.cancel();
        }
        // The room is left before the danmaku view is released. leaveRoom does nothing if back
        // already left.
        leaveRoom();
        danmakuView.release();

    }

    /**
     * 上报直播观看时长
     */
    private void reportWatchProgress(String msg, String clientWatchLength) {

        // The signed string lists the parameters in alphabetical key order, e.g.
        // classroomId=12&clientWatchLength=300&lastPlayPostion=0&lessonId=34&type=live.
        String md5 = String.format("classroomId=%s&clientWatchLength=%s&lastPlayPostion=%s&lessonId=%s&type=%s", classroomId, clientWatchLength,
                msg, lessonId, "live");

        Map<String, String> params = new HashMap<>();
        params.put("classroomId", classroomId);
        params.put("lessonId", lessonId);
        params.put("type", "live");
        params.put("lastPlayPostion", msg);
        params.put("clientWatchLength", clientWatchLength);
        // The token is the MD5 of the signed string with a fixed suffix appended. Changing any
        // value or its order in the string changes the token.
        params.put("token", Md5Utils.md5((md5 + "YOUR_TOKEN_SALT")));
        ApiClient.getInstance().create(ApiService.class).reportWatchTime(params)
                .c(Schedulers.b())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .e(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .d(new ApiCallback() {
                    @Override
                    public void onFailure(ApiError error) {

                    }

                    @Override
                    public void onSuccess(Object response) {

                        // The response is cast to a Gson type and passed to a handler with an
                        // empty body. Failures are ignored as well, so the report has no effect on
                        // the UI.
                        handleResponse((com.google.gson.o) response);
                    }

                    public void handleResponse(com.google.gson.o entity) {

                    }
                });
    }

    private void loadWechatAccount(String classroomId) {
        // classroomId is parsed as an integer. On success with a non-empty account, the tip is
        // shown the same way as in initData. A null entity, an empty account or a failure leaves
        // the tip hidden.
        ApiClient.getInstance().create(ApiService.class).getClassInfo(Integer.valueOf(classroomId))
                .c(Schedulers.b())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .e(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .d(new ApiCallback() {
                    @Override
                    public void onFailure(ApiError error) {

                    }

                    @Override
                    public void onSuccess(Object response) {
                        handleResponse((BaseEntity) response);
                    }

                    public void handleResponse(BaseEntity<ClassInfoBean> entity) {
                        if (entity != null) {

                            // The account is stored in wechatAccount, so the copy button can put
                            // it on the clipboard later.
                            if (!TextUtils.isEmpty(entity.getData().getWechatAccount())) {
                                wechatAccount = entity.getData().getWechatAccount();
                                newsIcon.setVisibility(View.VISIBLE);
                                wechatTipView.setVisibility(View.VISIBLE);
                                Animation animation = new AlphaAnimation(0, 1);//透明度动画
                                animation.setDuration(2000);//设置动画持续时间
                                wechatTipView.setAnimation(animation);
                                wechatTipText.setText("学习遇到难点，加老师微信求助吧～ 老师微号 ：" + wechatAccount);
                                newsIcon.setImageResource(R.mipmap.icon_customer_service);
                            }
                        }
                    }
                });
    }

    private void setControlsVisible(boolean visible) {
        // Showing fades in the controller and title and restarts the 4 s auto-hide. Hiding fades
        // both out and cancels the countdown, so a hidden bar is not hidden again.
        if (visible) {
            fadeIn(controllerView);
            fadeIn(titleView);
            controlsHidden = false;
            fadeTimer.start();
        } else {
            fadeOut(titleView);
            fadeOut(controllerView);
            controlsHidden = true;
            fadeTimer.cancel();
        }

    }

    /**
     * 渐进性显示View
     */
    public static void fadeIn(View v) {
        // Does nothing if the view is already visible. Otherwise it shows the view with a 600 ms
        // fade-in.
        if (v.getVisibility() == View.VISIBLE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(600);//设置动画持续时间
        v.startAnimation(animation);
    }

    /**
     * 渐进性隐藏view
     */
    public static void fadeOut(View v) {
        // Does nothing unless the view is visible, so a repeated call does not restart the
        // animation.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // The view is disabled as it fades out. fadeIn does not enable it again.
        v.setEnabled(false);
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(600);
        v.startAnimation(animation);
        // Visibility is set to GONE right after starting the animation, so the view is already out
        // of layout while the 600 ms fade-out plays.
        v.setVisibility(View.GONE);

    }


    /**
     * 竖屏全屏切换设置
     */
    private void toggleFullScreen() {
        // Switches between full screen and portrait on request, setting the same layouts as
        // onConfigurationChanged and updating fullScreen here as well.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                DensityUtils.dp2px(activity, 120), DensityUtils.dp2px(activity, 90));
        ViewGroup.LayoutParams bigLayoutParams = bigLayout.getLayoutParams();
        ViewGroup.LayoutParams bgParams = backgroundImage.getLayoutParams();
        if (!fullScreen) {
            // Requesting landscape rotates the screen. The layout changes below are applied at
            // once and do not wait for onConfigurationChanged.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fullScreen = true;
            bigLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bigLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            backgroundImage.setLayoutParams(bgParams);
            bigLayout.setLayoutParams(bigLayoutParams);
            settingLayout.setVisibility(View.GONE);
            danmuCheckBox.setVisibility(View.VISIBLE);
            danmakuView.setVisibility(danmuCheckBox.isChecked() ? View.VISIBLE : View.GONE);
            smoothInputLayout.setVisibility(View.GONE);
            fullScreenButton.setImageResource(R.mipmap.iv_small_screen);
            littleLayout.setScreenFull(true);
            littleLayout.setIsOnTouchEvent(true);
            layoutParams.y = 0;
            layoutParams.C = ConstraintLayout.LayoutParams.PARENT_ID;
            littleLayout.setLayoutParams(layoutParams);
        } else {
            // Portrait is forced first so the screen turns back, then the orientation is handed
            // back to the sensor, so later rotations go through onConfigurationChanged.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            fullScreen = false;
            bigLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bigLayoutParams.height = this.getResources().getDimensionPixelSize(R.dimen.xdp_220);
            bgParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            bgParams.height = this.getResources().getDimensionPixelSize(R.dimen.xdp_220);
            backgroundImage.setLayoutParams(bgParams);
            bigLayout.setLayoutParams(bigLayoutParams);
            settingLayout.setVisibility(View.VISIBLE);
            danmuCheckBox.setVisibility(View.GONE);
            danmakuView.setVisibility(View.GONE);
            smoothInputLayout.setVisibility(View.VISIBLE);
            littleLayout.setScreenFull(false);
            littleLayout.setIsOnTouchEvent(false);
            fullScreenButton.setImageResource(R.mipmap.iv_full_screen);
            layoutParams.y = 0;
            layoutParams.A = R.id.fl_big_layout;
            littleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onRewordEnable(boolean b, boolean b1) {

    }
}
