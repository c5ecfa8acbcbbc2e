package app.common.ui2;

import android.content.Context;
import android.net.Uri;

import com.aliyun.player.source.VidAuth;

/**
 * The Aliyun VOD side of the lessons: which play addresses are Aliyun videos
 * ("alivideo://...?vid=..&playAuth=..", or "alivideo://local/<path>" once downloaded) and the
 * play authorization the player takes for them.
 */
public class AuthHelper {
    public static final String SCHEME = "alivideo";

    private static Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static boolean isAliVideo(String url) {
        return url != null && SCHEME.equals(Uri.parse(url).getScheme());
    }

    /**
     * The authorization that plays video vid: its play auth, which the VOD service issued for the
     * signed-in user's token.
     */
    public static VidAuth createVidAuth(String vid, String token, String playAuth) {
        VidAuth vidAuth = new VidAuth();
        vidAuth.setVid(vid);
        vidAuth.setPlayAuth(playAuth);
        return vidAuth;
    }
}
