// Stand-in for the BSY video SDK (shrunk; not served): the play addresses kept for the media items
// being downloaded, by media id.
package z;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private static b_2 instance;
    private final Map<String, V.d_2> playUrls = new HashMap<>();

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }

    public synchronized void a(String mediaId, V.d_2 playUrl) {
        playUrls.put(mediaId, playUrl);
    }
}
