package ax;

import androidx.annotation.NonNull;

import app.refresh.RefreshLayout;

/**
 * Load-more listener of the refresh layout (SmartRefreshLayout.J): a runs when the user pulls up
 * past the end of the list, or scrolls to its end, to load the next page.
 */
public interface b_2 {

    void a(@NonNull RefreshLayout refreshLayout);
}
