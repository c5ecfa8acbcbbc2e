/*
 * Shows a dialog with one text field and sends nothing on cancel. submit puts the lesson id,
 * course id and typed text into one JSON object and sends it as a single tracker event. submit is
 * package-visible, and LiveExitDialog calls it with its own field's text.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import mp.AnalyticsTracker;

/**
 * The short survey offered after leaving a live lesson: the student's words about the lesson are
 * sent, with the lesson and course, as an event of the app's tracker.
 */
public class FeedbackDialog {
    private final Context context;
    private final String lessonId;
    private final String courseId;
    /**
     * Holds the most recent dialog; each show builds a new one and replaces it.
     */
    private AlertDialog dialog;

    public FeedbackDialog(Context context, String lessonId, String courseId) {
        this.context = context;
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    public void show() {
        EditText input = new EditText(context);
        input.setHint(com.weldemex.kuozhi.R.string.live_feedback_hint);
        // The field is read only when submit is pressed, so the event carries the text as it
        // stands at that moment.
        dialog = new AlertDialog.Builder(context)
                .setTitle(com.weldemex.kuozhi.R.string.live_feedback_title)
                .setView(input)
                .setPositiveButton(com.weldemex.kuozhi.R.string.live_feedback_submit,
                        (d, which) -> submit(input.getText().toString()))
                .setNegativeButton(com.weldemex.kuozhi.R.string.live_feedback_cancel, null)
                .create();
        dialog.show();
    }

    void submit(String content) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("lesson_id", lessonId).put("course_id", courseId).put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AnalyticsTracker.trackJsonEvent("live_lesson_feedback", properties);
    }
}
