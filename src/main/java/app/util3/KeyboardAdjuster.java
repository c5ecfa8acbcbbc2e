package app.util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps a screen's content above the soft keyboard: while the keyboard covers part of the window,
 * the content view is as tall as the part that stays visible.
 */
public class KeyboardAdjuster {

    private final boolean withStatusBar;
    private int lastUsableHeight;

    private KeyboardAdjuster(boolean withStatusBar) {
        this.withStatusBar = withStatusBar;
    }

    public static void attach(Activity activity) {
        attachWithStatusBar(activity, false);
    }

    /**
     * withStatusBar: the content is laid out under the status bar, so its visible height counts
     * from the top of the screen.
     */
    public static void attachWithStatusBar(Activity activity, boolean withStatusBar) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        KeyboardAdjuster adjuster = new KeyboardAdjuster(withStatusBar);
        frame.getViewTreeObserver().addOnGlobalLayoutListener(() -> adjuster.adjust(frame));
    }

    private void adjust(FrameLayout frame) {
        if (frame.getChildCount() == 0) {
            return;
        }
        View content = frame.getChildAt(0);
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int usableHeight = withStatusBar ? visible.bottom : visible.bottom - visible.top;
        if (usableHeight == lastUsableHeight) {
            return;
        }
        lastUsableHeight = usableHeight;
        int fullHeight = content.getRootView().getHeight();
        ViewGroup.LayoutParams params = content.getLayoutParams();
        // More than a quarter of the window hidden: the keyboard is up.
        params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        content.requestLayout();
    }
}
