package z3;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Controls a window's system bars: a hides the given inset types, f shows them again, c picks
 * dark status-bar icons (for a light status bar).
 */
public class k1_2 {
    private final WindowInsetsControllerCompat controller;

    private k1_2(WindowInsetsControllerCompat controller) {
        this.controller = controller;
    }

    public static k1_2 a(Window window, View view) {
        return new k1_2(WindowCompat.getInsetsController(window, view));
    }

    public void a(int types) {
        controller.hide(types);
    }

    public void f(int types) {
        controller.show(types);
    }

    public void c(boolean lightStatusBar) {
        controller.setAppearanceLightStatusBars(lightStatusBar);
    }
}
