package com.weldemex.kuozhi.cuour.base.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the download service's status broadcasts (ACTION, with the lesson's id) to a page.
 */
public class DownloadStatusReceiver extends BroadcastReceiver {
    public static final String ACTION = "android.intent.action.DOWNLOAD_STATUS";

    public interface Callback {
        void onStatusReceived(Intent intent);
    }

    private final Callback callback;

    public DownloadStatusReceiver(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.onStatusReceived(intent);
    }
}
