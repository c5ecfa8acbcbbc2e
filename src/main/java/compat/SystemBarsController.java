package compat;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Hides or shows a window's system bars (WindowInsetsCompat.Type masks); hidden bars come back
 * for a while on a swipe from the edge.
 */
public class SystemBarsController {

    private final WindowInsetsControllerCompat controller;

    private SystemBarsController(Window window, View view) {
        controller = WindowCompat.getInsetsController(window, view);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    public static SystemBarsController of(Window window, View view) {
        return new SystemBarsController(window, view);
    }

    public SystemBarsController hide(int types) {
        controller.hide(types);
        return this;
    }

    public SystemBarsController show(int types) {
        controller.show(types);
        return this;
    }
}
