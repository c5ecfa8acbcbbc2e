package app.refresh.constant;

/**
 * The states a refresh layout passes through: pulled, released, refreshing or loading, finishing,
 * then idle again. getState returns one; headers and footers hear each change.
 */
public enum RefreshState {
    IDLE,
    PULL_DOWN_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING,
    REFRESH_FINISH,
    PULL_UP_TO_LOAD,
    RELEASE_TO_LOAD,
    LOADING,
    LOAD_FINISH;

    public boolean isOpening() {
        return this == REFRESHING || this == LOADING;
    }

    public boolean isDragging() {
        return this == PULL_DOWN_TO_REFRESH || this == RELEASE_TO_REFRESH
                || this == PULL_UP_TO_LOAD || this == RELEASE_TO_LOAD;
    }
}
