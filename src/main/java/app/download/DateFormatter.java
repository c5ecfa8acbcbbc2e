/*
 * Owns one VodDownLoader, created with this object as its only listener, and hands it start, stop
 * and delete requests by VOD id. Each downloader callback is passed unchanged, through tell(), to
 * every listener registered with addDownloadListener, in the order they were added. Listeners stay
 * registered until removed; the shared instance holds them for as long as it lives.
 */
package app.download;

import com.gensee.download.VodDownLoader;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one Gensee recorded-class downloader: starts, stops and deletes downloads by their
 * VOD id and tells every added listener what the downloader reports.
 */
public class DateFormatter implements VodDownLoader.OnDownloadListener {
    /**
     * Created lazily on the first getInstance() and kept for the life of the process.
     */
    private static DateFormatter instance;

    /**
     * Copy-on-write, so tell() loops over a snapshot. A listener may remove itself, or add
     * another, during a callback without a ConcurrentModificationException, and the change takes
     * effect from the next callback.
     */
    private final List<VodDownLoader.OnDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private final VodDownLoader downLoader = new VodDownLoader(this);

    /**
     * Synchronized, so two threads calling it first both get the same instance.
     */
    public static synchronized DateFormatter getInstance() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance;
    }

    public void addDownloadListener(VodDownLoader.OnDownloadListener listener) {
        // Equal listeners are added only once, so none is told twice about the same event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDownloadListener(VodDownLoader.OnDownloadListener listener) {
        listeners.remove(listener);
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

    /**
     * Wraps one callback call so every override below can share the loop in tell().
     */
    private interface Call {
        void on(VodDownLoader.OnDownloadListener listener);
    }

    /** Passes one of the downloader's callbacks on to every added listener. */
    private void tell(Call call) {
        for (VodDownLoader.OnDownloadListener l : listeners) {
            call.on(l);
        }
    }

    @Override
    public void onDLFinish(String vodId, String localPath) {
        tell(l -> l.onDLFinish(vodId, localPath));
    }

    @Override
    public void onDLError(String vodId, int errCode) {
        tell(l -> l.onDLError(vodId, errCode));
    }

    @Override
    public void onDLStop(String vodId) {
        tell(l -> l.onDLStop(vodId));
    }

    @Override
    public void onDLPrepare(String vodId) {
        tell(l -> l.onDLPrepare(vodId));
    }

    @Override
    public void onDLPosition(String vodId, int percent) {
        // Passes on the downloader's progress value and id without changing them.
        tell(l -> l.onDLPosition(vodId, percent));
    }

    @Override
    public void onDLStart(String vodId) {
        tell(l -> l.onDLStart(vodId));
    }

    @Override
    public void onRecordInfo(String vodId, long startTime, long endTime, long size) {
        tell(l -> l.onRecordInfo(vodId, startTime, endTime, size));
    }
}
