package hh;

import android.view.View;

import com.weldemex.videoplayer.view.VideoControllerView;

/**
 * A player as the video fragment drives it: a view that plays one source at a time and is worked
 * through its controller.
 */
public interface PlayerView {

    void setMediaSource(String url);

    void play();

    void pause();

    void stop();

    void seekTo(long position);

    long getDuration();

    long getPosition();

    boolean isPlaying();

    void setPlayerListener(PlayerListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setController(VideoControllerView controllerView);

    View getView();
}
