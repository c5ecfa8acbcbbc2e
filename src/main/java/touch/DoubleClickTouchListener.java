package touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Calls its listener when a view is touched down twice within the double-tap time. The touches
 * are not consumed, so the view still handles them (the small window keeps its dragging).
 */
public class DoubleClickTouchListener implements View.OnTouchListener {

    public interface OnDoubleClickListener {
        void onDoubleClick();
    }

    private final OnDoubleClickListener listener;
    private long lastDownTime;

    public DoubleClickTouchListener(OnDoubleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long now = event.getEventTime();
            if (lastDownTime != 0 && now - lastDownTime <= ViewConfiguration.getDoubleTapTimeout()) {
                lastDownTime = 0;
                listener.onDoubleClick();
            } else {
                lastDownTime = now;
            }
        }
        return false;
    }
}
