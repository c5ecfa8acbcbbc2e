// Stand-in for the Aliyun downloader SDK's AliMediaDownloader (not served: a native engine that
// asks the vendor's VOD service for a video's streams). There is no VOD service here, so a video
// given by id (VidAuth, VidSts) can't be resolved: prepare reports an error to the error listener
// on the main thread, and nothing is downloaded. The listeners, save folder and settings are kept.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;
import com.aliyun.player.source.VidSts;

import java.io.File;

public class AliMediaDownloader {
    public static final int ERROR_SERVER_VOD_UNKNOWN = 0x20060001;

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    public interface OnProgressListener {
        void onDownloadingProgress(int progress);

        void onProcessingProgress(int progress);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaInfo mediaInfo);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnProgressListener progressListener;
    private OnPreparedListener preparedListener;
    private DownloaderConfig config;
    private String saveDir;
    private String filePath;
    private Object source;

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDownloaderConfig(DownloaderConfig config) {
        this.config = config;
    }

    public void setSaveDir(String dir) {
        saveDir = dir;
    }

    public void prepare(VidAuth vidAuth) {
        resolve(vidAuth);
    }

    public void prepare(VidSts vidSts) {
        resolve(vidSts);
    }

    public void updateSource(VidAuth vidAuth) {
        source = vidAuth;
    }

    public void updateSource(VidSts vidSts) {
        source = vidSts;
    }

    private void resolve(Object source) {
        this.source = source;
        handler.post(() -> {
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(ERROR_SERVER_VOD_UNKNOWN,
                        "no VOD service to resolve the video", String.valueOf(source)));
            }
        });
    }

    /** A track can only be chosen from prepared media, which this stand-in never has. */
    public void selectItem(int index) {
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
        source = null;
    }

    public String getFilePath() {
        return filePath;
    }

    public void deleteFile() {
        if (filePath != null) {
            new File(filePath).delete();
        }
    }
}
