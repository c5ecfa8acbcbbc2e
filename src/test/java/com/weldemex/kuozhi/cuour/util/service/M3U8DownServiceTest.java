package com.weldemex.kuozhi.cuour.util.service;

import static com.weldemex.kuozhi.KuozhiServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;
import com.weldemex.kuozhi.KuozhiServer;
import com.weldemex.kuozhi.cuour.util.M3U8Util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.ReplacementServer;

/**
 * The HLS download resumes after the files it already has: they are not fetched again.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class M3U8DownServiceTest {

    @Rule
    public final KuozhiServer server = new KuozhiServer();
    private final Application app = server.app;

    @Test
    public void aStoppedDownloadResumesAfterTheFilesItHas() throws Exception {
        server.signIn("{\"id\":\"1\",\"token\":\"token-user-1\"}");
        M3U8DbModel model = new M3U8DbModel();
        model.lessonId = 301;
        model.userId = "1";
        model.playList = ReplacementServer.url() + "hls/301/index.m3u8";
        model.totalNum = 3;
        model.downloadNum = 2;
        M3U8Util.save(model);
        File dir = M3U8Util.lessonDir(app, "1", 301);
        dir.mkdirs();
        Files.write(new File(dir, "0").toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        M3U8DownService service = Robolectric.buildService(M3U8DownService.class).create().get();
        service.startTask(301, 31, "第一章 管理学导论");
        waitFor(() -> service.getTaskState(301) != M3U8DownService.STATE_DOWNLOADING);

        assertEquals(M3U8DownService.STATE_FINISHED, service.getTaskState(301));
        assertNotNull(M3U8Util.findLocalPlaylist(app, "1", 301, 2));
        assertEquals("kept", new String(Files.readAllBytes(new File(dir, "0").toPath()), StandardCharsets.UTF_8));
        assertEquals(false, new File(dir, "1").exists());
        assertEquals("seg2.ts of lesson 301", new String(Files.readAllBytes(new File(dir, "2").toPath()), StandardCharsets.UTF_8));
        assertEquals(3, M3U8Util.getM3U8Model(app, "1", 301, 2).downloadNum);
    }
}
