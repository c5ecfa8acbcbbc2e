/*
 * Unit tests of AliVideoDownloaderProxy using a Downloader subclass that keeps the four listeners
 * the proxy installs and logs its select, start and stop calls. The tests fire those listeners by
 * hand to drive the proxy. They then compare the downloader's call log, and the told list that the
 * AuthHelper.Listener fills with each state change and progress report for download index 7.
 */
package app.common.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.aliyun.downloader.AliMediaDownloader;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.DownloadState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A provider download's state as the proxy keeps it from its downloader's reports, and the
 * progress it passes on.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class AliVideoDownloaderProxyTest {

    /** Keeps the listeners the proxy installs and what it asks for. */
    static class Downloader extends AliMediaDownloader {
        /**
         * These four are set once the proxy is built and given its listener; the tests call them
         * directly as the downloader's reports.
         */
        OnPreparedListener prepared;
        OnProgressListener progress;
        OnCompletionListener completion;
        OnErrorListener error;
        /**
         * Each select, start and stop is recorded in order as text, for example select 3.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void setOnPreparedListener(OnPreparedListener l) { prepared = l; }

        @Override
        public void setOnProgressListener(OnProgressListener l) { progress = l; }

        @Override
        public void setOnCompletionListener(OnCompletionListener l) { completion = l; }

        @Override
        public void setOnErrorListener(OnErrorListener l) { error = l; }

        @Override
        public void selectItem(int index) { calls.add("select " + index); }

        @Override
        public void start() { calls.add("start"); }

        @Override
        public void stop() { calls.add("stop"); }
    }

    /**
     * State changes are logged as index and state, for example 7 PAUSE, and progress as index and
     * percent, for example 7 10%.
     */
    private final List<String> told = new ArrayList<>();
    private final AuthHelper.Listener listener = new AuthHelper.Listener() {
        @Override
        public void onStateChanged(int index, DownloadState state) { told.add(index + " " + state); }

        @Override
        public void onProgress(int index, int progress) { told.add(index + " " + progress + "%"); }
    };

    @Test
    public void theStateFollowsPrepareStopStartErrorAndCompletion() {
        Downloader downloader = new Downloader();
        AliVideoDownloaderProxy proxy = new AliVideoDownloaderProxy(7, downloader);
        proxy.setListener(listener);
        // A new proxy starts in WAIT.
        assertEquals(DownloadState.WAIT, proxy.getState());

        // Media with no tracks leaves the state at WAIT and selects nothing.
        downloader.prepared.onPrepared(new MediaInfo());
        assertEquals(DownloadState.WAIT, proxy.getState());

        MediaInfo media = new MediaInfo();
        // One VOD track with index 3: the proxy selects it and starts, so the state becomes
        // DOWNLOADING and the log gets select 3 and then start.
        media.getTrackInfos().add(new TrackInfo(3, TrackInfo.Type.TYPE_VOD, "HD", "u"));
        downloader.prepared.onPrepared(media);
        assertEquals(DownloadState.DOWNLOADING, proxy.getState());
        // stop gives PAUSE and start gives DOWNLOADING again, and each change is passed to the
        // listener.
        proxy.stop();
        assertEquals(DownloadState.PAUSE, proxy.getState());
        proxy.start();
        // An error report moves the state to ERROR; the completion report after it gives FINISH.
        downloader.error.onError(new ErrorInfo(1, "net", ""));
        assertEquals(DownloadState.ERROR, proxy.getState());
        downloader.completion.onCompletion();

        assertEquals(List.of("select 3", "start", "stop", "start"), downloader.calls);
        assertEquals(List.of("7 DOWNLOADING", "7 PAUSE", "7 DOWNLOADING", "7 ERROR", "7 FINISH"), told);
        // The proxy throws RuntimeException when a caller tries to set its error listener.
        assertThrows(RuntimeException.class, () -> proxy.setOnErrorListener(null));
    }

    @Test
    public void progressIsPassedOnAtMostTwiceASecondButTheEndAlways() {
        Downloader downloader = new Downloader();
        AliVideoDownloaderProxy proxy = new AliVideoDownloaderProxy(7, downloader);
        proxy.setListener(listener);

        // 10 is passed on; 20 comes right after and falls within the twice-a-second limit, so it
        // is dropped; 100 is the end and is always passed on, so told holds 7 10% and 7 100%.
        downloader.progress.onDownloadingProgress(10);
        downloader.progress.onDownloadingProgress(20);
        downloader.progress.onDownloadingProgress(100);

        assertEquals(List.of("7 10%", "7 100%"), told);
    }
}
