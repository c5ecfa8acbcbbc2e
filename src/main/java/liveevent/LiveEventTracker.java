/*
 * Turns live-lesson actions into analytics events. Each method fills a fresh JSONObject with its
 * arguments under fixed keys and hands it, with an event name, to AnalyticsTracker.trackJsonEvent.
 * If a put throws, the rest of the chain is skipped, but the event still goes out with the keys
 * put so far. Nothing is recorded unless AnalyticsTracker has been enabled.
 */
package liveevent;

import org.json.JSONException;
import org.json.JSONObject;

import mp.AnalyticsTracker;

/**
 * Reports what the user does in live lessons (entering a replay, ...) as events of the app's
 * tracker.
 */
public class LiveEventTracker {
    /**
     * The class has no other fields, so this single instance keeps no state between calls.
     */
    private static final LiveEventTracker INSTANCE = new LiveEventTracker();

    public static LiveEventTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Sends live_replay_enter with all twelve arguments as properties; startTime is passed on as
     * given, with no unit conversion.
     */
    public void reportReplay(String liveId, long startTime, int lessonId, String lessonTitle, int classroomId,
                             int groupId, String classroomName, int courseId, String courseName, String userId,
                             String provider, String playType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("live_id", liveId)
                    .put("start_time", startTime)
                    .put("lesson_id", lessonId)
                    .put("lesson_title", lessonTitle)
                    .put("classroom_id", classroomId)
                    .put("group_id", groupId)
                    .put("classroom_name", classroomName)
                    .put("course_id", courseId)
                    .put("course_name", courseName)
                    .put("user_id", userId)
                    .put("provider", provider)
                    .put("play_type", playType);
        } catch (JSONException e) {
            // The error is only printed, and the partly filled object is still sent below.
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("live_replay_enter", properties);
    }

    /** The length (ms) of a recording the user asked to download. */
    public void saveDuration(String vodId, int duration) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("vod_id", vodId).put("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("live_replay_download", properties);
    }

    /** Reports an event of the live pages with how long it took (ms). */
    public void track(String event, long durationMs) {
        JSONObject properties = new JSONObject();
        try {
            // Only the duration is attached; the event name is whatever the live page passes.
            properties.put("duration", durationMs);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent(event, properties);
    }
}
