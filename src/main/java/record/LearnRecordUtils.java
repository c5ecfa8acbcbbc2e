package record;

import android.content.Context;
import android.content.SharedPreferences;

import app.pickmedia.AppConfig;

/**
 * Where the user left each essence video: the lesson's last play position (seconds), with the
 * user and the video it was saved for.
 */
public class LearnRecordUtils {
    private static final String FILE = "essence_video_history";

    private static SharedPreferences prefs() {
        return AppConfig.getAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void savePosition(String lessonId, int lastPlayPosition, String userId, String videoId) {
        prefs().edit()
                .putInt(lessonId + ".lastPlayPosition", lastPlayPosition)
                .putString(lessonId + ".userId", userId)
                .putString(lessonId + ".videoId", videoId)
                .apply();
    }

    /**
     * The saved position of the lesson, 0 when there is none.
     */
    public static int getLastPosition(String lessonId) {
        return prefs().getInt(lessonId + ".lastPlayPosition", 0);
    }
}
