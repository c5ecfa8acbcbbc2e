/*
 * Decides from the content view whether a refresh or a load-more may start.
 */
package app.refresh;

import android.view.View;

public interface LoadMoreChecker {

    boolean canRefresh(View content);

    boolean canLoadMore(View content);

}
