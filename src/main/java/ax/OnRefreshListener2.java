package ax;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * The refresh layout's refresh listener (ax.c_2) under the name its callers give it: onRefresh runs
 * when the list is pulled down to refresh.
 */
public interface OnRefreshListener2 extends c_2 {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void b(@NonNull RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
