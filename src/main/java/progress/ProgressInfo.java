package progress;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * The vibration that goes with a call reminder: the phone buzzes the given number of times (reset
 * stops it).
 */
public class ProgressInfo {

    public static void alert(Context context, int times) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator() || times <= 0) {
            return;
        }
        long[] pattern = new long[times * 2];
        for (int i = 0; i < times; i++) {
            pattern[i * 2] = i == 0 ? 0 : 300;
            pattern[i * 2 + 1] = 400;
        }
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
    }

    public static void update(Context context, int times) {
        alert(context, times);
    }

    /** Stops a reminder's buzzing, e.g. before a recording starts. */
    public static void reset(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
