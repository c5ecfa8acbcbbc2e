/*
 * Fetches a live-class or replay ticket for one lesson through ApiService and turns the JSON
 * answer into a String parameter map for the streaming provider. It then opens LivePlayerLauncher,
 * or, when no provider map can be built, routes to the "/weldemex/webview" page through ARouter.
 * Builder collects the context, ids, room id, length, public-course flag and caller params, and
 * the constructor creates one LoadingDialog that every request reuses. Each success callback first
 * stores a "replayState" boolean on the response with addProperty, then calls handleLiveInfo.
 * handleLiveInfo reads that flag together with the isReplay field to choose between LearnRecorder
 * tracking, recordLessonView and LiveStreamLauncher. Ticket and replay failures show a toast and
 * post MessageEvent(52) on the default EventBus.
 */
package com.weldemex.kuozhi.cuour.util.biz;

import android.app.Activity;
import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.MessageEvent;
import com.weldemex.commonlib.http.HttpUtils;
import app.http.error.ApiError;
import com.weldemex.commonlib.http.observer.BaseObserver;
import app.util.ToastUtils;
import ui.loading.LoadingDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.WeldemexApp;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.gensee.vod.manager.GenseeVodManager;
import com.weldemex.kuozhi.cuour.live.LivePlayerLauncher;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Instances come only from Builder.build2, because the constructor is private. Each public request
 * method works on the ids and settings fixed at build time.
 */
public class LiveTaskLauncher implements LifecycleObserver {
    private Context context;
    /**
     * Lesson length passed to LearnRecorder.setTaskWithLength for live classes and sent as the
     * "length" int extra to the web view route.
     */
    private int length;
    private String roomId;
    /**
     * Kept as a String and copied unchanged into every built params map under "isPublicCourse".
     */
    private String isPublicCourse;
    private int courseId;
    private int lessonId;
    private LoadingDialog loadingDialog;
    /**
     * Set to false by joinLive and true by joinReplay just before handleLiveInfo. It is read only
     * in the gensee replay branch there, and the other entry points leave whatever value an
     * earlier call stored.
     */
    private boolean isReplay = false;
    /**
     * The Builder's map itself, not a copy. handleLiveInfo adds "courseId" to it and merges it
     * over the provider params, so the caller sees that extra entry afterwards.
     */
    private HashMap<String, String> extraParams;

    /**
     * isReplay is not taken from the Builder and always starts false.
     */
    private LiveTaskLauncher(Builder builder) {
        this.context = builder.context;
        this.courseId = builder.courseId;
        this.lessonId = builder.lessonId;
        this.length = builder.length;
        this.roomId = builder.roomId;
        this.isPublicCourse = builder.isPublicCourse;
        this.extraParams = builder.extraParams;

        // The dialog is created once from the builder's context and shared by every request.
        // Requests that run one after another show and dismiss this same dialog.
        loadingDialog = LoadingDialog.create(this.context);
    }

    /**
     * Start of the only way to create an instance: chain the setters, then call build2.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Asks createLiveTicket for the lesson with platform "android" and handles the answer in the
     * flat layout, where "extra" and "user" sit at the top level of the response.
     */
    public void enterLiveRoom() {
        HttpUtils.getInstance().addToken()
                .createApi(ApiService.class)
                .createLiveTicket(lessonId, "android")
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .h(new Consumer<Disposable>() {
                    // Receives the Disposable of the request and shows the loading dialog for it.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .e(new Action() {
                    // Dismisses the dialog from the Action, whether the request succeeds or fails.
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // When the response is non-null and both the "extra" and "user" checks
                        // give non-null, the ticket is complete. It is marked as live (replayState
                        // false) and handled with isNewApi false, so buildParamsFromExtra reads
                        // the top-level fields.
                        if (response != null && response.c("extra") != null && response.c("user") != null) {
                            response.addProperty("replayState", false);
                            handleLiveInfo(response, false);
                            Log.i("AAAAAA", "老妹，我来了,我是第一次");
                        } else {
                            // Otherwise the "no" value inside "data" becomes the platform argument
                            // of a second request, getLiveTicket, made through fetchRoomInfo.
                            fetchRoomInfo(response.c("data").t().c("no").d());
                            Log.i("AAAAAA", "老妹，我来了,我是第二次");
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Shows the fixed "failed to get class info" text rather than the error's
                        // own message, then posts event 52 to listeners.
                        ToastUtils.show(context, context.getString(R.string.failed_get_class_info));
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Same flow as enterLiveRoom but through createCourseLiveTicket with the course id as well.
     * Here the answer is nested under "data", so handleLiveInfo is called with isNewApi true.
     */
    public void enterLiveRoomWithCourse() {
        HttpUtils.getInstance().addToken()
                .createApi(ApiService.class)
                .createCourseLiveTicket(courseId, lessonId, "android")
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .h(new Consumer<Disposable>() {
                    // Shows the shared dialog when the Disposable arrives.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .e(new Action() {
                    // Dismisses the shared dialog from the Action.
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // A "data" check that gives null leaves onSuccess without any action
                        // beyond the Action's dismiss.
                        if (response != null && response.c("data").t() != null) {
                            // Both "extra" and "user" must be present inside "data" before the
                            // ticket is used directly.
                            if (response.c("data").t().c("extra") != null && response.c("data").t().c("user") != null) {
                                response.addProperty("replayState", false);
                                // isNewApi true makes handleLiveInfo read the provider fields from
                                // "data" and, for gensee live, call recordLessonView instead of
                                // starting LiveStreamLauncher.
                                handleLiveInfo(response, true);
                                Log.i("AAAAAA", "老哥，我来了,我是第一次");
                            } else {
                                // Passes the nested "no" value as platform to
                                // fetchRoomInfoWithCourse. That method can call this one again, so
                                // the two alternate until a ticket carries both "extra" and
                                // "user".
                                fetchRoomInfoWithCourse(response.c("data").t().c("no").d());
                                Log.i("AAAAAA", "老哥，我来了,我是第二次");
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Same failure handling as enterLiveRoom: fixed class-info text plus event
                        // 52.
                        ToastUtils.show(context, context.getString(R.string.failed_get_class_info));
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Requests getLiveReplay for the lesson. The answer is treated as a replay (replayState true)
     * but with isReplay false, which sends gensee replays to the local LearnRecorder instead of
     * recordLessonView.
     */
    public void joinLive() {
        HttpUtils.getInstance().addToken()
                .createApi(ApiService.class)
                .getLiveReplay(lessonId, "android")
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .h(new Consumer<Disposable>() {
                    // Shows the dialog for this request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .e(new Action() {
                    // Dismisses the dialog from the Action.
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // A true "nonsupport" value stops here with the unsupported-task toast,
                        // and no player is opened.
                        if (response.c("nonsupport") != null && response.c("nonsupport").n()) {
                            ToastUtils.show(context,
                                    context.getResources().getString(R.string.live_task_unsupport));
                            return;
                        } else if (response.c("error") != null) {
                            // Depending on the check on the error value, the toast shows its
                            // nested "message" or the whole error text.
                            if (response.c("error").q()) {
                                ToastUtils.show(context,
                                        response.c("error").t().c("message").d());
                            } else {
                                ToastUtils.show(context,
                                        response.c("error").toString());
                            }
                            return;
                        }

                        // Example: a gensee answer with no error gets replayState true and
                        // isReplay false. In handleLiveInfo this runs launch, then
                        // LearnRecorder.setTask with the "replay" type.
                        response.addProperty("replayState", true);
                        isReplay = false;
                        handleLiveInfo(response, false);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Dismisses here as well as in the Action, then shows the error's own
                        // message before posting event 52.
                        loadingDialog.dismiss();
                        ToastUtils.show(context, error.getMessage());
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Same as joinLive but requests getLiveReplayInfo and sets isReplay to true. For gensee,
     * handleLiveInfo then calls recordLessonView instead of starting a local replay record.
     */
    public void joinReplay() {
        HttpUtils.getInstance().addToken()
                .createApi(ApiService.class)
                .getLiveReplayInfo(lessonId, "android")
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .h(new Consumer<Disposable>() {
                    // Shows the dialog for this request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .e(new Action() {
                    // Dismisses the dialog from the Action.
                    @Override
                    public void run() throws Exception {
                        loadingDialog.dismiss();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // A true "nonsupport" value gives the unsupported-task toast and no
                        // launch.
                        if (response.c("nonsupport") != null && response.c("nonsupport").n()) {
                            ToastUtils.show(context,
                                    context.getResources().getString(R.string.live_task_unsupport));
                            return;
                        } else if (response.c("error") != null) {
                            // Either the nested "message" or the full error text is shown,
                            // depending on the check on the error value.
                            if (response.c("error").q()) {
                                ToastUtils.show(context,
                                        response.c("error").t().c("message").d());
                            } else {
                                ToastUtils.show(context,
                                        response.c("error").toString());
                            }
                            return;
                        }
                        // isReplay must be set before handleLiveInfo, because its gensee replay
                        // branch reads the field during this same call.
                        response.addProperty("replayState", true);
                        isReplay = true;
                        handleLiveInfo(response, false);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Error path: dismisses the dialog, shows the error's message and posts
                        // event 52.
                        loadingDialog.dismiss();
                        ToastUtils.show(context, error.getMessage());
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Public entry that skips the ticket requests. It starts a "replay" LearnRecorder task for the
     * current course and lesson, then opens the replay with the given credentials and this
     * launcher's roomId. The context must be an Activity because of the cast.
     */
    public void launchPlayer(String token, String nickName, String role) {
        // The task is set before startRecord so that the recording is tied to this course and
        // lesson.
        LearnRecorder.getInstance(context).setTask(courseId, lessonId, "replay");
        LearnRecorder.getInstance(context).startRecord();
        new LivePlayerLauncher((Activity) context).launchReplay(token, nickName, roomId, String.valueOf(courseId), String.valueOf(lessonId), role);

    }

    /**
     * Second request for the flat-layout ticket, using the platform value taken from the first
     * answer. This chain has no dismissing Action, so every exit from the callbacks below
     * dismisses the dialog itself.
     */
    private void fetchRoomInfo(String platform) {
        HttpUtils.getInstance()
                .addToken()
                .createApi(ApiService.class)
                .getLiveTicket(lessonId, platform)
                .c(Schedulers.b())
                .y(new Function<Observable<Object>, ObservableSource<?>>() {
                    // Receives the upstream Observable and returns it with a 500 millisecond
                    // argument applied.
                    @Override
                    public ObservableSource<?> apply(Observable<Object> upstream) throws Exception {
                        return upstream.e(500, TimeUnit.MILLISECONDS);
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .g(new Predicate<JsonObject>() {
                    // Passes only responses that are non-null and whose "extra" and "user" checks
                    // both give non-null, the same test enterLiveRoom uses.
                    @Override
                    public boolean test(JsonObject chatRoom) throws Exception {
                        return chatRoom != null && chatRoom.c("extra") != null && chatRoom.c("user") != null;
                    }
                })
                .c(new Predicate<JsonObject>() {
                    // Repeats the same non-null "extra" and "user" test on the response.
                    @Override
                    public boolean test(JsonObject chatRoom) throws Exception {
                        return chatRoom != null && chatRoom.c("extra") != null && chatRoom.c("user") != null;
                    }
                })
                .h(new Consumer<Disposable>() {
                    // Shows the shared dialog for this request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // A true "nonsupport" value gives the unsupported toast. The dismiss is
                        // needed on this path because the chain has no Action.
                        if (response.c("nonsupport") != null && response.c("nonsupport").n()) {
                            ToastUtils.show(context,
                                    context.getResources().getString(R.string.live_task_unsupport));
                            loadingDialog.dismiss();
                            return;
                        }
                        // The refetched ticket is treated as live in the flat layout, the same as
                        // the first branch of enterLiveRoom.
                        response.addProperty("replayState", false);
                        handleLiveInfo(response, false);
                        // Dismisses only after handleLiveInfo has returned.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // Shows the error's own message, dismisses and posts event 52.
                        ToastUtils.show(context, error.getMessage());
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Refetch for the nested course layout through getCourseLiveTicket with the platform value
     * from the first answer. Its filters only require a non-null response, so an incomplete ticket
     * reaches onSuccess and is sent back to enterLiveRoomWithCourse.
     */
    private void fetchRoomInfoWithCourse(String platform) {
        HttpUtils.getInstance()
                .addToken()
                .createApi(ApiService.class)
                .getCourseLiveTicket(courseId, lessonId, platform)
                .c(Schedulers.b())
                .y(new Function<Observable<Object>, ObservableSource<?>>() {
                    // Applies the same 500 millisecond argument to the upstream as fetchRoomInfo.
                    @Override
                    public ObservableSource<?> apply(Observable<Object> upstream) throws Exception {
                        return upstream.e(500, TimeUnit.MILLISECONDS);
                    }
                })
                .a(AndroidSchedulers.mainThread())
                .g(new Predicate<JsonObject>() {
                    // Only a non-null check, unlike fetchRoomInfo, which also tests "extra" and
                    // "user".
                    @Override
                    public boolean test(JsonObject chatRoom) throws Exception {
                        return chatRoom != null;
                    }
                })
                .c(new Predicate<JsonObject>() {
                    // Repeats the non-null check on the response.
                    @Override
                    public boolean test(JsonObject chatRoom) throws Exception {
                        return chatRoom != null;
                    }
                })
                .h(new Consumer<Disposable>() {
                    // Shows the shared dialog for this request.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        loadingDialog.show();
                    }
                })
                .d(new BaseObserver<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject response) {
                        // A true "nonsupport" value gives the unsupported toast, and the dialog is
                        // dismissed manually.
                        if (response.c("nonsupport") != null && response.c("nonsupport").n()) {
                            ToastUtils.show(context,
                                    context.getResources().getString(R.string.live_task_unsupport));
                            loadingDialog.dismiss();
                            return;
                        }
                        Log.i("RxJava1", response.toString());
                        // A "data" check that gives null falls through to the dismiss without a
                        // launch or a retry.
                        if (response != null && response.c("data").t() != null) {
                            if (response != null && response.c("data").t().c("extra") != null && response.c("data").t().c("user") != null) {
                                response.addProperty("replayState", false);
                                // A complete nested ticket is launched with isNewApi true, the
                                // same as the direct path in enterLiveRoomWithCourse.
                                handleLiveInfo(response, true);
                            } else {
                                // An incomplete ticket restarts from the createCourseLiveTicket
                                // request, which shows the same dialog object again.
                                enterLiveRoomWithCourse();
                            }
                        }

                        // Runs after either branch. Because enterLiveRoomWithCourse uses the same
                        // dialog, this dismiss can close the dialog that the new request has just
                        // shown.
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onFailure(ApiError error) {

                        // Shows the error message, dismisses and posts event 52.
                        ToastUtils.show(context, error.getMessage());
                        loadingDialog.dismiss();
                        EventBus.getDefault().post(new MessageEvent(52));
                    }
                });
    }

    /**
     * Builds the provider map from the nested "data" object when isNewApi is true, and from the
     * top level otherwise. Only the "gensee" provider opens a player; any other provider value
     * gives the unsupported toast. A null map means no provider was found, and the response's
     * "url" or "roomUrl" is opened in the web view instead.
     */
    private void handleLiveInfo(JsonObject response, boolean isNewApi) {
        HashMap<String, String> params = null;
        if (isNewApi) {
            params = buildParamsFromData(response);
        } else {
            params = buildParamsFromExtra(response);
        }


        // params is null only when "extra" or its "provider" value is missing.
        if (params != null) {
            if (extraParams != null) {
                // Adds "courseId" to the caller's own map before the merge. putAll runs last, so
                // caller entries replace built ones. Example: extraParams {"roomId":"9"} overrides
                // the ticket's roomId in params.
                extraParams.put("courseId", String.valueOf(courseId));
                params.putAll(extraParams);
            }

            // Switches on the merged "provider" value, so a caller "provider" entry also decides
            // the branch.
            switch (params.get("provider")) {
                case "gensee":
                    new LivePlayerLauncher((Activity) context).launch(params, roomId);
                    // replayState false is the live case. Here the new layout only reports the
                    // lesson view, while the flat layout also starts the stream launcher and a
                    // LearnRecorder task of the given length.
                    if (!response.c("replayState").n()) {

                        if (isNewApi) {
                            recordLessonView();
                        } else {
                            try {

                                // Any exception from reading "roomUrl" or from constructing
                                // LiveStreamLauncher is swallowed, so the learning record below
                                // still starts.
                                new LiveStreamLauncher(context, response.c("roomUrl").d(), params.get("serviceType"));
                                Log.i("LIVEURL", response.c("roomUrl").d());
                            } catch (Exception e) {
                                // ignored
                            }
                            LearnRecorder.getInstance(context).setTaskWithLength(courseId, lessonId, length, "live");
                            LearnRecorder.getInstance(context).startRecord();
                            // Sets the app-wide notificationReady flag only on the flat-layout
                            // gensee live path.
                            WeldemexApp.instance.notificationReady = true;
                        }

                    } else {
                        // For a replay, isReplay true (from joinReplay) reports the view to the
                        // server, and false (from joinLive) records locally as a "replay" task.
                        if (isReplay) {
                            recordLessonView();
                        } else {
                            LearnRecorder.getInstance(context).setTask(courseId, lessonId, "replay");
                            LearnRecorder.getInstance(context).startRecord();
                        }
                    }
                    break;
                default:
                    ToastUtils.show(context, context.getResources().getString(R.string.live_task_unsupport));
                    break;
            }
        } else {

            // The "url" route is tested first and opens the web view with type 2. Only if it is
            // empty or missing is "roomUrl" tried, which uses type 1. If both are missing nothing
            // is opened.
            if (!TextUtils.isEmpty(response.c("url") != null ? response.c("url").d() : null)) {
                ARouter.getInstance().build("/weldemex/webview")
                        .withString("url", response.c("url").d())
                        .withInt("type", 2)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("length", length)
                        .navigation(context);
            } else if (!TextUtils.isEmpty(response.c("roomUrl") != null ? response.c("roomUrl").d() : null)) {
                // Same route and extras as above except type 1 and the "roomUrl" address. Both are
                // read from the top level of the response, even for the nested layout.
                ARouter.getInstance().build("/weldemex/webview")
                        .withString("url", response.c("roomUrl").d())
                        .withInt("type", 1)
                        .withInt("course_id", courseId)
                        .withInt("lesson_id", lessonId)
                        .withInt("length", length)
                        .navigation(context);

            }

        }
    }

    /**
     * Reads the top-level "extra" and "user" objects and copies the fields each provider needs
     * into a new map. It returns null when "extra" or its "provider" is missing. An unrecognised
     * provider still yields a map holding only "isPublicCourse" and "provider".
     */
    private HashMap<String, String> buildParamsFromExtra(JsonObject response) {
        JsonObject extra = response.f("extra");
        JsonObject user = response.f("user");

        HashMap<String, String> params = null;
        if (extra != null && extra.c("provider") != null) {
            params = new HashMap<>();
            // Always written first, so even the default case carries it.
            params.put("isPublicCourse", isPublicCourse);
            String provider = extra.c("provider").d();
            params.put("provider", provider);

            switch (provider) {
                case "baijiayun":
                    // The replayState flag set by the caller is stored as the text "true" or
                    // "false". Replays need only classId and token, while live rooms need the room
                    // and signed user fields.
                    params.put("replayState", response.c("replayState").n() + "");
                    if (response.c("replayState").n()) {
                        params.put("classId", extra.c("classId").d());
                        params.put("token", extra.c("token").d());
                    } else {
                        params.put("roomId", extra.c("roomId").d());
                        params.put("userNumber", extra.c("userNumber").d());
                        params.put("userType", extra.c("userType").d());
                        params.put("userName", extra.c("userName").d());
                        params.put("userAvatar", extra.c("userAvatar").d());
                        params.put("sign", extra.c("sign").d());
                    }
                    break;
                case "gensee":
                    // Gensee takes the same connection fields in both modes. Only the password key
                    // differs: "vodPwd" for a replay and "joinPwd" for a live class, so the map
                    // never holds both.
                    params.put("replayState", response.c("replayState").n() + "");
                    params.put("domain", extra.c("domain").d());
                    params.put("roomNumber", extra.c("roomNumber").d());
                    params.put("roomId", extra.c("roomId").d());
                    params.put("loginAccount", extra.c("loginAccount").d());
                    params.put("loginPwd", extra.c("loginPwd").d());
                    params.put("nickName", extra.c("nickName").d());
                    params.put("serviceType", extra.c("serviceType").d());
                    params.put("k", extra.c("k").d());
                    params.put("uid", extra.c("uid").d());
                    if (response.c("replayState").n()) {
                        params.put("vodPwd", extra.c("vodPwd").d());
                    } else {
                        params.put("joinPwd", extra.c("joinPwd").d());
                    }
                    break;
                case "talkfun":
                    params.put("replayState", response.c("replayState").n() + "");
                    // Talkfun's token is taken from the "access_token" field but stored under
                    // "token".
                    params.put("token", extra.c("access_token").d());
                    break;
                case "apollo":
                case "eslive":
                    if (response.c("replayState").n()) {
                        params.put("token", extra.c("token").d());
                        params.put("httpUrl", "http://" + extra.c("apiHost").d());
                        // "type" falls back to "normal" when the check on the "type" key fails.
                        params.put("type", extra.b("type") ? extra.c("type").d() : "normal");
                        params.put("replayState", response.c("replayState").n() + "");
                    } else {
                        // The live side takes "id" from the "user" object, so a live ticket for
                        // these providers needs "user" as well as "extra".
                        params.put("id", user.c("id").d());
                        params.put("role", extra.c("role").d());
                        params.put("nickname", extra.c("nickname").d());
                        params.put("token", extra.c("token").d());
                        params.put("httpUrl", extra.c("httpUrl").d());
                        params.put("sslUrl", extra.c("sslUrl").d());
                        params.put("type", extra.b("type") ? extra.c("type").d() : "normal");
                    }
                    break;
                case "longinus":
                    // Longinus has no replayState entry. Its nickname comes from "user", and its
                    // playUrl and playStream come from the nested "play" object inside "extra".
                    params.put("token", extra.c("token").d());
                    params.put("nickname", user.c("nickname").d());
                    params.put("convNo", extra.c("convNo").d());
                    params.put("roomNo", extra.c("roomNo").d());
                    params.put("clientId", extra.c("clientId").d());
                    params.put("requestUrl", extra.c("requestUrl").d());
                    JsonObject play = extra.f("play");
                    params.put("playUrl", play.c("url").d());
                    params.put("playStream", play.c("stream").d());
                    break;
                default:
                    break;
            }
        }
        return params;
    }

    /**
     * Same provider mapping as buildParamsFromExtra, but "extra" and "user" are read from inside
     * "data". "replayState" is still read from the top level, where the callers add it with
     * addProperty.
     */
    private HashMap<String, String> buildParamsFromData(JsonObject response) {
        JsonObject extra = response.c("data").t().f("extra");
        JsonObject user = response.c("data").t().f("user");

        HashMap<String, String> params = null;
        if (extra != null && extra.c("provider") != null) {
            params = new HashMap<>();
            // Written before the provider switch, so every returned map carries it.
            params.put("isPublicCourse", isPublicCourse);
            String provider = extra.c("provider").d();
            params.put("provider", provider);

            switch (provider) {
                case "baijiayun":
                    // The flag is stored as "true" or "false" text, and the following branch picks
                    // replay or live fields.
                    params.put("replayState", response.c("replayState").n() + "");
                    if (response.c("replayState").n()) {
                        params.put("classId", extra.c("classId").d());
                        params.put("token", extra.c("token").d());
                    } else {
                        params.put("roomId", extra.c("roomId").d());
                        params.put("userNumber", extra.c("userNumber").d());
                        params.put("userType", extra.c("userType").d());
                        params.put("userName", extra.c("userName").d());
                        params.put("userAvatar", extra.c("userAvatar").d());
                        params.put("sign", extra.c("sign").d());
                    }
                    break;
                case "gensee":
                    // The gensee fields match the flat layout. Only one of "vodPwd" or "joinPwd"
                    // is added, chosen by replayState.
                    params.put("replayState", response.c("replayState").n() + "");
                    params.put("domain", extra.c("domain").d());
                    params.put("roomNumber", extra.c("roomNumber").d());
                    params.put("roomId", extra.c("roomId").d());
                    params.put("loginAccount", extra.c("loginAccount").d());
                    params.put("loginPwd", extra.c("loginPwd").d());
                    params.put("nickName", extra.c("nickName").d());
                    params.put("serviceType", extra.c("serviceType").d());
                    params.put("k", extra.c("k").d());
                    params.put("uid", extra.c("uid").d());
                    if (response.c("replayState").n()) {
                        params.put("vodPwd", extra.c("vodPwd").d());
                    } else {
                        params.put("joinPwd", extra.c("joinPwd").d());
                    }

                    break;
                case "talkfun":
                    params.put("replayState", response.c("replayState").n() + "");
                    // The "access_token" field is stored under "token".
                    params.put("token", extra.c("access_token").d());
                    break;
                case "apollo":
                case "eslive":
                    if (response.c("replayState").n()) {
                        params.put("token", extra.c("token").d());
                        params.put("httpUrl", "http://" + extra.c("apiHost").d());
                        // Defaults "type" to "normal" when the check on that key fails.
                        params.put("type", extra.b("type") ? extra.c("type").d() : "normal");
                        params.put("replayState", response.c("replayState").n() + "");
                    } else {
                        // The live branch reads "id" from the nested "user" object.
                        params.put("id", user.c("id").d());
                        params.put("role", extra.c("role").d());
                        params.put("nickname", extra.c("nickname").d());
                        params.put("token", extra.c("token").d());
                        params.put("httpUrl", extra.c("httpUrl").d());
                        params.put("sslUrl", extra.c("sslUrl").d());
                        params.put("type", extra.b("type") ? extra.c("type").d() : "normal");
                    }
                    break;
                case "longinus":
                    // No replayState is stored for longinus. The play URL and stream come from
                    // "extra"'s nested "play" object.
                    params.put("token", extra.c("token").d());
                    params.put("nickname", user.c("nickname").d());
                    params.put("convNo", extra.c("convNo").d());
                    params.put("roomNo", extra.c("roomNo").d());
                    params.put("clientId", extra.c("clientId").d());
                    params.put("requestUrl", extra.c("requestUrl").d());
                    JsonObject play = extra.f("play");
                    params.put("playUrl", play.c("url").d());
                    params.put("playStream", play.c("stream").d());
                    break;
                default:
                    break;
            }
        }
        return params;
    }

    /**
     * Reports that the lesson was viewed with course and lesson ids as strings. Unlike the other
     * requests here, it is built without addToken. Both outcomes are ignored, so a failure changes
     * nothing on screen.
     */
    private void recordLessonView() {
        HttpUtils.getInstance().createApi(ApiService.class)
                .learnLesson(String.valueOf(courseId), String.valueOf(lessonId))
                .c(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .d(new BaseObserver<JsonObject>() {
                    // The success result is ignored.
                    @Override
                    public void onSuccess(JsonObject response) {

                    }

                    // Failures are ignored: no toast and no event.
                    @Override
                    public void onFailure(ApiError error) {

                    }
                });
    }

    /**
     * Values that are never set stay at Java defaults, 0 for the ids and length and null for the
     * rest. extraParams is passed on by reference.
     */
    public static class Builder {
        private Context context;
        private int length;
        private String roomId;
        private String isPublicCourse;
        private HashMap<String, String> extraParams;
        private int courseId;
        private int lessonId;

        /**
         * Needed before build2, because the constructor creates the LoadingDialog from this
         * context, and the player launches cast it to Activity.
         */
        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * Stored as the room id handed to the player launches, separate from any roomId in the
         * ticket.
         */
        public Builder setRoomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        /**
         * The same map object is later written to by handleLiveInfo, and its entries override the
         * ticket-derived params.
         */
        public Builder setExtraParams(HashMap<String, String> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        /**
         * Sets both ids at once. They feed every request path and the learning records.
         */
        public Builder setIds(int courseId, int lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            return this;
        }

        /**
         * Used only for the live LearnRecorder task and the web view "length" extra.
         */
        public Builder setLength(int length) {
            this.length = length;
            return this;
        }

        /**
         * Stored as a String and forwarded unchanged as the "isPublicCourse" entry.
         */
        public Builder setPublicCourse(String isPublicCourse) {
            this.isPublicCourse = isPublicCourse;
            return this;
        }

        /**
         * Calls GenseeVodManager's shared init right away instead of storing the values, so the
         * effect happens even if build2 is never called.
         */
        public Builder initGenseeVod(long vodId, int rate, String domain, boolean plus, int networkType, String downloadDir, int recordNum, String name) {
            GenseeVodManager.getInstance().init(vodId, rate, domain, plus, networkType, downloadDir, recordNum, name);
            return this;
        }

        /**
         * Builds a launcher from the current builder values. Later setter calls do not change
         * launchers that were already built.
         */
        public LiveTaskLauncher build2() {
            return new LiveTaskLauncher(this);
        }
    }
}
