package ao;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-app broadcasts: c gives the sender for a context, e sends an intent to the receivers
 * registered inside this process.
 */
public class a_2 {
    private final LocalBroadcastManager manager;

    private a_2(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static a_2 c(Context context) {
        return new a_2(context);
    }

    public boolean e(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
