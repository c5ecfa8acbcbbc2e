package app.common.ui2;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mp.AnalyticsTracker;

/**
 * Opens a lesson's player and records that it was opened. Built step by step: send()/play() open
 * the live player (/weldemex/gensee/live), sendReplay()/playReplay() the replay player
 * (/weldemex/gensee/vod); each passes the lesson, its title, its params and the replay details as
 * string extras and sends a "lesson_play" event with the same values.
 */
public class TrackEventBuilder {
    private Context context;
    private final Map<String, String> params = new HashMap<>();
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

    public static TrackEventBuilder getInstance() {
        return new TrackEventBuilder();
    }

    public TrackEventBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public TrackEventBuilder params(Map<String, String> params) {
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
        Map<String, String> extras = new HashMap<>(params);
        extras.put("courseId", String.valueOf(courseId));
        extras.put("lessonId", String.valueOf(lessonId));
        extras.put("title", title);
        extras.put("isPublicCourse", isPublicCourse);
        extras.put("length", String.valueOf(length));
        if (source != null) {
            extras.put("source", source);
        }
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
            event.put("play_type", playType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("lesson_play", event);
        Postcard postcard = ARouter.getInstance().build(path);
        for (Map.Entry<String, String> entry : extras.entrySet()) {
            postcard.withString(entry.getKey(), entry.getValue());
        }
        postcard.navigation(context);
    }
}
