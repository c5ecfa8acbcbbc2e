// Stand-in for the Gensee SDK's VodDownLoader (not served: it fetches a recorded class from the
// vendor's VOD server, which can't be had here). A download is prepared and then fails with
// ERR_NO_SERVER; stopping one tells the listener it stopped. Nothing is written.
package com.gensee.download;

import android.os.Handler;
import android.os.Looper;

public class VodDownLoader {
    public static final int ERR_NO_SERVER = -1;

    public interface OnDownloadListener {
        void onDLFinish(String vodId, String localPath);

        void onDLError(String vodId, int errCode);

        void onDLStop(String vodId);

        void onDLPrepare(String vodId);

        void onDLPosition(String vodId, int percent);

        void onDLStart(String vodId);

        void onRecordInfo(String vodId, long startTime, long endTime, long size);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OnDownloadListener listener;

    public VodDownLoader(OnDownloadListener listener) {
        this.listener = listener;
    }

    public void download(String vodId) {
        handler.post(() -> {
            listener.onDLPrepare(vodId);
            listener.onDLError(vodId, ERR_NO_SERVER);
        });
    }

    public void stop(String vodId) {
        handler.post(() -> listener.onDLStop(vodId));
    }

    public void delete(String vodId) {
    }
}
