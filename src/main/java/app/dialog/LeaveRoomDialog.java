package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.weldemex.live.R;

/**
 * Shown when the user leaves a live lesson that has just ended; its one button closes it, and the
 * caller's dismiss listener then leaves the room.
 */
public class LeaveRoomDialog extends Dialog {
    public final String lessonId;
    public final String courseId;

    public LeaveRoomDialog(@NonNull Context context, String lessonId, String courseId) {
        super(context);
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_dialog_leave_room);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.leave_room_confirm).setOnClickListener(v -> dismiss());
    }
}
