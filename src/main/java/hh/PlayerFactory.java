package hh;

import android.content.Context;

import com.weldemex.videoplayer.view.AliPlayerView;

/**
 * Makes the player for a video: the Aliyun player for Aliyun VOD videos, the system media player
 * for other addresses.
 */
public class PlayerFactory {
    private static final PlayerFactory INSTANCE = new PlayerFactory();

    public static PlayerFactory getInstance() {
        return INSTANCE;
    }

    public PlayerView createAliPlayer(Context context) {
        return new AliPlayerView(context);
    }

    public PlayerView createDefaultPlayer(Context context) {
        return new DefaultPlayerView(context);
    }
}
