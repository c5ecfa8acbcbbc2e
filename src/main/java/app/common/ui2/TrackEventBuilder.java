/*
 * Collects a lesson's ids, title, flags and any extra caller params through chained setters, then
 * turns them into one map of string extras when a send method is called. send()/play() and
 * sendReplay()/playReplay() all go through open(), which copies the map into a "lesson_play"
 * analytics event. Without a caller-given domain or local file, open() then fetches the room from
 * the server. navigate() puts every extra on an ARouter postcard, adds the room and share objects,
 * and starts the screen. The setters may be called in any order, but a later setter overwrites the
 * same fields, and context should be set before sending.
 */
package app.common.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gensee.entity.InitParam;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;
import bean.ShareParam;
import ga.UserManager;
import io.reactivex.Observable;
import mp.AnalyticsTracker;
import share.ShareParams;

/**
 * Opens a lesson's player and records that it was opened. Built step by step: send()/play() open
 * the live player (/weldemex/gensee/live), sendReplay()/playReplay() the replay player
 * (/weldemex/gensee/vod); each passes the lesson, its title, its params and the replay details as
 * string extras and sends a "lesson_play" event with the same values. The players also get the
 * room to join ("play_param": the lesson's Gensee domain and room number where the caller gives
 * them, else those of the lesson's live ticket, or of its replay, from the server: a public lesson's
 * from its open course) and the lesson
 * they play ("share_param"); a downloaded recording (localPath) is played from its file ("isLocal").
 */
public class TrackEventBuilder {
    /**
     * Start point for the ARouter navigation and the context for the error toast when the room
     * request fails.
     */
    private Context context;
    /**
     * Accumulates across params() calls. It is the base of the extras, so the builder's own keys
     * (courseId, lessonId, title and so on) overwrite any caller key with the same name.
     */
    private final Map<String, String> params = new HashMap<>();
    /**
     * Only the exact value "1" switches the room lookup to the open-course routes; anything else,
     * including null, uses the regular lesson routes.
     */
    private String isPublicCourse = "0";
    private String source;
    private int courseId;
    private int lessonId;
    private int length;
    private String title;
    private boolean replay;
    private long startTime;
    private int sourceType;
    private String classroomName;
    private String courseName;

    public static TrackEventBuilder create() {
        return new TrackEventBuilder();
    }

    /**
     * Like create(), returns a new builder on every call; nothing is shared between callers.
     */
    public static TrackEventBuilder getInstance() {
        return new TrackEventBuilder();
    }

    public TrackEventBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public TrackEventBuilder params(Map<String, String> params) {
        // A null map is ignored, and a non-null one is merged in rather than replacing earlier
        // params; later values win for equal keys.
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public TrackEventBuilder isPublicCourse(String isPublicCourse) {
        this.isPublicCourse = isPublicCourse;
        return this;
    }

    public TrackEventBuilder source(String source) {
        this.source = source;
        return this;
    }

    /**
     * lesson() and replay() write the same courseId and lessonId fields, so whichever is called
     * last decides which lesson is opened.
     */
    public TrackEventBuilder lesson(int courseId, int lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        return this;
    }

    public TrackEventBuilder courseLesson(int courseId, int lessonId) {
        return lesson(courseId, lessonId);
    }

    public TrackEventBuilder length(int length) {
        this.length = length;
        return this;
    }

    public TrackEventBuilder title(String title) {
        this.title = title;
        return this;
    }

    /**
     * Besides the replay-only fields, this overwrites lessonId, title and courseId. Setting replay
     * only adds the replay extras; the player path comes from sendReplay() versus send().
     */
    public TrackEventBuilder replay(long startTime, int lessonId, String title, int sourceType,
                                    String classroomName, int courseId, String courseName) {
        this.replay = true;
        this.startTime = startTime;
        this.lessonId = lessonId;
        this.title = title;
        this.sourceType = sourceType;
        this.classroomName = classroomName;
        this.courseId = courseId;
        this.courseName = courseName;
        return this;
    }

    /**
     * Performs no checks and returns the same builder.
     */
    public TrackEventBuilder build() {
        return this;
    }

    public void send() {
        open("/weldemex/gensee/live", "live");
    }

    public void play() {
        send();
    }

    public void sendReplay() {
        open("/weldemex/gensee/vod", "replay");
    }

    public void playReplay() {
        sendReplay();
    }

    private void open(String path, String playType) {
        // A copy, so the builder's params map is never changed. The async room callback keeps
        // adding domain and roomNumber to this copy.
        Map<String, String> extras = new HashMap<>(params);
        extras.put("courseId", String.valueOf(courseId));
        extras.put("lessonId", String.valueOf(lessonId));
        extras.put("title", title);
        extras.put("isPublicCourse", isPublicCourse);
        extras.put("length", String.valueOf(length));
        if (source != null) {
            extras.put("source", source);
        }
        // Added whenever replay() was called, even if send() opens the live player.
        if (replay) {
            extras.put("videoType", "replay");
            extras.put("startTime", String.valueOf(startTime));
            extras.put("sourceType", String.valueOf(sourceType));
            extras.put("classroomName", classroomName);
            extras.put("courseName", courseName);
        }
        JSONObject event = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                event.put(entry.getKey(), entry.getValue());
            }
            // Put after the loop, so it replaces any caller param also named play_type.
            event.put("play_type", playType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("lesson_play", event);
        // A caller-given domain (the room is already known) or localPath (a downloaded file) skips
        // the server lookup and navigates at once. If neither is given, navigation waits for the
        // request.
        if (extras.get("domain") == null && extras.get("localPath") == null) {
            ApiService api = ApiClient.getInstance().withSkipJsonHeaders().createService(ApiService.class);
            // a public lesson's (isPublicCourse "1") ticket and replay come from its open course's routes
            boolean open = "1".equals(isPublicCourse);
            // Replay needs a single request. Live first creates a ticket, then fetches it by that
            // ticket's "no" field. For example, a public live lesson calls createOpenLiveTicket,
            // then getLiveTicketToken with the returned number.
            Observable<JsonObject> room = "replay".equals(playType)
                    ? (open ? api.getOpenCourseReplay(lessonId, "android") : api.getLessonReplay(lessonId, "android"))
                    : open ? api.createOpenLiveTicket(courseId, lessonId, "android")
                    .flatMap(ticket -> api.getLiveTicketToken(courseId, lessonId, ticket.get("no").getAsString()))
                    : api.createLiveTicket(lessonId, "android")
                    .flatMap(ticket -> api.getLiveTicket(lessonId, ticket.get("no").getAsString()));
            // The request runs on the IO scheduler and its result is handled on the main thread,
            // where the toast and the navigation happen.
            room.subscribeOn(IoScheduler.getScheduler())
                    .observeOn(MainScheduler.getScheduler())
                    .subscribe(new ApiCallback<JsonObject>() {
                        @Override
                        public void onSuccess(JsonObject answer) {
                            // a ticket or replay without a Gensee room leaves the room without one
                            JsonElement extra = answer.get("extra");
                            // Both domain and roomNumber are copied only when "extra" is an object
                            // that has a domain; otherwise the extras go on unchanged.
                            if (extra != null && extra.isJsonObject() && extra.getAsJsonObject().has("domain")) {
                                extras.put("domain", extra.getAsJsonObject().get("domain").getAsString());
                                extras.put("roomNumber", extra.getAsJsonObject().get("roomNumber").getAsString());
                            }
                            navigate(path, playType, extras);
                        }

                        @Override
                        public void onError(ApiError error) {
                            // On failure the player is not opened; the user only sees the error
                            // message.
                            ToastUtils.show(context, error.getMessage());
                        }
                    });
            // Navigation for this branch happens in onSuccess, so the direct call below must not
            // run too.
            return;
        }
        navigate(path, playType, extras);
    }

    private void navigate(String path, String playType, Map<String, String> extras) {
        Postcard postcard = ARouter.getInstance().build(path);
        // Every extra, including a null title or courseName, becomes a string extra under its own
        // key.
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            postcard.withString(entry.getKey(), entry.getValue());
        }
        // a downloaded recording plays from its file
        if (extras.get("localPath") != null) {
            postcard.withBoolean("isLocal", true);
        }
        postcard.withSerializable("play_param", roomParam(extras));
        // The share type follows playType: the replay path gets ShareParams, the live path
        // ShareParam, whatever the replay flag says.
        postcard.withSerializable("share_param", "replay".equals(playType) ? replayShare(extras) : liveShare(extras));
        postcard.navigation(context);
    }

    private static InitParam roomParam(Map<String, String> extras) {
        InitParam param = new InitParam();
        param.setDomain(extras.get("domain"));
        param.setNumber(extras.get("roomNumber"));
        param.setNickName(UserManager.INSTANCE.getUser().getNickname());
        // A missing or non-numeric userId becomes 0. A digit string longer than a long can hold
        // still makes parseLong throw NumberFormatException.
        param.setUserId(Long.parseLong(number(extras.get("userId"))));
        return param;
    }

    private static ShareParam liveShare(Map<String, String> extras) {
        ShareParam share = new ShareParam();
        share.setCourseId(extras.get("courseId"));
        share.setLessonId(extras.get("lessonId"));
        // the live room records the watch under this id (its classroom)
        share.setCategoryId(number(extras.get("classroomId")));
        share.setCourseStatus(extras.get("courseStatus"));
        share.setServiceWechat(extras.get("wechatAccount"));
        return share;
    }

    private static ShareParams replayShare(Map<String, String> extras) {
        ShareParams share = new ShareParams();
        share.setCourseId(extras.get("courseId"));
        share.setLessonId(extras.get("lessonId"));
        share.setClassroomId(number(extras.get("classroomId")));
        share.setUserId(number(extras.get("userId")));
        // For example, "95" resumes at 95, while "-5" or "9.5" fail the digits-only check and
        // resume from 0.
        share.setResumeSeconds(Integer.parseInt(number(extras.get("lastPlayPosition"))));
        share.setCourseStatus(extras.get("courseStatus"));
        share.setTeacherWechat(extras.get("wechatAccount"));
        return share;
    }

    /** A numeric extra, or "0" where the caller gives none. */
    private static String number(String value) {
        // null and "" count as empty. Signs, points and spaces fail the digits-only check, so "12"
        // stays "12" but "1.5" and " 7" become "0".
        return TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value) ? "0" : value;
    }
}
