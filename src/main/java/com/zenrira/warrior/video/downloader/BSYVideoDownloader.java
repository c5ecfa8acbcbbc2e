/*
 * Downloads one media item's m3u8 playlist, its key and all its segments into the parent folder of
 * outputFile, then writes the rewritten playlist to outputFile. start() raises runId and queues a
 * worker that, holding runLock, fetches the play list once, picks an entry by definition, saves
 * the key and then saves the segments. Each step and callback checks isCurrentRun, so a pause or a
 * newer start makes an older worker stop without reporting. Status, progress and failures reach
 * the DownloadListener through a_2.b. FINISH is set only in the success callback of the completion
 * report.
 */
package com.zenrira.warrior.video.downloader;

import android.content.Context;
import android.text.TextUtils;

import com.zenrira.warrior.core.BSYSdk;
import com.zenrira.warrior.report.enclosure.f_2;
import com.zenrira.warrior.report.enclosure.i_2;
import com.zenrira.warrior.video.Definition;
import com.zenrira.warrior.video.downloader.bean.VideoData;
import com.zenrira.warrior.video.player.exception.ErrorCode;
import com.zenrira.warrior.video.utils.VideoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BSYVideoDownloader {

    private final String tenantId;
    private final String tenantUserId;
    private final String mediaId;
    private final File outputFile;//要保存的文件
    private String mAccessToken;
    /**
     * Used when videoData gives no definition; it only steers which play-list entry is tried
     * first.
     */
    private Definition mDefinition = Definition.LHD;
    private final com.zenrira.warrior.video.usecase.b_2 mediaUseCase;

    private DownloadListener downloadListener;

    // -------------- 播放地址信息 -------------
    // 保存下载媒体的信息
    private String tempDownloadVid;
    /**
     * Set only by getM3u8UrlByDefinition and read by getReportParams; all three stay null until an
     * entry has been selected.
     */
    private String tempDownloadUrl;
    private String tempDefinitionKey;
    // -----------------------------

    public static final int WAIT = 1;
    public static final int DOWNLOAD = 2;
    public static final int PAUSE = 3;
    public static final int FINISH = 4;
    public static final int ERROR = 5;
    /**
     * Starts at WAIT. start sets DOWNLOAD, pause sets PAUSE unless finished, failures set ERROR,
     * and only the report callback sets FINISH.
     */
    private AtomicInteger curStatus = new AtomicInteger(WAIT);//视频下载状态
    /**
     * Compared with workerRun in isCurrentRun. For example, start gives run 1, then pause and
     * start give run 2: worker 1 still holds the lock with workerRun 1, sees runId 2 and stops,
     * and worker 2 then takes the lock and sets workerRun to 2.
     */
    private final AtomicInteger runId = new AtomicInteger();//每次 start 递增
    private final Object runLock = new Object();//同一时间只运行一个下载任务
    private volatile int workerRun;//持有 runLock 的下载任务编号

    /**
     * Kept after a pause or error, so a later start skips the fetch and the segments already
     * marked done.
     */
    private b.a_2 m3u8Data;
    /**
     * Sum of the weights of finished segments; the segment in progress is added only when a
     * progress event is sent.
     */
    private float totalProgress;//当前的下载进度[0~1]

    public long lastComputerTime = 0;//上次计算速度的时间
    public long readTotalCount = 0;//已读取的总字节数
    public long lastReadTotalCount = 0;//最后已读取的总字节数
    public long speed = 0;//每秒下载的字节数
    private long lastPrintProgressLogTime = 0;

    private static final String TAG = "M3U8Downloader";

    public BSYVideoDownloader(String accessToken, VideoData videoData) {
        tenantId = videoData.getTenantId();
        tenantUserId = videoData.getUserId();
        mediaId = videoData.getMediaId();
        outputFile = videoData.getOutputFile();
        if (videoData.getDefinition() != null) {
            mDefinition = videoData.getDefinition();
        }
        // Checked after the fields are assigned; an empty mediaId, accessToken or tenantId, or a
        // null output file, throws i.a_2.
        if (TextUtils.isEmpty(mediaId)
                || outputFile == null
                || TextUtils.isEmpty(accessToken)
                || TextUtils.isEmpty(tenantId)) {
            throw new i.a_2(ErrorCode.SDK_NOT_INIT, "初始化参数异常 videoData=" + videoData.toString());
        }
        mAccessToken = accessToken;

        mediaUseCase = new com.zenrira.warrior.video.usecase.b_2();
    }

    /**
     * 当前下载进度，取值从 0 到 100
     */
    public int getProgress() {
        // Truncates, so 0.567 gives 56.
        return (int) (totalProgress * 100);
    }

    public int getStatus() {
        return curStatus.get();
    }

    public boolean isFinished() {
        return curStatus.get() == FINISH;
    }

    public boolean isRunning() {
        return curStatus.get() == DOWNLOAD;
    }

    public synchronized void pause() {
        // From any state but FINISH, including WAIT and ERROR, this sets PAUSE; the running worker
        // sees the change through isCurrentRun.
        if (isFinished()) return;
        curStatus.set(PAUSE);
        com.zenrira.warrior.core.thread.a_2.b(() -> {
            DownloadListener listener = getDownloadListener();
            if (listener != null) listener.onStatusChanged(PAUSE);
        });
    }

    public synchronized void start() {
        // Ignored while DOWNLOAD or FINISH, so a restart is possible from WAIT, PAUSE or ERROR.
        if (isRunning() || isFinished()) return;
        curStatus.set(DOWNLOAD);
        final int run = runId.incrementAndGet();
        com.zenrira.warrior.core.thread.a_2.b(() -> {
            DownloadListener listener = getDownloadListener();
            if (listener != null) listener.onStatusChanged(DOWNLOAD);
        });
        com.zenrira.warrior.core.thread.a_2.a(() -> {
            // Runs workers one at a time; a new worker waits here until the older one returns.
            synchronized (runLock) {
                workerRun = run;
                try {
                    // Checked again after taking the lock, since a pause or newer start may have
                    // come while this worker waited.
                    if (!isCurrentRun()) return;
                    if (m3u8Data == null) {
                        // Uses mAccessToken at this moment, so a token set by updateAccessToken
                        // before a restart is used by the next fetch.
                        List<V.d_2> playList = mediaUseCase.a(mediaId, mDefinition.getDefinitionKey(), mAccessToken).l().d();
                        V.d_2 m3u8UrlEntity = getM3u8UrlByDefinition(playList);
                        if (m3u8UrlEntity == null) throw new Exception("无法获取播放地址");

                        Context context = BSYSdk.getContext();
                        if (context != null) {
                            z.b_2.a(context).a(mediaId, m3u8UrlEntity);
                        }

                        String m3u8Url = m3u8UrlEntity.e();
                        b.a_2 m3u8Data = g.a_2.a(m3u8Url);
                        m3u8Data.a(m3u8UrlEntity.g());
                        // The playlist is cached in the field only after the key is saved, so a
                        // failure here causes a fresh fetch on the next start.
                        downloadM3u8Key(m3u8Data, m3u8Data.e());
                        this.m3u8Data = m3u8Data;
                    }
                    if (!isCurrentRun()) return;
                    startDownload(this.m3u8Data);
                } catch (Exception e) {
                    // Errors of a paused or superseded run are dropped so they do not overwrite
                    // the newer status with ERROR.
                    if (isCurrentRun()) handlerError(e);
                }
            }
        });
    }

    private boolean isCurrentRun() {
        return isRunning() && workerRun == runId.get();
    }

    //download m3u8 key file
    private void downloadM3u8Key(b.a_2 m3u8Data, b.c_2 m3u8Key) throws IOException {
        //init download dir
        File outFileDir = outputFile.getParentFile();
        // The start report is sent only when this call creates the folder; an existing folder
        // sends nothing.
        if (!outFileDir.exists()) {
            outFileDir.mkdirs();
            //上报开始下载
            reportDownloadAdd(tenantUserId);
        }
        // The key is saved in the folder under m3u8Key.a(), and the playlist text swaps the key's
        // b() for that name so the local playlist points to the local file.
        d_2 keyDownload = new d_2(m3u8Key.b(), outFileDir, m3u8Key.a());
        keyDownload.a();
        m3u8Data.a(m3u8Data.b().replace(m3u8Key.b(), m3u8Key.a()));

    }

    private void startDownload(b.a_2 m3u8Data) throws IOException {
        //init download dir
        File outFileDir = outputFile.getParentFile();
        if (!outFileDir.exists()) {
            outFileDir.mkdirs();
            //上报开始下载
            reportDownloadAdd(tenantUserId);
        }

        // m3u8Data.a() is passed as the base for segment URLs that are relative.
        boolean downLoaded = startDownloadItem(m3u8Data, m3u8Data.a(), outFileDir);
        VideoLog.d(TAG, "全部片段是否下载完成 " + downLoaded);
        // False means the run stopped or a segment download returned false; the status is left as
        // it is and marked segments stay done for the next start.
        if (!downLoaded) {
            return;
        }

        // 下载完成
        //create local m3u8 file
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
            // The text written has every saved segment's URL already replaced by its bare file
            // name.
            outputStream.write(m3u8Data.b().getBytes());
            outputStream.flush();
            VideoLog.d(TAG, "m3u8 文件写入成功");
        } finally {
            l.d_2.a(outputStream);
        }
        // Completion is not final here; FINISH waits for this report's success callback.
        reportDownloadDone(tenantUserId);
    }

    private boolean startDownloadItem(b.a_2 m3u8Data, String m3u8Url, File downDir) throws IOException {
        VideoLog.d(TAG, "开始下载m3u8切片文件");
        int itemSize = m3u8Data.f().size();
        // With 4 segments each weighs 0.25.
        final float itemWeight = 1.0f / itemSize;
        VideoLog.d(TAG, "itemSize=" + itemSize + " itemWeight=" + itemWeight);
        totalProgress = 0;
        // 重置时间
        readTotalCount = 0;
        lastReadTotalCount = 0;
        speed = 0;
        lastComputerTime = System.currentTimeMillis();
        for (b.b_2 ts : m3u8Data.f()) {
            // Segments marked in an earlier run add their weight without being fetched again.
            if (ts.d()) {
                VideoLog.d(TAG, "已经下载过 fileUrl=" + ts.b());
                totalProgress += itemWeight;
                continue;
            }
            String fileUrl = ts.b();
            String fileName = ts.a();
            if (!fileUrl.startsWith("http")) {
                fileUrl = m3u8Url + fileUrl;
            }
            b_2 tsDownload = new a_2(fileUrl, downDir, fileName);
            // 下载进度监听
            tsDownload.a(
                    new b_2.a_2() {
                        @Override
                        public void a(
                                long readBytes, long currentBytes, long totalBytes) {
                            if (isCurrentRun()) {
                                itemOnProgress(readBytes, currentBytes, totalBytes, itemWeight);
                            }
                        }

                        @Override
                        public boolean a() {
                            // Gives the download the current-run check, so a pause or newer start
                            // is visible while a segment is transferring.
                            return isCurrentRun();
                        }
                    });
            // On success the playlist text swaps the segment's URL for its file name, the segment
            // is marked and its weight added; on any other result the loop ends at once.
            if (tsDownload.a()) {
                // 这里去掉文件路径，改成只是相对路径了
                m3u8Data.a(
                        m3u8Data.b().replace(ts.b(), fileName));
                ts.a(true);
                totalProgress += itemWeight;
                continue;
            }
            return false;
        }
        if (getDownloadListener() != null) {
            // After all segments, 4 × 0.25 = 1.0 is sent as 100 with speed 0.
            onTotalProgress(Math.round(totalProgress * 100), 0);
        }
        return true;
    }

    private void itemOnProgress(long readBytes, long currentBytes, long totalBytes, float itemWeight) {
        //一秒触发一次
        readTotalCount = readTotalCount + readBytes;
        // Speed is the bytes read since the last sample once more than a second has passed;
        // 3,000,000 total after 1,800,000 gives 1,200,000.
        if (System.currentTimeMillis() - lastComputerTime > 1000) {
            lastComputerTime = System.currentTimeMillis();
            speed = readTotalCount - lastReadTotalCount;
            lastReadTotalCount = readTotalCount;
        }
        // Fraction of the current segment, capped at 1. With 0.5 done, weight 0.25 and 512 of 1024
        // bytes, the total is (0.5 + 0.125) × 100 = 62.
        float itemProgress = currentBytes * 1.0f / totalBytes;
        if (itemProgress > 1) itemProgress = 1.0f;

        int totalProgress = (int) ((this.totalProgress + itemProgress * itemWeight) * 100);
        // Only the log is limited to once per 5 seconds; progress is sent on every event.
        if (System.currentTimeMillis() - lastPrintProgressLogTime > 5 * 1000) {
            lastPrintProgressLogTime = System.currentTimeMillis();
            VideoLog.d(TAG, "download total progress=" + totalProgress + " speed=" + speed);
        }
        onTotalProgress(totalProgress, speed);
    }

    private void onTotalProgress(final int totalProgress, final long speed) {
        com.zenrira.warrior.core.thread.a_2.b(() -> {
            DownloadListener listener = getDownloadListener();
            if (listener != null) {
                // Total is read when the callback runs and is 0 if no playlist is cached.
                long total = m3u8Data != null ? m3u8Data.c() : 0;
                listener.onProgress(totalProgress, speed, total);
            }
        });
    }

    private void handlerError(Throwable e) {
        e.printStackTrace();
        // Status is set before the listener is notified, so getStatus already reports ERROR inside
        // onFailed.
        curStatus.set(ERROR);
        com.zenrira.warrior.core.thread.a_2.b(() -> {
            Throwable throwable = e;
            DownloadListener listener = getDownloadListener();
            if (listener != null) listener.onFailed(throwable);
        });
    }

    private V.d_2 getM3u8UrlByDefinition(List<V.d_2> playList) {
        V.d_2 selected = null;
        for (V.d_2 defPlayUrl : playList) {
            // First pass looks for an entry whose definition matches mDefinition and whose URL is
            // not empty.
            if (Definition.theDefinition(defPlayUrl.f()) == mDefinition) {
                if (!TextUtils.isEmpty(defPlayUrl.e())) {
                    // 当前清晰度有
                    selected = defPlayUrl;
                    break;
                }
            }
        }
        // 当前清晰度无效，使用其他清晰度的地址
        if (selected == null) {
            // Fallback takes the first entry with any URL; if none has one, null is returned and
            // start throws.
            for (V.d_2 defPlayUrl : playList) {
                if (!TextUtils.isEmpty(defPlayUrl.e())) {
                    selected = defPlayUrl;
                    break;
                }
            }
        }
        // 记录下载信息
        if (selected != null) {
            tempDownloadVid = selected.h();
            tempDownloadUrl = selected.e();
            tempDefinitionKey = selected.f();
        }
        return selected;
    }

    private DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Only later fetches use it; once m3u8Data is cached, start no longer fetches.
     */
    public void updateAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    private void reportDownloadAdd(String tempUserId) {
        new f_2.a_2()
                .a(i_2.a(tempUserId, this.getReportParams()))
                .a(this.tenantId)
                .a(Q.a_2.ERROR)
                .a()
                .a(null);
    }

    private void reportDownloadDone(String tempUserId) {
        new f_2.a_2()
                .a(i_2.b(tempUserId, this.getReportParams()))
                .a(this.tenantId)
                .a(Q.a_2.ERROR)
                .a()
                .a(new T.a_2<Object>() {
                    @Override
                    public void a(String data) {
                        // The only place FINISH is set, so isFinished stays false until this
                        // report succeeds.
                        curStatus.set(FINISH);
                        com.zenrira.warrior.core.thread.a_2.b(this::notifyFinished);
                    }

                    private void notifyFinished() {
                        DownloadListener listener = getDownloadListener();
                        if (listener != null) {
                            listener.onStatusChanged(FINISH);
                            listener.onFinished(mediaId, outputFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void a(Throwable t) {
                        // A failed report turns the run into ERROR even though the playlist file
                        // was already written.
                        handlerError(new Exception("下载失败,无法获取授权数据"));
                    }
                });
    }

    private HashMap<String, Object> getReportParams() {
        // A new map is built on each call from the selection saved by getM3u8UrlByDefinition.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mediaId", mediaId);
        params.put("videoId", tempDownloadVid);
        params.put("resolution", tempDefinitionKey);
        params.put("playURL", tempDownloadUrl);
        return params;
    }

    public interface DownloadListener {
        void onStatusChanged(int status);

        void onFinished(String mediaId, String filePath);

        void onProgress(int progress, long speed, long total);

        void onFailed(Throwable e);
    }
}
