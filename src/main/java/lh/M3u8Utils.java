/*
 * Fetches an m3u8 playlist over HTTP and turns a master playlist into selectable streams.
 * loadContent returns the text or null on any failure; parseStreams pairs each stream tag with the
 * next URI line, names it by height or bandwidth through streamName and makes its address absolute
 * through resolve.
 */
package lh;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import hh.TrackItem;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads m3u8 playlists: fetches one and lists the streams of a master playlist.
 */
public class M3u8Utils {
    private static final String STREAM_INF = "#EXT-X-STREAM-INF:";
    /**
     * Group 1 is the height, the second number: "RESOLUTION=1280x720" gives "720".
     */
    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=\\d+x(\\d+)");
    private static final Pattern BANDWIDTH = Pattern.compile("BANDWIDTH=(\\d+)");

    /**
     * Fetches a playlist (on the calling, background thread).
     *
     * @return its text, or null when it can't be had
     */
    public static String loadContent(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each of connecting and reading may wait up to 15 seconds before failing into the
            // null return.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200, redirects included, yields null rather than a body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            try (InputStream in = connection.getInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are rejoined with '\n', so the returned text has no carriage returns.
                    sb.append(line).append('\n');
                }
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including early returns and exceptions, releasing the
            // connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Lists the streams of a master playlist, in its order: each named by its height ("720P") or
     * else its bandwidth, with its address resolved against baseUrl. A media playlist (no
     * #EXT-X-STREAM-INF) has no streams to choose.
     */
    public static List<TrackItem> parseStreams(String baseUrl, String content) {
        List<TrackItem> items = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            return items;
        }
        // Accepts both LF and CRLF line endings.
        String[] lines = content.split("\\r?\\n");
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i].trim();
            if (!line.startsWith(STREAM_INF)) {
                continue;
            }
            String uri = null;
            // Skips blank lines and other tags to the first URI line; i ends on that URI, so the
            // outer loop resumes after it.
            while (++i < lines.length) {
                String next = lines[i].trim();
                if (!next.isEmpty() && !next.startsWith("#")) {
                    uri = next;
                    break;
                }
            }
            if (uri == null) {
                // A final stream tag with no URI after it ends parsing; streams found so far are
                // kept.
                break;
            }
            TrackItem item = new TrackItem();
            // Name and index both use the count so far, so indexes run 0, 1, 2 in playlist order.
            item.setName(streamName(line, items.size()));
            item.setUrl(resolve(baseUrl, uri));
            item.setIndex(items.size());
            items.add(item);
        }
        return items;
    }

    private static String streamName(String info, int index) {
        Matcher m = RESOLUTION.matcher(info);
        if (m.find()) {
            return m.group(1) + "P";
        }
        m = BANDWIDTH.matcher(info);
        if (m.find()) {
            // "BANDWIDTH=1280000" gives 1280000 / 1000 = "1280K"; integer division drops any
            // remainder.
            return Long.parseLong(m.group(1)) / 1000 + "K";
        }
        // With neither attribute the stream is named by position from 1: the third stream becomes
        // "3".
        return String.valueOf(index + 1);
    }

    private static String resolve(String baseUrl, String uri) {
        // A URI with its own scheme is already absolute, and with no base there is nothing to
        // resolve against.
        if (Uri.parse(uri).getScheme() != null || TextUtils.isEmpty(baseUrl)) {
            return uri;
        }
        if (uri.startsWith("/")) {
            Uri base = Uri.parse(baseUrl);
            // A root-relative URI keeps only the base's scheme and authority; the base's path is
            // discarded.
            return base.getScheme() + "://" + base.getEncodedAuthority() + uri;
        }
        // Other relative URIs are appended as they are, so baseUrl must end with the playlist's
        // directory and a slash, as "…/hls/" plus "720.m3u8".
        return baseUrl + uri;
    }
}
