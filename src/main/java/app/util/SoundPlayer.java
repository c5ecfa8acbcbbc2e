package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.ralronex.wujiaxinli.R;

/**
 * Plays the short sounds of a call: the alarm, the near-end alert and the waiting reminder. Each
 * sound plays once and releases its player when done.
 */
public class SoundPlayer {

    public static final String TAG = "SoundPlayer";

    public static void play(Context context, int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player == null) {
            Log.e(TAG, "can't play sound " + resId);
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /** The alert three minutes before the paid time ends. */
    public static void playAlert(Context context) {
        play(context, R.raw.call_alarm);
    }

    /** The reminder while the other side has not answered yet. */
    public static void playCallSound(Context context, boolean isSelfSide) {
        play(context, R.raw.call_alarm);
    }

    /** The sound of a chat message arriving while the app is in sight. */
    public static void playOfflineMsg(Context context) {
        play(context, R.raw.call_alarm);
    }
}
