/*
 * Runs two calling stacks side by side from static state: the easecall CallHelper and the Tencent
 * IM/TUICalling SDK. loginIm initialises both once, logs CallHelper in with the eImUser
 * credentials and Tencent with the imUser ones, and wires imListener and callingListener as their
 * callbacks. Outgoing calls store an order ID and call type that the next RTC room info request
 * reads. Invites from either stack go to startCalledService, which picks a service by user type.
 * Push tokens, foreground and background changes and failure alerts are routed to both stacks from
 * here.
 */
package valrelin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import app.alert.AlertReporter;

import com.ralronex.call.push.PushConfig;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.RTCRoomInfo;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.trtc.bean.QueryUserInfoByImIdResponse;
import com.ralronex.wujiaxinli.module.trtc.service.ConfiderCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.ListenerCalledService;
import com.ralronex.wujiaxinli.module.trtc.service.SupervisonCalledService;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.liteav.trtccalling.TUICalling;
import com.tencent.liteav.trtccalling.TUICallingImpl;
import com.tencent.liteav.trtccalling.model.impl.UserModel;
import com.tencent.liteav.trtccalling.model.impl.base.CallingInfoManager;
import com.tencent.liteav.trtccalling.model.util.BrandUtil;
import com.tencent.liteav.trtccalling.ui.base.Status;
import com.tencent.qcloud.tuicore.TUILogin;

import app.pickmedia.AppConfig;

import easecall.CallHelper;
import easecall.CallStateCallback;
import easecall.TokenCallback;

import app.env.EnvType;

import app.error.ApiException;

import events.EventDispatcher;

import app.util3.DebugUtils;
import app.util3.NotificationHelper;

import java.util.HashMap;
import java.util.Map;

import event.EventMessage;

import org.json.JSONObject;

import app.api2.TeacherServiceClient;

import app.rx.observer.CommonSubscriber;

import app.rx.scheduler.IoScheduler;

import app.net.url.ServerUrls;

import session.ImSessionManager;

import app.rx.scheduler.MainScheduler;

import userinfo.UserInfoApi;

import app.util.NetworkUtil;
import app.util.ToastUtils;
import app.util.UserSession;

public class TrtcCallHelper {

    /**
     * Tag used by every log call here and by LogoutCallback through getLogTag.
     */
    public static String logTag = "h";

    // Tencent IM SDKAppID of the test and release apps
    private static final int TEST_SDK_APP_ID = 0;
    private static final int RELEASE_SDK_APP_ID = 0;

    // Offline push business IDs: 0-5 release, 6-11 test (Xiaomi, Huawei, OPPO, vivo, Meizu, Honor)
    public static int[] psyBusinessIds = {24726, 24727, 24728, 24729, 24730, 36436, 28126, 28127, 28128, 28129, 28130, 36435};
    /**
     * An entry of -1 marks a brand with no ID for this app type, as Meizu has in both environments
     * here; getBusinessId returns it as is, and setOfflinePushToken then skips the Tencent push
     * config.
     */
    public static int[] syktBusinessIds = {32283, 32284, 32286, 32285, -1, -1, 32276, 32277, 32280, 32279, -1, -1};
    public static int[] defaultBusinessIds = {38470, 38373, 38488, 38459, -1, 44899, 38469, 38374, 38489, 38458, -1, 44900};

    public static int[] lsBusinessIds = {46049, 44879, 44880, 44882, -1, 44885, 46051, 44886, 44887, 44888, -1, 44889};

    public static int[] pyBusinessIds = {46050, 44890, 44891, 44892, -1, 44893, 46052, 44894, 44896, 44897, -1, 44898};

    /**
     * Call type of the last outgoing call, set by startCall and callByTrtc and sent with each RTC
     * room info request; unlike orderId, it is not cleared after use.
     */
    public static int pendingCallType = 0;

    /**
     * Last vendor push token given to setOfflinePushToken; it is kept even before IM login, so a
     * later successful Tencent login can apply it again.
     */
    public static String offlinePushToken;
    public static String offlinePushChannelId = "timcall";
    /**
     * Bound to the main looper, so the delayed toasts and CallHelper token updates posted through
     * it run on the UI thread, whichever thread posts them.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Consecutive Tencent login failures with codes 9519, 9520, 9523 or 9524; a successful login
     * resets it to 0.
     */
    public static int loginFailCount = 0;
    /**
     * Set at the start of startInitImSdk, so later calls return without initialising the SDKs
     * again.
     */
    public static boolean imInitialized = false;
    /**
     * Order ID for the next RTC room info request; both token callbacks read it and set it back to
     * null, so it goes out with one request only.
     */
    public static String orderId;


    /**
     * Refreshes the IM session for the current user only while logged in; both the CallHelper
     * token expiry and the Tencent signature expiry end up here.
     */
    public static void clearOfflineNotification() {
        int userId = UserSession.getUserId();
        if (UserSession.isLoggedIn(AppConfig.getAppContext())) {
            ImSessionManager.INSTANCE.refresh(userId, null);
        }
    }

    /**
     * Posts event 10024 first, then asks CallHelper to hang up with the given text; used on a
     * token failure and before logout.
     */
    public static void clearCallState(String toast) {
        EventDispatcher.getDefault().post(new EventMessage(10024));
        CallHelper.getInstance().hangup2(toast);
    }

    public static void updateSelfInfo(String username, String imgUrl) {
        setSelfProfile(username, imgUrl);
    }

    public static void handleTokenExpired() {
        clearOfflineNotification();
    }

    /**
     * Both listeners route their invites here; the last argument becomes the room_provider extra,
     * 0 from TUICalling and 2 from CallHelper.
     */
    public static void dispatchInvite(String inviter, String imId, int teacherId) {
        startCalledService(inviter, imId, teacherId);
    }

    public static void fetchCallUserInfo(String userId, CallingInfoManager.UserCallback callback) {
        requestUserInfo(userId, callback);
    }

    /**
     * Lets callers holding a Pair array build the alert payload, which holds the user fields plus
     * these pairs.
     */
    public static Map createEventMap(Pair[] loginparams) {
        Map<String, Object> eventMap = buildUserParams(loginparams);
        return eventMap;
    }

    public static int getCallSourceId() {
        return pendingCallType;
    }

    public static String getOfflinePushToken() {
        return offlinePushToken;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static int getLoginFailCount() {
        return loginFailCount;
    }

    /**
     * Callbacks for the CallHelper stack, registered in loginImSdk before each CallHelper login.
     */
    public static CallStateCallback imListener = new CallStateCallback() {

        // Busy is judged from the Tencent call status, so an active TUICalling call blocks a
        // CallHelper call; callingListener makes the reverse check.
        @Override
        public boolean isOtherBusy() {
            return Status.mCallStatus != Status.CALL_STATUS.NONE;
        }

        @Override
        public void requestToken(String user, String roomId, final TokenCallback callback) {
            int currentUserId = UserSession.getUserId();

            // Takes the stored order ID and clears it at once, so a second token request with no
            // new call in between sends null.
            String orderId = getOrderId();
            setOrderId(null);

            // Passes 1 as the second argument, where the TUICalling path passes 0; the request
            // runs on the IO scheduler and its results arrive on the main thread.
            new TeacherServiceClient().getRtcRoomInfo("" + currentUserId, 1, roomId, getCallSourceId(), orderId)
                    .subscribeOn(IoScheduler.io()).doOnSubscribe(disposable -> {

            })
                    .observeOn(MainScheduler.mainThread())
                    .doOnTerminate(() -> {

                    })
                    .subscribe(new CommonSubscriber<BaseEntity<RTCRoomInfo>>() {
                        @Override
                        public void onErrorResult(ApiException e) {
                            // The order ID in the alert is the value read before clearing,
                            // alongside the room name and the server's code and message.
                            Map loginparams = createEventMap(new Pair[]{
                                    new Pair("event", "获取通话token失败"),
                                    new Pair("roomName", roomId),
                                    new Pair("orderId", orderId),
                                    new Pair("code", e.getCode()),
                                    new Pair("message", e.getServerMessage())
                            });
                            AlertReporter.Companion.reportAlert("通话异常-声网", loginparams);

                            // With a null callback the alert is still raised but nobody gets the
                            // error.
                            if (callback != null) {
                                callback.onGetTokenError(-1, e.getServerMessage());
                            }
                        }

                        @Override
                        public void onSuccess(BaseEntity<RTCRoomInfo> rtcTokenEntityBaseEntity) {
                            if (callback != null) {
                                // Hands CallHelper the token and the user ID from the room info
                                // response, not the local user ID.
                                callback.onTokenSet(rtcTokenEntityBaseEntity.getData().getToken(), rtcTokenEntityBaseEntity.getData().getUserId());
                            }
                        }
                    });
        }

        @Override
        public void onCallError(int errType, String errMsg) {
            // The error text is toasted after 1 s for every type; only types other than 123, 2 and
            // 0 also raise an alert.
            getMainHandler().postDelayed(() -> ToastUtils.showShortToast(AppConfig.getAppContext(), errMsg), 1000L);
            if (errType != 123 && errType != 2 && errType != 0) {
                Map eventMap = createEventMap(new Pair[]{
                        new Pair("code", errType),
                        new Pair("message", errMsg)
                });
                AlertReporter.Companion.reportAlert("通话异常-声网", eventMap);
            }
        }

        @Override
        public void onCallReceived(String inviter, String imId, JSONObject content) {
            // A CallHelper invite goes on with source channel 2; the JSON content is not used.
            dispatchInvite(inviter, imId, 2);
        }

        @Override
        public void onCallStart(String selfImUserId, String callingImUserId) {
            EventDispatcher.getDefault().post(new EventMessage(10022));
        }

        @Override
        public void onCallEnded(String userId, String id) {
            // Posts event 10023 with the id CallHelper gives, the same event callingListener posts
            // with its room name.
            EventDispatcher.getDefault().post(new EventMessage(id, 10023));
        }

        @Override
        public void onTokenExpired() {
            handleTokenExpired();
        }
    };

    /**
     * Returns nickname and avatar for an IM ID as a UserModel whose userId is that IM ID; if the
     * response carries no data, the callback gets no reply at all.
     */
    public static void requestUserInfo(String imId, final CallingInfoManager.UserCallback callback) {
        new UserInfoApi().queryUserInfoByImId(imId, 0)
                .subscribeOn(IoScheduler.io()).doOnSubscribe(disposable -> {

        })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> {

                })
                .subscribe(new CommonSubscriber<BaseEntity<QueryUserInfoByImIdResponse>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        if (callback != null) {
                            callback.onFailed(-1, e.getServerMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<QueryUserInfoByImIdResponse> entity) {
                        QueryUserInfoByImIdResponse response = entity.getData();
                        if (callback != null && response != null) {
                            UserModel user = new UserModel();
                            user.userAvatar = response.getUserIcon();
                            user.userName = response.getUserNickname();
                            user.userId = imId;
                            callback.onSuccess(user);
                        }
                    }
                });
    }

    /**
     * If CallHelper is not logged in, only a toast is shown after 1 s and the call type and order
     * ID are left unchanged; otherwise both are stored for the token request that follows, and the
     * order ID also goes in the call extras.
     */
    public static void startCall(Context context, String calledUserId, int callType, String orderID) {
        if (!CallHelper.getInstance().isLoggedIn()) {
            getMainHandler().postDelayed(() -> showLoginFailedToast(), 1000L);
            return;
        }

        pendingCallType = callType;
        orderId = orderID;

        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderID);

        CallHelper.getInstance().startSingleCall2(context, calledUserId, map);
    }

    /**
     * The CallHelper (easecall) call that the caller services place for providers other than 0.
     */
    public static void startEaseCall(Context context, String calledUserId, int callType, String orderID) {
        startCall(context, calledUserId, callType, orderID);
    }

    /**
     * True when either stack is in a call: a Tencent status other than NONE, or an active
     * CallHelper call.
     */
    public static boolean isCallBusy() {
        return Status.mCallStatus != Status.CALL_STATUS.NONE || CallHelper.getInstance().isCalling();
    }

    /**
     * True when the Tencent status is WAITING or CallHelper reports an outgoing call.
     */
    public static boolean isCallWaiting() {
        return Status.mCallStatus == Status.CALL_STATUS.WAITING || CallHelper.getInstance().isOutgoing();
    }

    /**
     * Callbacks for the TUICalling stack, set on TUICallingImpl in loginIm only when Tencent
     * credentials are present.
     */
    public static TUICalling.TUICallingListener callingListener = new TUICalling.TUICallingListener() {
        // Room of the latest token request, posted by onCallEnd; it stays "0" until the first
        // getRtcToken and then holds the last room across calls.
        public String callRoomName = "0"; // 记录RoomName
        @Override
        public void onGetTripUserInfo(String imId, CallingInfoManager.UserCallback callback) {
            fetchCallUserInfo(imId, callback);
        }

        @Override
        public void onCallStart(final String[] imIdList, final TUICalling.Type type, final TUICalling.Role role, final View userListView) {

        }


        @Override
        public void onCallEvent(TUICalling.Event event, TUICalling.Type type, TUICalling.Role role, String message) {
            // Only CALL_FAILED events are reported; every other event is ignored.
            if (event == TUICalling.Event.CALL_FAILED) {
                Map loginparams = createEventMap(new Pair[]{new Pair("message", message)});
                AlertReporter.Companion.reportAlert("通话异常-腾讯", loginparams);
            }
        }

        @Override
        public boolean shouldShowOnCallView() {
            return true;
        }

        @Override
        public void onInvited(String inviter, int roomId) {
            // The numeric room ID becomes a string so that both stacks can share
            // startCalledService.
            dispatchInvite(inviter, String.valueOf(roomId), 0);
        }

        @Override
        public boolean isOtherBusy() {
            // Busy only when CallHelper has a call, the mirror of imListener.isOtherBusy.
            return CallHelper.getInstance().isCalling();
        }
        @Override
        public void getRtcToken(String userID, String roomId) {
            // Stored before the request, so onCallEnd posts this room even if the request fails.
            callRoomName = roomId;
            int userId = UserSession.getUserId();

            String orderId = getOrderId();
            setOrderId(null);

            // Passes 0 as the second argument; the success branch does nothing here, and only a
            // failure is handled.
            new TeacherServiceClient().getRtcRoomInfo("" + userId, 0, roomId, getCallSourceId(), orderId)
                    .subscribeOn(IoScheduler.io()).doOnSubscribe(disposable -> {

            })
                    .observeOn(MainScheduler.mainThread())
                    .doOnTerminate(() -> {

                    })
                    .subscribe(new CommonSubscriber<BaseEntity<RTCRoomInfo>>() {
                        @Override
                        public void onErrorResult(ApiException e) {
                            Map loginparams = createEventMap(new Pair[]{
                                    new Pair("event", "获取通话token失败"),
                                    new Pair("roomName", roomId),
                                    new Pair("orderId", orderId),
                                    new Pair("code", e.getCode()),
                                    new Pair("message", e.getServerMessage())
                            });
                            AlertReporter.Companion.reportAlert("通话异常-腾讯", loginparams);

                            // On failure the user sees a long toast, and clearCallState posts
                            // event 10024 and hangs up CallHelper with the server message
                            // appended.
                            Toast.makeText(AppConfig.getAppContext(), "获取通话token失败", Toast.LENGTH_LONG).show();
                            clearCallState("获取通话token失败 " + e.getServerMessage());
                        }

                        @Override
                        public void onSuccess(BaseEntity<RTCRoomInfo> rtcTokenEntityBaseEntity) {

                        }
                    });
        }

        @Override
        public void onCallEnd(String[] users, TUICalling.Type type, TUICalling.Role role, long totalTime) {
            // Posts event 10023 with the stored room name; the users and total time are not used.
            EventDispatcher.getDefault().post(new EventMessage(callRoomName, 10023));
        }
    };

    /**
     * The app type picks the table and the phone brand picks the column, and the first brand check
     * that matches wins. Release uses indexes 0 to 5, and test uses the same brand plus 6.
     * Example: Huawei in the test environment with app type "ls" gives ids[7] = 44886; a brand not
     * listed returns -1.
     */
    public static int getBusinessId() {
        boolean isTest = ServerUrls.getCurrentEnv() == EnvType.TEST;
        int[] ids;
        switch (AppConfig.getAppType()) {
            case "psy":
                ids = psyBusinessIds;
                break;
            case "sykt":
                ids = syktBusinessIds;
                break;
            case "ls":
                ids = lsBusinessIds;
                break;
            case "py":
                ids = pyBusinessIds;
                break;
            // Any app type other than the four listed falls back to defaultBusinessIds.
            default:
                ids = defaultBusinessIds;
                break;
        }

        if (BrandUtil.isBrandXiaoMi()) {
            return isTest ? ids[6] : ids[0];
        }
        if (BrandUtil.isBrandHuawei()) {
            return isTest ? ids[7] : ids[1];
        }
        if (BrandUtil.isBrandOppo()) {
            return isTest ? ids[8] : ids[2];
        }
        if (BrandUtil.isBrandVivo()) {
            return isTest ? ids[9] : ids[3];
        }
        if (BrandUtil.isBrandMeizu()) {
            return isTest ? ids[10] : ids[4];
        }
        if (BrandUtil.isBrandHonor()) {
            return isTest ? ids[11] : ids[5];
        }
        // A return of -1 makes setOfflinePushToken skip the Tencent push config.
        return -1;
    }

    public static void callByTrtc(Context context, String callUserId, int callType, String orderID) {
        // An empty callee ID returns before any state changes. Otherwise the type and order ID are
        // stored for getRtcToken, and the call always goes out as audio to a single callee.
        if (TextUtils.isEmpty(callUserId)) {
            return;
        }

        pendingCallType = callType;
        orderId = orderID;

        TUICallingImpl.sharedInstance(context).setOfflinePushOppoChannelId(offlinePushChannelId);
        TUICalling.Type type = TUICalling.Type.AUDIO;
        String[] params = {callUserId};
        TUICallingImpl.sharedInstance(context).call(params, type, 0);
    }

    /**
     * Needs network and a saved token, and does nothing if either is missing. The SDKs are
     * initialised on first use, then CallHelper is logged in, then Tencent.
     */
    public static void loginIm(Context context) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            return;
        }
        if (!UserSession.hasToken()) {
            return;
        }

        if (!imInitialized) {
            startInitImSdk(context);
        }

        UserBean userBean = UserSession.getUserBean(context);
        Log.d(logTag, "IM login imUser:" + userBean.getImUser() + ", eImUser:" + userBean.getHuanxinImUser());

        // The CallHelper login runs first and does not depend on the Tencent credentials below;
        // loginImSdk makes its own empty check.
        loginImSdk(userBean.getUserId(), userBean.getHuanxinImUser(), userBean.getHuanxinToken(), userBean.getUserNickname(), userBean.getUserIcon());

        // Without Tencent credentials no listener is set and no Tencent login happens; the alert
        // is raised only when AppConfig.isQingban() is true.
        if (TextUtils.isEmpty(userBean.getImUser()) || TextUtils.isEmpty(userBean.getImToken())) {
            if (AppConfig.isQingban()) {
                Map loginparams = buildUserParams(new Pair("event", "缺少登录信息"));
                AlertReporter.Companion.reportAlert("IM登录失败-腾讯", loginparams);
            }
        }
        else {
            // The listener is set before the login check, so it is in place whether or not a new
            // login is needed.
            TUICallingImpl.sharedInstance(context).setCallingListener(callingListener);
            // A live session for the same user skips a second login; a different user or a
            // logged-out state logs in again.
            if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED
                    && TextUtils.equals(userBean.getImUser(), V2TIMManager.getInstance().getLoginUser())) {
                Log.i(logTag, "腾讯：当前用户已登录");
            } else {
                TUILogin.login(userBean.getImUser(), userBean.getImToken(), new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Log.i(getLogTag(), "TUILogin login error code=" + code + " msg=" + msg);
                        // these codes are only reported after three failures in a row
                        if (code == 9519 ||
                                code == 9520 ||
                                code == 9523 ||
                                code == 9524)
                        {
                            setLoginFailCount(getLoginFailCount() + 1);
                            if (getLoginFailCount() < 3) {
                                return;
                            }
                        }

                        Map loginparams = createEventMap(new Pair[]{
                                new Pair("code", code),
                                new Pair("message", msg)
                        });
                        AlertReporter.Companion.reportAlert("IM登录失败-腾讯", loginparams);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(getLogTag(), "TUILogin login success");
                        setLoginFailCount(0);

                        TUICallingImpl.sharedInstance(context.getApplicationContext()).enableFloatWindow(true);

                        // Sends nickname and avatar to the Tencent profile after each successful
                        // login.
                        updateSelfInfo(userBean.getUserNickname(), userBean.getUserIcon());

                        // setOfflinePushToken skips the Tencent config while logged out, so a
                        // token stored earlier is applied now that isImLoggedIn is true; this also
                        // sends it to CallHelper again.
                        if(!TextUtils.isEmpty(getOfflinePushToken())) {
                            setOfflinePushToken(getOfflinePushToken());
                        }
                    }

                });
            }
        }
    }

    /**
     * With an empty eImUser or token there is no login, and an alert only in the Qingban build.
     * Otherwise imListener is registered first, so CallHelper callbacks, token requests included,
     * reach this class.
     */
    public static void loginImSdk(int userId, String imUser, String imToken, String userNickname, String userIcon) {
        if(TextUtils.isEmpty(imUser) || TextUtils.isEmpty(imToken)) {
            if (AppConfig.isQingban()) {
                Map loginparams = buildUserParams(new Pair("event", "缺少登录信息"));
                AlertReporter.Companion.reportAlert("IM登录失败-环信", loginparams);
            }
            return;
        }

        CallHelper.getInstance().setCallback(imListener);
        // Exceptions from the CallHelper login are logged and swallowed, so loginIm goes on to the
        // Tencent login.
        try {
            CallHelper.getInstance().login(imUser, imToken, userNickname, userIcon);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(logTag, "环信：登录 " + e.getMessage());
        }
    }

    public static void startInitImSdk(Context context) {
        // Needs network. The flag is set before the SDK calls, so if one of them throws, later
        // calls still return at once.
        if (!NetworkUtil.isNetworkAvailable(context) || imInitialized) {
            return;
        }
        imInitialized = true;

        // Vendor push is enabled for the same six brands that getBusinessId maps.
        PushConfig pushConfig = new PushConfig.Builder(context)
                .enableMiPush()
                .enableHuaweiPush()
                .enableOppoPush()
                .enableVivoPush()
                .enableMeizuPush()
                .enableHonorPush()
                .build();
        // The test environment turns on debug-level Tencent logging and uses the test SDKAppID,
        // and is passed to CallHelper as well.
        boolean isTest = ServerUrls.getCurrentEnv() == EnvType.TEST;
        CallHelper.getInstance().init2(context, pushConfig, DebugUtils.isDebug(context), isTest);

        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(isTest ? V2TIMSDKConfig.V2TIM_LOG_DEBUG : V2TIMSDKConfig.V2TIM_LOG_ERROR);
        TUILogin.init(context.getApplicationContext(), isTest ? TEST_SDK_APP_ID : RELEASE_SDK_APP_ID, config, new V2TIMSDKListener() {
            @Override
            public void onKickedOffline() {
                Log.i(getLogTag(), "onKickedOffline");
                // Being kicked offline by Tencent ends the whole app session.
                UserSession.logout(true);
            }

            @Override
            public void onUserSigExpired() {
                Log.i(getLogTag(), "onUserSigExpired");
                TrtcCallHelper.handleTokenExpired();
            }
        });
    }

    /**
     * Logs out of both stacks; the Tencent result is only logged, through LogoutCallback.
     */
    public static void logoutIm() {
        CallHelper.getInstance().logout();
        TUILogin.logout(new LogoutCallback());
    }

    public static void logoutWithNotice() {
        clearCallState("退出登录");
        // Hangs up first and logs out 500 ms later; new Handler() binds to the calling thread's
        // Looper, so this must be called from a thread that has one, such as the main thread.
        new Handler().postDelayed(() -> logoutIm(), 500L);
    }

    /**
     * 生命周期
     */
    public static void onAppForeground() {
        // CallHelper hears of every foreground change; the Tencent calls run only while logged
        // into Tencent IM.
        CallHelper.getInstance().onForeground();
        if (!isImLoggedIn()) {
            return;
        }
        TUICallingImpl.sharedInstance(AppConfig.getAppContext()).doForeground();
        V2TIMManager.getOfflinePushManager().doForeground(
                new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(getLogTag(), "doForeground err = " + code + ", desc = " + desc);
                    }

                    @Override
                    public void onSuccess() {
                        Log.i(getLogTag(), "doForeground success");
                    }
                }
        );
    }

    public static void onAppBackground() {
        // Same split as onAppForeground: CallHelper always, Tencent only while logged in.
        CallHelper.getInstance().onBackground();
        if (!isImLoggedIn()) {
            return;
        }
        TUICallingImpl.sharedInstance(AppConfig.getAppContext()).doBackground();
        V2TIMManager.getOfflinePushManager().doBackground(0, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Log.e(getLogTag(), "doBackground err = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(getLogTag(), "doBackground success");
            }
        });
    }

    public static void startCalledService(String inviter, String roomId, int sourceChannel) {
        // Event 10096 is posted before the user type is checked, so it goes out even when no
        // service starts. User types 0, 1 and 2 each pick a service; any other type starts
        // nothing.
        EventDispatcher.getDefault().post(new EventMessage(10096));
        Intent callServiceIntent = null;
        switch (UserSession.getUserBean(AppConfig.getAppContext()).getUserType()) {
            case 0:
                callServiceIntent = new Intent(AppConfig.getAppContext(), ConfiderCalledService.class);
                break;
            case 1:
                callServiceIntent = new Intent(AppConfig.getAppContext(), ListenerCalledService.class);
                break;
            case 2:
                callServiceIntent = new Intent(AppConfig.getAppContext(), SupervisonCalledService.class);
                break;
        }
        if (callServiceIntent != null) {
            callServiceIntent.putExtra("called_im_user_id", inviter);
            callServiceIntent.putExtra("room_id", roomId);
            callServiceIntent.putExtra("room_provider", sourceChannel);
            NotificationHelper.startServiceCompat(callServiceIntent);
        }
    }

    public static void updateCallServiceToken(String token) {
        CallHelper.getInstance().updatePushToken(token);
    }

    /**
     * Every token goes to CallHelper on the main thread and is stored, even while Tencent IM is
     * logged out; the Tencent push config also needs a login and a business ID other than -1.
     */
    public static void setOfflinePushToken(String token) {
        mainHandler.post(() -> {
            updateCallServiceToken(token);
        });
        offlinePushToken = token;

        if (!isImLoggedIn()) {
            Log.d(logTag, "setOfflinePushToken 未登录，等待登录后再次设置 token");
            return;
        }

        int businessId = TrtcCallHelper.getBusinessId();
        if (businessId == -1) {
            return;
        }

        Log.d(logTag, "setOfflinePushToken businessId = " + businessId + ", token:" + token);
        // Pairs the brand's business ID with the token; the result is only logged.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(businessId, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(config, new V2TIMCallback() {
            @Override
            public void onError(int errorCode, String errorInfo) {
                Log.d(getLogTag(), "setOfflinePushToken err code = " + errorCode + " desc=" + errorInfo);
            }

            @Override
            public void onSuccess() {
                Log.d(getLogTag(), "setOfflinePushToken success");
            }
        });
    }

    public static void showLoginFailedToast() {
        ToastUtils.showShortToast(AppConfig.getAppContext(), "呼叫失败登录状态异常");
    }

    /**
     * 用户自身信息
     */
    public static void setSelfProfile(String userName, String faceUrl) {
        // Sets nickname and avatar on the logged-in Tencent user; failures are only logged.
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(userName);
        info.setFaceUrl(faceUrl);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(getLogTag(), "SetSelfInfo success");
            }

            @Override
            public void onError(int code, String desc) {
                Log.i(getLogTag(), "SetSelfInfo onError code:" + code + ", desc:" + desc);
            }
        });
    }

    public static boolean isImLoggedIn() {
        // Checks the Tencent login state only, not CallHelper's.
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    public static void onTokenUpdated(String token) {
        EventDispatcher.getDefault().post(new EventMessage(token, 10085));
        CallHelper.getInstance().updateToken(token);
    }

    public static void registerAppLifecycle(Context context) {
        // The context must be the Application, since it is cast without a check. Counts of started
        // and stopped activities drive onAppForeground and onAppBackground.
        Application application = (Application) context;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // number of started activities, the launcher activity not counted
            public int startedCount = 0;
            // Remembers whether the last stop was a configuration change, so the restart that
            // follows does not count as a new foreground.
            public boolean wasChangingConfigurations;
            @Override
            public void onActivityStopped(Activity activity) {
                Intent intent = activity.getIntent();
                // Launcher activities are skipped on both start and stop, which keeps the count
                // balanced.
                if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    return;
                }
                --startedCount;
                wasChangingConfigurations = activity.isChangingConfigurations();
                // Stopping the last counted activity reports background, unless it is a
                // configuration change.
                if (startedCount == 0 && !wasChangingConfigurations) {
                    onAppBackground();
                }
            }
            @Override
            public void onActivityStarted(Activity activity) {
                Intent intent = activity.getIntent();
                if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    return;
                }
                ++startedCount;
                // Example: rotating the only counted activity stops it (count 0, flag true, no
                // background) and restarts it (count 1, flag true, no foreground), after which the
                // flag is cleared.
                if (startedCount == 1 && !wasChangingConfigurations) {
                    onAppForeground();
                }
                wasChangingConfigurations = false;
            }
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static Map<String, Object> buildUserParams(Pair<String, Object>... params) {
        // The six user fields go in first and the pairs after, so a pair with the same key, such
        // as userId, replaces the user value; among duplicate pairs the last one wins. A null
        // varargs array adds nothing.
        UserBean userBean = UserSession.getUserBean(AppConfig.getAppContext());
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userBean.getUserId());
        map.put("nickname", userBean.getUserNickname());
        map.put("imUser", userBean.getImUser());
        map.put("imToken", userBean.getImToken());
        map.put("eImUser", userBean.getHuanxinImUser());
        map.put("eImToken", userBean.getHuanxinToken());

        if (params != null) {
            for (Pair pair : params) {
                map.put((String) pair.first, pair.second);
            }
        }
        return map;
    }

    public static void setLoginFailCount(int count) {
        loginFailCount = count;
    }

    public static String getOrderId() {
        return orderId;
    }

    public static void setOrderId(String orderId) {
        TrtcCallHelper.orderId = orderId;
    }
}
