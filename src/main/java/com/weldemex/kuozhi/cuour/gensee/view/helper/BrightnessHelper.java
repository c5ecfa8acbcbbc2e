package com.weldemex.kuozhi.cuour.gensee.view.helper;

import android.app.Activity;
import android.provider.Settings;

/**
 * The system's screen brightness (0-255), which a player's window follows until a brightness
 * gesture sets its own.
 */
public class BrightnessHelper {

    private final Activity activity;

    public BrightnessHelper(Activity activity) {
        this.activity = activity;
    }

    public int getSystemBrightness() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
