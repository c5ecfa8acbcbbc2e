/*
 * Contract for the content part of a refresh layout. It receives touch events, tracks whether
 * refresh and load-more are enabled, takes a LoadMoreChecker, repositions itself through
 * updateLayout and supplies animator listeners for spinner movement. setupContent links it to the
 * kernel and to the header and footer views.
 */
package app.refresh;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

public interface RefreshLayoutHelper {

    void handleTouchEvent(MotionEvent ev);

    void setEnableRefresh(boolean enableRefresh);

    boolean isRefreshEnabled();

    void setupContent(RefreshKernel kernel, View refreshHeader, View refreshFooter);

    void setLoadMoreChecker(LoadMoreChecker checker);


    @NonNull
    View getView();

    @NonNull
    View getContentView();

    boolean isLoadMoreEnabled();

    ValueAnimator.AnimatorUpdateListener createAnimatorUpdateListener(int spinner);

    public void updateLayout(int left, int top, int right);
}
