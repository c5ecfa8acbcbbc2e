package controller;

import com.weldemex.videoplayer.view.VideoControllerView;

import hh.TrackItem;

/**
 * A controller listener whose callbacks do nothing: the video fragments override the steps they
 * follow.
 */
public class VideoControllerListener implements VideoControllerView.ControllerListener {

    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    @Override
    public void onDefinitionSelected(int index) {
    }

    @Override
    public void onTrackSelected(TrackItem track) {
    }

    @Override
    public void onSpeedChanged(float speed) {
    }

    @Override
    public void onShow(boolean show) {
    }

    @Override
    public void onSeek(int position) {
    }

    @Override
    public void onScreenChanged(int fromOrientation, int toOrientation) {
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
    }

    @Override
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }

    @Override
    public void onProgressChanged(int position, int duration) {
    }

    /**
     * A hook for an audio-only mode; the controller has no such switch, so it is not called.
     */
    public void onAudioModeChanged(boolean audioOnly) {
    }
}
