package hh;

/**
 * Told of a player's progress through its source. The hosts override the steps they follow.
 */
public interface PlayerListener {

    default void onPrepared() {
    }

    /**
     * @param playing true once playback runs, false when it pauses or stops
     */
    default void onPlayingChanged(boolean playing) {
    }

    default void onLoadingChanged(boolean loading) {
    }

    default void onFinish() {
    }

    default void showControllerView() {
    }

    default void onControllerVisibilityChanged(boolean visible) {
    }

    default void onTVModeChanged(boolean isOnTV) {
    }
}
