/*
 * Wraps a supplied AliMediaDownloader and forwards download operations to it, while keeping its
 * own DownloadState and reporting state changes and progress, tagged with this instance's index,
 * to one listener set through setListener. The constructor installs four private listeners on the
 * wrapped downloader, and the public listener setters throw, so those internal callbacks stay in
 * place. The usual flow is prepare, then onPrepared picks the first track and starts the download,
 * then progress, completion or error updates the state. State starts at WAIT, and start and stop
 * switch it to DOWNLOADING and PAUSE.
 */
package app.common.ui2;

import android.util.Log;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.downloader.DownloaderConfig;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;

import java.util.List;

public class AliVideoDownloaderProxy extends AliMediaDownloader {

    /**
     * Written only by start, stop and the internal callbacks, and read through getState.
     */
    private DownloadState state;
    private boolean logEnabled = true;
    private final AliMediaDownloader downloader;

    /**
     * Passed back with every listener call so the receiver can tell which downloader reported.
     */
    private final int index;

    /**
     * May be null, and every callback checks it, so events that arrive before setListener are only
     * logged.
     */
    private AuthHelper.Listener listener;

    public AliVideoDownloaderProxy(int index, AliMediaDownloader downloader) {
        this.state = DownloadState.WAIT;
        this.index = index;
        this.downloader = downloader;
        downloader.setOnCompletionListener(completionListener);
        downloader.setOnErrorListener(errorListener);
        downloader.setOnProgressListener(progressListener);
        downloader.setOnPreparedListener(preparedListener);
    }

    private final OnCompletionListener completionListener = new OnCompletionListener() {
        @Override
        public void onCompletion() {
            log("onCompletion path:" + downloader.getFilePath());
            state = DownloadState.FINISH;
            if (listener != null) {
                listener.onStateChanged(index, state);
            }
        }
    };

    private final OnErrorListener errorListener = new OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            log("onError code:" + errorInfo.getCode() + ", ext:" + errorInfo.getExtra() + ", msg:" + errorInfo.getMsg());
            state = DownloadState.ERROR;
            if (listener != null) {
                listener.onStateChanged(index, state);
            }
        }
    };

    private final OnProgressListener progressListener = new OnProgressListener() {

        // Starts at 0, so the first progress event always passes the 500 ms check and is reported.
        long lastReportTime = 0;

        @Override
        public void onDownloadingProgress(int progress) {
            log("onDownloadingProgress:" + progress);
            // Throttles reports to at most one per 500 ms but always lets 100 through so the end
            // is seen; for example, events at 0, 300 and 600 ms below 100 are reported at 0 and
            // 600 only.
            if (progress == 100 || System.currentTimeMillis() - lastReportTime > 500) {
                if (listener != null) {
                    listener.onProgress(index, progress);
                }
                lastReportTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onProcessingProgress(int i) {
            log("onProcessingProgress i:" + i);
        }
    };

    private final OnPreparedListener preparedListener = new OnPreparedListener() {
        @Override
        public void onPrepared(MediaInfo mediaInfo) {
            log("onPrepared");
            List<TrackInfo> trackInfos = mediaInfo.getTrackInfos();
            // With a null or empty track list nothing is selected or started, and the state stays
            // unchanged with no callback.
            if (trackInfos != null && !trackInfos.isEmpty()) {
                // This local shadows the index field, which is why the notification below uses
                // AliVideoDownloaderProxy.this.index.
                int index = trackInfos.get(0).getIndex();
                downloader.selectItem(index);
                // Starts the wrapped downloader directly rather than through start(), so the state
                // change and notification are done here instead.
                downloader.start();
                state = DownloadState.DOWNLOADING;
                if (listener != null) {
                    listener.onStateChanged(AliVideoDownloaderProxy.this.index, state);
                }
            }
        }
    };

    @Override
    public void deleteFile() {
        downloader.deleteFile();
    }

    public DownloadState getState() {
        return state;
    }

    @Override
    public String getFilePath() {
        return downloader.getFilePath();
    }

    private void log(String s) {
        if (logEnabled) {
            Log.d("AliVideoDownloaderProxy", s);
        }
    }

    public void setListener(AuthHelper.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void prepare(VidAuth vidAuth) {
        downloader.prepare(vidAuth);
    }

    @Override
    public void release() {
        downloader.release();
    }

    @Override
    public void selectItem(int i) {
        downloader.selectItem(i);
    }

    @Override
    public void setDownloaderConfig(DownloaderConfig downloaderConfig) {
        downloader.setDownloaderConfig(downloaderConfig);
    }

    @Override
    @Deprecated
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        // All four listener setters throw so the internal callbacks installed in the constructor
        // can't be replaced; events reach callers only through setListener.
        throw new RuntimeException("不受支持的方法, 请调用 setOnDownloadListener");
    }

    @Override
    @Deprecated
    public void setOnErrorListener(OnErrorListener onErrorListener) {
        throw new RuntimeException("不受支持的方法, 请调用 setOnDownloadListener");
    }

    @Override
    @Deprecated
    public void setOnPreparedListener(OnPreparedListener onPreparedListener) {
        throw new RuntimeException("不受支持的方法, 请调用 setOnDownloadListener");
    }

    @Override
    @Deprecated
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        throw new RuntimeException("不受支持的方法, 请调用 setOnDownloadListener");
    }

    @Override
    public void setSaveDir(String s) {
        downloader.setSaveDir(s);
    }

    @Override
    public void start() {
        // The state is set and reported before the wrapped call, so the listener sees DOWNLOADING
        // even when an error follows.
        state = DownloadState.DOWNLOADING;
        if (listener != null) {
            listener.onStateChanged(index, state);
        }
        downloader.start();
    }

    @Override
    public void stop() {
        // Same order as start: PAUSE is reported before the wrapped downloader is stopped.
        state = DownloadState.PAUSE;
        if (listener != null) {
            listener.onStateChanged(index, state);
        }
        downloader.stop();
    }

    @Override
    public void updateSource(VidSts vidSts) {
        downloader.updateSource(vidSts);
    }

    @Override
    public void prepare(VidSts vidSts) {
        downloader.prepare(vidSts);
    }

    @Override
    public void updateSource(VidAuth vidAuth) {
        downloader.updateSource(vidAuth);
    }

}
