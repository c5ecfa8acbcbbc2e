/*
 * Thin static wrappers over BaseQuickAdapter and SmartRefreshLayout that end the paging and
 * refresh states of a list.
 */
package app.util;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * RV 加载更多 / 刷新辅助：禁用加载更多 / 结束加载更多 / 请求完成收尾。
 */
public class LoadMoreHelper {

    /**
     * 列表未填满一页时禁用加载更多。
     */
    public static void disableLoadMoreIfNotFull(BaseQuickAdapter adapter, RecyclerView recyclerView) {
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
    }

    /**
     * 没有下一页时调用。
     * @param hasNextPage 为 1 时调用 loadMoreEnd(true)，否则调用 loadMoreEnd()。
     */
    public static void finishLoadMore(BaseQuickAdapter adapter, int hasNextPage) {
        // Only exactly 1 selects loadMoreEnd(true); 0, a negative or any other value calls the
        // no-argument form.
        if (1 != hasNextPage) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * 刷新接口请求完成：结束刷新布局的状态并结束本次加载更多。
     */
    public static void finishRefreshAndLoad(SmartRefreshLayout refreshLayout, BaseQuickAdapter adapter) {
        // Each argument is checked on its own, so either may be null and the other is still
        // finished.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
        if (null != adapter) {
            adapter.loadMoreComplete();//结束加载
        }
    }
}
