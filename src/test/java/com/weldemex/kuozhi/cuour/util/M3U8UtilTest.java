/*
 * Checks two string-to-string helpers of M3U8Util: picking the first stream of a master playlist,
 * and rewriting a media playlist into a local copy while collecting the absolute addresses of the
 * files it names.
 */
package com.weldemex.kuozhi.cuour.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The playlist rules of the HLS download: a master playlist's first stream, and the local copy of
 * a media playlist with the files it names.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = Application.class)
public class M3U8UtilTest {

    @Test
    public void aMasterPlaylistGivesItsFirstStreamAndAMediaPlaylistNone() {
        // The blank line after the first stream tag is skipped. The expected result is the low
        // stream, resolved against the master playlist's directory.
        String master = "#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=800000\n\nlow/index.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000\nhigh/index.m3u8\n";
        assertEquals("http://h/v/1/low/index.m3u8", M3U8Util.firstStream("http://h/v/1/master.m3u8", master));
        // A playlist with segments but no stream tag is a media playlist, so no stream comes back.
        assertNull(M3U8Util.firstStream("http://h/v/1/index.m3u8", "#EXTM3U\n#EXTINF:10,\na.ts\n"));
    }

    @Test
    public void theLocalPlaylistNamesEachFileByItsNumberAndResolvesItsAddress() {
        // CRLF line endings, a key given with ../, a segment starting with / and a full address
        // with a query together cover each way an entry is resolved.
        String media = "#EXTM3U\r\n#EXT-X-KEY:METHOD=AES-128,URI=\"../keys/k1\",IV=0x1\r\n"
                + "#EXTINF:10.0,\r\nseg0.ts\r\n#EXTINF:10.0,\r\n/abs/seg1.ts\r\n#EXTINF:4.5,\r\nhttps://cdn/seg2.ts?t=1\r\n#EXT-X-ENDLIST\r\n";
        List<String> files = new ArrayList<>();

        String local = M3U8Util.toLocalPlaylist("http://h/v/1/index.m3u8", media, files);

        // Files are listed in playlist order, key first. The key's ../ climbs one level above the
        // playlist's directory, a path starting with / keeps only the host, and a full address is
        // taken as it is, query included.
        assertEquals(Arrays.asList("http://h/v/keys/k1", "http://h/v/1/seg0.ts", "http://h/abs/seg1.ts",
                "https://cdn/seg2.ts?t=1"), files);
        // Each named file is replaced by its index in files, starting at 0 with the key. Other
        // tags pass through unchanged, and lines end in a bare \n.
        assertEquals("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"0\",IV=0x1\n#EXTINF:10.0,\n1\n#EXTINF:10.0,\n2\n"
                + "#EXTINF:4.5,\n3\n#EXT-X-ENDLIST\n", local);
    }
}
