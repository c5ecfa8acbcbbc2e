/*
 * Fetches one lesson's details and opens it on the matching screen. A builder collects the
 * context, ids, course key and display values. loadLesson shows a loading dialog and requests the
 * lesson; on success, openLesson chooses a path by the lesson's live provider. "baijiayun" lessons
 * enter a live or playback room, and "shengwang" lessons open the Agora classroom or a replay
 * page. "zhanshi" lessons are routed by task type to document, live, video, exam, text or slide
 * pages through ARouter or tracking events. Agora sessions also drive learning-record and
 * watch-time tracking and may end with a feedback dialog.
 */
package app.common.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;
import com.weldemex.live.R;
import com.google.gson.internal.LinkedTreeMap;

import app.tracking.LearnRecordReporter;
import app.tracking.WatchDurationTracker;

import io.agora.classroom.sdk.AgoraClassroomSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import api.ApiService;
import app.http.ApiClient;
import app.model3.LessonParam;
import app.model3.LiveProvider;
import app.model3.RoomParam;
import app.pickmedia.AppConfig;
import live.launch.LiveRoomLauncher;

import ga.UserManager;
import app.http.error.ApiError;
import app.http.callback.ApiCallback;
import util.ClickUtils;
import app.util.DensityUtils;
import app.util.ToastUtils;
import liveevent.LiveEventTracker;
import app.rx.scheduler.IoScheduler;
import dialog.FeedbackDialog;
import ui.loading.LoadingDialog;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;

/**
 * Holds the values copied from a Builder; every launch path reads context, classroomId and
 * classroomName from these fields rather than from the fetched lesson.
 */
public class LessonItemLauncher {
    public Context context;
    public String courseKey;
    /**
     * Sent in the detail request; openLesson also puts this value, not the fetched lesson's own
     * id, into its info map.
     */
    public int lessonId;
    /**
     * Kept as text; the builder defaults it to "0", and it is passed unchanged into the info map
     * and the tracking builders.
     */
    public String isPublicCourse;
    /**
     * Passed as a replay argument to TrackEventBuilder; the builder sets it either directly as an
     * int or by parsing a string.
     */
    public int sourceType;
    public String classroomName;
    public String extraInfo;
    /**
     * Filled from the builder's subject field; kept as text for the request and info map, and
     * converted with parseClassroomId wherever an int is needed.
     */
    public String classroomId;
    public String ownerId;
    /**
     * Created once per launcher and shared by every loadLesson call.
     */
    public LoadingDialog loadingDialog;
    /**
     * Both permissions must be granted before a non-replay Agora lesson starts; this same array is
     * both checked and requested.
     */
    public String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * Entry point for configuring a launcher; callers chain setters and finish with build().
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies each builder field through its static accessor, so later reassignments on the builder
     * do not change this launcher.
     */
    public LessonItemLauncher(Builder builder) {
        this.context = Builder.getContext(builder);
        this.extraInfo = Builder.getExtraInfo(builder);
        this.lessonId = Builder.getLessonId(builder);
        this.sourceType = Builder.getSourceType(builder);
        this.classroomName = Builder.getClassroomName(builder);
        this.isPublicCourse = Builder.getIsPublicCourse(builder);
        this.ownerId = Builder.getOwnerId(builder);
        this.classroomId = Builder.getSubject(builder);
        this.courseKey = Builder.getCourseKey(builder);
        // The loading dialog is made non-cancelable so it stays up until a request callback
        // dismisses it.
        loadingDialog = LoadingDialog.create(context);
        loadingDialog.setCancelable(false);
    }

    /**
     * Passed as the doOnSubscribe action in loadLesson; it receives the request's Disposable.
     */
    public static void beforeLoad(Disposable disposable) throws Exception {

    }

    /**
     * Passed as the doOnTerminate action in loadLesson, which runs when the request completes or
     * errors.
     */
    public static void afterLoad() throws Exception {

    }

    /**
     * Converts the text classroom id for routes and trackers that need an int. Any parse failure,
     * including a null or non-numeric value, is logged and yields 0; for example "42" gives 42 and
     * "abc" gives 0.
     */
    public final int parseClassroomId() {
        int id;
        try {
            id = Integer.parseInt(classroomId);
        } catch (Exception e) {
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    /**
     * Handles lessons whose provider is "shengwang". A "generated" replay opens the video course
     * detail page unless live type is 3 or meeting state is 2, which only show a toast; otherwise
     * the Agora classroom is launched, but only once microphone and camera permissions are
     * granted.
     */
    public final void launchShengwang(LessonItemBean lessonItem) {
        if ("generated".equals(lessonItem.getReplayStatus())) {
            if (lessonItem.getLiveType() == 3) {
                ToastUtils.show(context, context.getString(R.string.live_ended2));
                return;
            }
            if (lessonItem.getCase_meeting_state() == 2) {
                ToastUtils.show(context, "直播已结束");
                return;
            }
            ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
                    .withInt("courseId", lessonItem.getCourseId())
                    .withBoolean("loadChapter", false)
                    .withInt("classroomId", parseClassroomId())
                    .withString("classroomName", classroomName)
                    .withInt("lessonId", lessonItem.getId())
                    .navigation(context);
        } else {
            // Without both permissions the launch stops here; after the system prompt the user has
            // to trigger the lesson again, since nothing in this method retries.
            if (!hasLivePermissions()) {
                Toast.makeText(context, "直播间上台需要麦克风和摄像头权限", Toast.LENGTH_SHORT).show();
                requestLivePermissions();
                return;
            }

            // Extra values handed to the Agora SDK with the room launch: the lesson id as text and
            // a fixed platform tag.
            final Map<String, String> extra = new HashMap<>();
            extra.put("lessonId", lessonItem.getId() + "");
            extra.put("customPlatform", "android");

            // The reporter and tracker are created before launching and captured by the result
            // callback, so each launch has its own pair that the callback starts and stops.
            final LearnRecordReporter reporter = LearnRecordReporter.create(
                    null,
                    lessonItem.getCourseId(),
                    lessonItem.getId(),
                    parseClassroomId(),
                    "live",
                    null
            );

            final WatchDurationTracker durationTracker = WatchDurationTracker.create(
                    null,
                    lessonItem.getId(),
                    parseClassroomId(),
                    null
            );

            // The SDK reports results through the lambda, which forwards the integer result to
            // onAgoraResult together with the objects built above.
            AgoraClassroomSDK.INSTANCE.launch(context,
                    UserManager.INSTANCE.getCurrentUser().getNickname(),
                    lessonItem.getShengwanguid(),
                    lessonItem.getTitle(),
                    lessonItem.getExtLiveId(),
                    lessonItem.getRoleType(),
                    lessonItem.getRoomType(),
                    lessonItem.getToken(),
                    lessonItem.getRegion(),
                    lessonItem.getAppId(),
                    extra,
                    agoraClassroomResult -> onAgoraResult(reporter, durationTracker, lessonItem, agoraClassroomResult));
        }
    }

    public final void launchBaijiayun(LessonItemBean lessonItem) {
        // The L suffix makes both times long milliseconds, so 1700000000 s becomes 1700000000000
        // ms without int overflow. This lessonParam is built before the replay check and is used
        // by both branches. A null or non-numeric classroomId becomes 0 through
        // parseClassroomId.
        LessonParam lessonParam = new LessonParam(lessonItem.getCourseId(),
                parseClassroomId(), lessonItem.getId(), lessonItem.getTitle(),
                lessonItem.getLastPlayPostion(),
                lessonItem.getStartTime() * 1000L,
                lessonItem.getEndTime() * 1000L,
                lessonItem.getLiveType(),
                lessonItem.getParentType(),
                lessonItem.getIsFamilyClassroom() == 1,
                false,
                lessonItem.getCase_meeting_state() == 2,
                lessonItem.getReserveStarttime(),
                lessonItem.getReserveEndtime());
        // Replay branch: the same live-type 3 and meeting-state 2 checks as the Agora path block
        // the playback room with a toast.
        if ("generated".equals(lessonItem.getReplayStatus())) {
            if (lessonItem.getLiveType() == 3) {
                ToastUtils.show(context, context.getString(R.string.live_ended2));
                return;
            }
            if (lessonItem.getCase_meeting_state() == 2) {
                ToastUtils.show(context, "直播已结束");
                return;
            }
            UserManager userManager = UserManager.INSTANCE;
            String nickname = userManager.getCurrentUser().getNickname();
            String smallAvatar = userManager.getCurrentUser().getSmallAvatar();

            // Playback uses the lesson's extLiveId parsed as a long for the room, the token as the
            // sign, the current user's nickname and small avatar, and role 0.
            RoomParam roomParam = new RoomParam(LiveProvider.BJY, Long.parseLong(lessonItem.getExtLiveId()), lessonItem.getToken(),
                    lessonItem.getThirdUserId(), nickname, smallAvatar, 0, lessonItem.getGroupId());
            LiveRoomLauncher.enterPlaybackRoom(context, roomParam, lessonParam);
            // Records a replay event tagged "baijiayun" and "replay" after the playback room is
            // entered; classroomName fills two of its parameters.
            LiveEventTracker.getInstance().reportReplay(lessonItem.getExtLiveId(), lessonItem.getStartTime(),
                    lessonItem.getId(), lessonItem.getTitle(), parseClassroomId(), lessonItem.getGroupId(),
                    classroomName, lessonItem.getCourseId(), classroomName, lessonItem.getThirdUserId(),
                    "baijiayun", "replay");
        } else {
            // For live lessons the token is itself a JSON object carrying room_id, sign,
            // user_number, user_name, user_avatar and user_role; a malformed token or any missing
            // key throws, is caught below, and no room is entered.
            try {
                JSONObject jsonObject = new JSONObject(lessonItem.getToken());
                RoomParam roomParam = new RoomParam(LiveProvider.BJY, jsonObject.getLong("room_id"),
                        jsonObject.getString("sign"), jsonObject.getString("user_number"), jsonObject.getString("user_name"),
                        jsonObject.getString("user_avatar"), jsonObject.getInt("user_role"), lessonItem.getGroupId());
                LiveRoomLauncher.enterLiveRoom(context, roomParam, lessonParam);
            } catch (Exception e) {
                // Both the toast, shown on the application context, and the error log include the
                // raw token text.
                ToastUtils.show(AppConfig.getAppContext(), "解析参数错误：" + lessonItem.getToken());
                Log.e("LessonItemLauncher", "解析直播间参数失败:" + lessonItem.getToken(), e);
            }
        }
    }

    /**
     * Returns true only when every entry in permissions is granted, stopping at the first one that
     * is not.
     */
    public final boolean hasLivePermissions() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this.context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Permissions can only be requested from an Activity; with any other context this does
     * nothing. The answer arrives at that Activity's permission callback under request code 4097.
     */
    public final void requestLivePermissions() {
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 4097);
        }
    }

    /**
     * Receives Agora classroom results: 1 starts record reporting and duration tracking, 2 stops
     * them and may show feedback, and any other value is ignored.
     */
    public final void onAgoraResult(LearnRecordReporter reporter, WatchDurationTracker durationTracker,
                               LessonItemBean lessonItem, int agoraClassroomResult) {
        if (agoraClassroomResult == 1) {
            reporter.start();
            durationTracker.start();
        } else if (agoraClassroomResult == 2) {
            // On result 2 the reporter stops without a play position and the tracker pauses with
            // 0.
            reporter.stopWithoutPosition();
            durationTracker.pause(0);

            /**
             * 仅对直播结束时间1小时内离开直播时弹出问卷
             */
            long diff = System.currentTimeMillis() - lessonItem.getEndTime() * 1000L;
            // The dialog also needs a context, a live type other than 3 and a parent type of "1".
            if (this.context != null &&
                    lessonItem.getLiveType() != 3 &&
                    diff >= 0 &&
                    diff <= 60 * 60 * 1000 &&
                    TextUtils.equals(lessonItem.getParentType(), "1")) {
                new FeedbackDialog(this.context, lessonItem.getId() + "", lessonItem.getCourseId() + "").show();
            }
        }
    }

    /**
     * Collects launch options through chained setters. Several alias methods forward to others, so
     * one field can be set under different names; courseId, setClassroomId and setSubject all
     * write subject, which the launcher stores as classroomId.
     */
    public static class Builder {
        public Context context;
        public String extraInfo;
        public int lessonId;
        /**
         * Stays "0" when no setter is called.
         */
        public String isPublicCourse = "0";
        public int sourceType;
        public String classroomName;
        public String ownerId;
        /**
         * Becomes the launcher's classroomId.
         */
        public String subject;
        public String courseKey;

        public Builder() {
        }

        /**
         * Static accessors read by the LessonItemLauncher constructor; each returns its field as
         * it stands, so an unset string comes back null.
         */
        public static String getSubject(Builder builder) {
            return builder.subject;
        }

        public static String getIsPublicCourse(Builder builder) {
            return builder.isPublicCourse;
        }

        public static String getOwnerId(Builder builder) {
            return builder.ownerId;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getExtraInfo(Builder builder) {
            return builder.extraInfo;
        }

        public static int getLessonId(Builder builder) {
            return builder.lessonId;
        }

        public static int getSourceType(Builder builder) {
            return builder.sourceType;
        }

        public static String getClassroomName(Builder builder) {
            return builder.classroomName;
        }

        public static String getCourseKey(Builder builder) {
            return builder.courseKey;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setSubject(String subject) {
            this.subject = subject;
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setIsPublicCourse(String isPublicCourse) {
            this.isPublicCourse = isPublicCourse;
            return this;
        }


        public Builder setLessonId(int lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        /**
         * Stores sourceType and classroomName together.
         */
        public Builder setSourceTypeAndName(boolean isPublicCourse, int sourceType, String classroomName) {
            this.sourceType = sourceType;
            this.classroomName = classroomName;
            return this;
        }

        /**
         * Builds a launcher from the current field values; build() forwards here.
         */
        public LessonItemLauncher build4() {
            return new LessonItemLauncher(this);
        }

        /**
         * Alias for setContext.
         */
        public Builder from(Context context) {
            return setContext(context);
        }

        /**
         * The classroom id is stored in the subject field.
         */
        public Builder setClassroomId(String classroomId) {
            return setSubject(classroomId);
        }

        /**
         * Parses the text with DensityUtils.parseInt before storing it.
         */
        public Builder setSourceType(String sourceType) {
            this.sourceType = DensityUtils.parseInt(sourceType);
            return this;
        }

        public LessonItemLauncher build() {
            return build4();
        }

        /**
         * Stores its argument through setClassroomId, so it ends up in subject.
         */
        public Builder courseId(String classroomId) {
            return setClassroomId(classroomId);
        }

        /**
         * Alias for setSourceType.
         */
        public Builder sourceType(String sourceType) {
            return setSourceType(sourceType);
        }

        /**
         * Alias for setLessonId.
         */
        public Builder lessonId(int lessonId) {
            return setLessonId(lessonId);
        }

        /** The cover travels as the launcher's extra information. */
        public Builder coverUrl(String coverUrl) {
            return setExtraInfo(coverUrl);
        }

        /**
         * Forwards its int argument as sourceType and the name as classroomName through
         * setSourceTypeAndName.
         */
        public Builder courseInfo(boolean isClassroom, int classroomId, String classroomName) {
            return setSourceTypeAndName(isClassroom, classroomId, classroomName);
        }
    }

    /**
     * Re-fetches and reopens the lesson; it behaves the same as launch.
     */
    public void refresh() {
        loadLesson();
    }

    /**
     * Starts the fetch-then-open flow.
     */
    public void launch() {
        loadLesson();
    }

    /**
     * A repeat call inside the 1500 ms window, as judged by ClickUtils, returns before the dialog
     * or request, so a quick second tap starts no second request.
     */
    public final void loadLesson() {
        if (ClickUtils.isFastClick(1500L)) return;
        loadingDialog.show();
        // The request runs on the IO scheduler and its callbacks on the main scheduler, where they
        // show toasts and dialogs and start pages. It sends lessonId, the text classroomId and
        // courseKey.
        ApiClient.getInstance().withSkipJsonHeaders()
                .createService(ApiService.class)
                .getLessonDetailWithSchedule(lessonId, classroomId, courseKey)
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainScheduler.getScheduler())
                .doOnSubscribe(LessonItemLauncher::beforeLoad)
                .doOnTerminate(LessonItemLauncher::afterLoad)
                .subscribe(new ApiCallback<LessonItemBean>() {
                    @Override
                    public void onSuccess(LessonItemBean lessonItem) {
                        // The lesson is opened before the dialog is dismissed.
                        handleLesson(LessonItemLauncher.this, lessonItem);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        // On failure only the error message is shown; nothing is opened.
                        ToastUtils.show(context, apiError.getMessage());
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Static bridge from the request callback to openLesson.
     */
    public static void handleLesson(LessonItemLauncher launcher, LessonItemBean lessonItem) {
        launcher.openLesson(lessonItem);
    }

    /**
     * Routes a fetched lesson: the two named providers take their own paths; otherwise only
     * "zhanshi" continues, and the task type picks a page or tracking event.
     */
    public final void openLesson(LessonItemBean lessonItem) {
        if ("baijiayun".equals(lessonItem.getExtLiveProvider())) {
            launchBaijiayun(lessonItem);
            return;
        }

        if ("shengwang".equals(lessonItem.getExtLiveProvider())) {
            launchShengwang(lessonItem);
            return;
        }

        // Parameters for the live tracking events below; it is built before the provider check, so
        // it is thrown away when the provider is rejected.
        Map<String, String> info = new HashMap<>();
        // A learned count of 0 is sent as 1, so 0 gives "1" and 5 gives "5".
        info.put("learnCount", String.valueOf(lessonItem.getLearnedNum() == 0 ? 1 : lessonItem.getLearnedNum()));
        info.put("classroomId", classroomId);
        info.put("lessonId", String.valueOf(lessonId));
        info.put("courseId", String.valueOf(lessonItem.getCourseId()));
        info.put("lastPlayPosition", String.valueOf(lessonItem.getLastPlayPostion()));
        info.put("wechatAccount", lessonItem.getWechatAccount());
        info.put("userId", lessonItem.getThirdUserId());
        info.put("title", lessonItem.getTitle());
        info.put("isPublicCourse", isPublicCourse);
        info.put("startTime", String.valueOf(lessonItem.getStartTime()));
        info.put("parentType", lessonItem.getParentType());
        info.put("liveType", String.valueOf(lessonItem.getLiveType()));
        // Only "zhanshi" passes; any other provider string shows an upgrade toast and returns.
        switch (lessonItem.getExtLiveProvider()) {
            case "zhanshi":
                break;
            default:
                ToastUtils.show(context, "不支持的类型-请升级应用版本...");
                return;
        }
        switch (lessonItem.getType()) {
            case doc:
            case document: {
                String pageContent = "";
                // The raw resource string is used only when content is present and its resource
                // entry is non-empty; otherwise pageContent keeps its default. Content is treated
                // as a Gson LinkedTreeMap.
                if (lessonItem.getContent() != null && !TextUtils.isEmpty((CharSequence) ((LinkedTreeMap) lessonItem.getContent()).get("resource"))) {
                    pageContent = (String) ((LinkedTreeMap) lessonItem.getContent()).get("resource");
                }
                // previewUrl goes to url and resource to raw_url; with no content the url extra is
                // null.
                ARouter.getInstance().build("/weldemex/webview/file")
                        .withString("title", lessonItem.getTitle())
                        .withString("title_desc", lessonItem.getMediaName())
                        .withString("raw_url", pageContent)
                        .withString("url", lessonItem.getContent() != null ? (String) ((LinkedTreeMap) lessonItem.getContent()).get("previewUrl") : null)
                        .navigation(context);
            }
            break;
            case live: {
                // A replay status matching none of the three values below does nothing.
                if ("ungenerated".equals(lessonItem.getReplayStatus())) {
                    //直播任务 说明:1.如果没有回放,则正常上课 (拼接上type:"live")
                    info.put("type", "live");
                    TrackEventBuilder.create()
                            .context(context)
                            .params(info)
                            .isPublicCourse(isPublicCourse)
                            .lesson(lessonItem.getCourseId(), lessonItem.getId())
                            .length(lessonItem.getLength())
                            .title(lessonItem.getTitle())
                            .build()
                            .send();

                } else if ("generated".equals(lessonItem.getReplayStatus())) {
                    //直播任务 说明:2.如果有回放,则使用回放 (拼接上type:"replay")
                    info.put("type", "replay");
                    // Unlike the live event this also passes replay details, and it is sent with
                    // sendReplay.
                    TrackEventBuilder.create()
                            .context(context)
                            .params(info)
                            .isPublicCourse(isPublicCourse)
                            .lesson(lessonItem.getCourseId(), lessonItem.getId())
                            .length(lessonItem.getLength())
                            .title(lessonItem.getTitle())
                            .replay(lessonItem.getStartTime(),
                                    lessonItem.getId(),
                                    lessonItem.getTitle(),
                                    sourceType,
                                    classroomName,
                                    lessonItem.getCourseId(),
                                    classroomName
                                    ).build()
                            .sendReplay();
                } else if ("videoGenerated".equals(lessonItem.getReplayStatus())) {
                    //直播任务 说明:3.回放已生成视频时,按视频任务重新打开
                    lessonItem.setType(TaskTypeBean.video);
                    // Re-enters openLesson with the type now video; because the type changed, the
                    // recursion runs once and lands in the video case.
                    openLesson(lessonItem);
                }
            }
            break;
            case video: {
                // Self-hosted media opens the video course detail page, replay media sends a
                // replay tracking event without the info map, and any other source shows the
                // unsupported-task toast.
                if ("self".equals(lessonItem.getMediaSource())) {
                    ARouter.getInstance().build("/weldemex/classroom/videoCourse/detail")
                            .withInt("courseId", lessonItem.getCourseId())
                            .withInt("lessonId", lessonItem.getId())
                            .withInt("classroomId", parseClassroomId())
                            .withString("classroomName", classroomName)
                            .withBoolean("loadChapter", false)
                            .navigation(context);
                } else if ("replay".equals(lessonItem.getMediaSource())) {
                    TrackEventBuilder.create()
                            .context(context)
                            .isPublicCourse(isPublicCourse)
                            .lesson(lessonItem.getCourseId(), lessonItem.getId())
                            .length(lessonItem.getLength())
                            .title(lessonItem.getTitle())
                            .replay(lessonItem.getStartTime(),
                                    lessonItem.getId(),
                                    lessonItem.getTitle(),
                                    sourceType,
                                    classroomName,
                                    lessonItem.getCourseId(),
                                    classroomName)
                            .build()
                            .sendReplay();
                } else {
                    ToastUtils.show(context, context.getResources().getString(com.weldemex.kuozhi.R.string.task_not_support));
                }
            }
            break;
            case testpaper: {
                LinkedTreeMap content = (LinkedTreeMap) lessonItem.getContent();
                // resultId is parsed from the text form of the content map's entry and is used
                // only by the report route.
                int resultId = DensityUtils.parseInt(content.get("resultId").toString());
                //已完成
                if ("finished".equals(content.get("status").toString()) || "reviewing".equals(content.get("status").toString())) {
                    ARouter.getInstance().build("/weldemex/exam/report")
                            .withString("title", lessonItem.getTitle())
                            .withInt("course_id", lessonItem.getCourseId())
                            .withInt("lesson_id", lessonItem.getId())
                            .withInt("mediaId", lessonItem.getMediaId())
                            .withInt("testpaperResultId", resultId)
                            .navigation(context);
                } else {
                    ARouter.getInstance().build("/weldemex/exam/testpaper")
                            .withString("title", lessonItem.getTitle())
                            .withInt("course_id", lessonItem.getCourseId())
                            .withInt("lesson_id", lessonItem.getId())
                            .withInt("mediaId", lessonItem.getMediaId())
                            .withInt("do_type", 4)
                            .navigation(context);
                }
            }
            break;
            case text: {
                ARouter.getInstance().build("/weldemex/course/lesson_text")
                        .withString("title", lessonItem.getTitle())
                        .withString("content", (String) lessonItem.getContent())
                        .navigation(context);
            }
            break;
            case ppt: {
                ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                        .withString("title", lessonItem.getTitle())
                        .withStringArrayList("list", (ArrayList<String>) ((LinkedTreeMap) lessonItem.getContent()).get("resource"))
                        .navigation(context);
            }
            break;
            default: {
                // Any other task type shows the unsupported-task toast.
                ToastUtils.show(context, context.getResources().getString(com.weldemex.kuozhi.R.string.task_not_support));
            }
            break;
        }
    }

}
