package receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Gets the music player's local broadcasts (chapter started, paused, progress ...) that
 * LocalBroadcastHelper.register hands on.
 */
public interface ChapterReceiverCallback {
    void onReceive(Context context, Intent intent);
}
