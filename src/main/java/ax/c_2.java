package ax;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * Refresh listener of the refresh layout (SmartRefreshLayout.K): b runs when the user pulls the
 * list down to refresh, or when the layout refreshes by itself.
 */
public interface c_2 {

    void b(@NonNull RefreshLayout refreshLayout);
}
