// Stand-in for the BSY video SDK (shrunk; not served): reads an m3u8 playlist from its address:
// the key (#EXT-X-KEY URI) and every segment line, each saved under a numbered file name.
package g;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class a_2 {
    private static final Pattern KEY_URI = Pattern.compile("#EXT-X-KEY:.*URI=\"([^\"]+)\"");

    public static b.a_2 a(String url) throws IOException {
        String text;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("playlist: HTTP " + response.code());
            }
            text = response.body().string();
        }
        b.a_2 playlist = new b.a_2(url.substring(0, url.lastIndexOf('/') + 1), text);
        int index = 0;
        for (String line : text.split("\n")) {
            line = line.trim();
            Matcher key = KEY_URI.matcher(line);
            if (key.find()) {
                playlist.a(new b.c_2(key.group(1), "video.key"));
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                playlist.f().add(new b.b_2(line, (index++) + ".ts"));
            }
        }
        return playlist;
    }
}
