package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import receiver.ChapterReceiverCallback;

/**
 * In-app broadcasts between the music player and the screens that show it: an action sent here
 * reaches every receiver registered here for it.
 */
public class LocalBroadcastHelper {

    /** The music player's actions, which a receiver gets when it names no actions of its own. */
    private static final String[] MUSIC_ACTIONS = {
            "ACTION_MUSIC_STATUS_CHANGE_START", "ACTION_MUSIC_STATUS_CHANGE_RESUME",
            "ACTION_MUSIC_STATUS_CHANGE_PAUSE", "ACTION_MUSIC_STATUS_CHANGE_SEEK",
            "ACTION_MUSIC_STATUS_CHANGE_PRE", "ACTION_MUSIC_STATUS_CHANGE_NEXT",
            "ACTION_MUSIC_STATUS_PROGRESS_CHANGE", "ACTION_MUSIC_PLAY_COMPLETE",
            "ACTION_MUSIC_HAS_NEXT_OR_PRE_DATA", "ACTION_MUSIC_STATUS_ERROR",
            "ACTION_MUSIC_SET_PLAY_SPEED"
    };

    private static final LocalBroadcastHelper INSTANCE = new LocalBroadcastHelper();

    public static LocalBroadcastHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Registers the callback for the given actions (null: the music player's) and returns the
     * receiver to unregister later.
     */
    public BroadcastReceiver register(Context context, ChapterReceiverCallback callback, String[] actions) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                callback.onReceive(c, intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        for (String action : actions != null ? actions : MUSIC_ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        return receiver;
    }

    public void unregister(Context context, BroadcastReceiver receiver) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    public void sendBroadcast(Context context, String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
