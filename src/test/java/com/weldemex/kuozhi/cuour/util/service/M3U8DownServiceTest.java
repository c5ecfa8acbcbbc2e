/*
 * Runs M3U8DownService under Robolectric to check two download behaviours: a lesson whose saved
 * model already counts downloaded files carries on after them, and a pause and restart while a
 * segment request is held does not start a second fetch. Each test signs in, saves an M3U8DbModel
 * as the download record, starts the task through the service and then waits for its state or its
 * executor to settle. The second test runs its own loopback HttpServer, which counts requests per
 * path and holds one response on a latch.
 */
package com.weldemex.kuozhi.cuour.util.service;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.sun.net.httpserver.HttpServer;
import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.util.M3U8Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import server.ReplacementServer;

/**
 * The HLS download resumes after the files it already has: they are not fetched again. A lesson
 * paused and started again while its task still fetches a file is fetched by that one task.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class M3U8DownServiceTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();
    /**
     * Read from the rule when the test object is built, so it is the rule's application.
     */
    private final Application app = server.app;

    @Test
    public void aStoppedDownloadResumesAfterTheFilesItHas() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        // The saved model says 2 of 3 files are done. The expected outcome shows the service
        // starting at file index 2, so file 1 is never written and the existing file 0 is left
        // alone.
        M3U8DbModel model = new M3U8DbModel();
        model.lessonId = 301;
        model.userId = "1";
        model.playList = ReplacementServer.url() + "hls/301/index.m3u8";
        model.totalNum = 3;
        model.downloadNum = 2;
        M3U8Util.save(model);
        File dir = M3U8Util.lessonDir(app, "1", 301);
        dir.mkdirs();
        // File 0 holds text the server would never send, so finding it unchanged later shows it
        // was not fetched again.
        Files.write(new File(dir, "0").toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        M3U8DownService service = Robolectric.buildService(M3U8DownService.class).create().get();
        service.startTask(301, 31, "第一章 管理学导论");
        // Waits only until the task leaves the downloading state, whether it finished or not; the
        // next assertion tells which.
        waitFor(() -> service.getTaskState(301) != M3U8DownService.STATE_DOWNLOADING);

        assertEquals(M3U8DownService.STATE_FINISHED, service.getTaskState(301));
        assertNotNull(M3U8Util.findLocalPlaylist(app, "1", 301, 2));
        assertEquals("kept", new String(Files.readAllBytes(new File(dir, "0").toPath()), StandardCharsets.UTF_8));
        assertEquals(false, new File(dir, "1").exists());
        // File 2 holds the body the replacement server sends for seg2.ts, stored under its index.
        assertEquals("seg2.ts of lesson 301", new String(Files.readAllBytes(new File(dir, "2").toPath()), StandardCharsets.UTF_8));
        // downloadNum counts kept files too, so it reaches the total of 3.
        assertEquals(3, M3U8Util.getM3U8Model(app, "1", 301, 2).downloadNum);
    }

    @Test
    public void aLessonPausedAndStartedWhileItFetchesAFileIsFetchedByOneTask() throws Exception {
        // a file server that counts the requests of each file and holds the first file until released
        Map<String, Integer> hits = new TreeMap<>();
        // fetching opens once the handler starts serving seg0.ts; release lets that held response
        // go on.
        CountDownLatch fetching = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 takes any free port, which is read back when the playlist address is built.
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Requests can be handled on different threads, so the counts are merged under the
            // map's lock.
            synchronized (hits) {
                hits.merge(path, 1, Integer::sum);
            }
            if (path.endsWith("seg0.ts")) {
                fetching.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
            // The playlist names two segments; any other path gets its own path back as the body.
            byte[] body = (path.endsWith(".m3u8") ? "#EXTM3U\n#EXTINF:10.0,\nseg0.ts\n#EXTINF:5.0,\nseg1.ts\n#EXT-X-ENDLIST\n" : path)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        files.start();
        try {
            server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
            M3U8DbModel model = new M3U8DbModel();
            model.lessonId = 302;
            model.userId = "1";
            model.playList = "http://" + files.getAddress().getHostString() + ":" + files.getAddress().getPort() + "/hls/302/index.m3u8";
            M3U8Util.save(model);
            M3U8DownService service = Robolectric.buildService(M3U8DownService.class).create().get();
            service.startTask(302, 31, "第二章");
            // The pause and restart happen only after the first segment request is held, so the
            // restart lands while the first task is still fetching.
            assertTrue(fetching.await(10, TimeUnit.SECONDS));
            service.pauseTask(302);
            service.startTask(302, 31, "第二章");
            // Lets the held first task finish its fetch.
            release.countDown();
            // every task of the service has ended
            Field executor = M3U8DownService.class.getDeclaredField("executor");
            // The executor field is private, so reflection reaches it. Shutting it down and
            // awaiting termination means every queued and running task has ended before the counts
            // are read.
            executor.setAccessible(true);
            ExecutorService tasks = (ExecutorService) executor.get(service);
            tasks.shutdown();
            assertTrue(tasks.awaitTermination(10, TimeUnit.SECONDS));

            assertEquals(M3U8DownService.STATE_FINISHED, service.getTaskState(302));
            // One hit per path shows a single task fetched the playlist and each segment.
            // TreeMap's key order makes the string fixed.
            assertEquals("{/hls/302/index.m3u8=1, /hls/302/seg0.ts=1, /hls/302/seg1.ts=1}", hits.toString());
        } finally {
            // Counted down again so that a failed assertion does not leave the handler thread
            // blocked when the server stops.
            release.countDown();
            files.stop(0);
        }
    }
}
