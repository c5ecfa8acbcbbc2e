package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * The survey a live room offers when its lesson ends (FeedbackDialog's survey as a dialog the
 * room can watch close): the student's words are sent with the lesson and course.
 */
public class LiveExitDialog extends AlertDialog {

    public LiveExitDialog(Context context, String lessonId, String courseId) {
        super(context);
        FeedbackDialog feedback = new FeedbackDialog(context, lessonId, courseId);
        EditText input = new EditText(context);
        input.setHint(com.weldemex.kuozhi.R.string.live_feedback_hint);
        setTitle(com.weldemex.kuozhi.R.string.live_feedback_title);
        setView(input);
        setButton(BUTTON_POSITIVE, context.getString(com.weldemex.kuozhi.R.string.live_feedback_submit),
                (d, which) -> feedback.submit(input.getText().toString()));
        setButton(BUTTON_NEGATIVE, context.getString(com.weldemex.kuozhi.R.string.live_feedback_cancel),
                (d, which) -> { });
    }
}
