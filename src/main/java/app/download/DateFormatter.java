package app.download;

import com.gensee.download.VodDownLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one Gensee recorded-class downloader: starts, stops and deletes downloads by their
 * VOD id and tells every added listener what the downloader reports.
 */
public class DateFormatter implements VodDownLoader.OnDownloadListener {
    private static DateFormatter instance;

    private final List<VodDownLoader.OnDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final VodDownLoader downLoader = new VodDownLoader(this);

    public static synchronized DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    public void addDownloadListener(VodDownLoader.OnDownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void startDownload(String vodId) {
        downLoader.download(vodId);
    }

    public void stopDownload(String vodId) {
        downLoader.stop(vodId);
    }

    public void deleteDownload(String vodId) {
        downLoader.delete(vodId);
    }

    @Override
    public void onDLFinish(String vodId, String localPath) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLFinish(vodId, localPath);
        }
    }

    @Override
    public void onDLError(String vodId, int errCode) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLError(vodId, errCode);
        }
    }

    @Override
    public void onDLStop(String vodId) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLStop(vodId);
        }
    }

    @Override
    public void onDLPrepare(String vodId) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLPrepare(vodId);
        }
    }

    @Override
    public void onDLPosition(String vodId, int percent) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLPosition(vodId, percent);
        }
    }

    @Override
    public void onDLStart(String vodId) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onDLStart(vodId);
        }
    }

    @Override
    public void onRecordInfo(String vodId, long startTime, long endTime, long size) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            l.onRecordInfo(vodId, startTime, endTime, size);
        }
    }
}
