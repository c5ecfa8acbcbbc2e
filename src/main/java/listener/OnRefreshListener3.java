package listener;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;
import ax.d_2;

/**
 * The refresh layout's refresh-and-load-more listener (ax.d_2) under the name its callers give it:
 * onRefresh runs when the list is pulled down, onLoadMore when the next page is wanted.
 */
public interface OnRefreshListener3 extends d_2 {

    void onLoadMore(@NonNull RefreshLayout refreshLayout);

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    @Override
    default void a(@NonNull RefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }

    @Override
    default void b(@NonNull RefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }
}
