package app.refresh.listener;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;
import app.refresh.constant.RefreshState;

/**
 * Told by the refresh layout each time its state changes.
 */
public interface ComponentCallback {

    void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState);
}
