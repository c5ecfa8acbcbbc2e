/*
 * Control surface for driving a refresh layout: state changes, header and footer registration,
 * drag offsets, spinner animation, finishing a refresh and nested scrolling. Every method except
 * getRefreshLayout and animateSpinner returns the kernel, so calls can be chained.
 */
package app.refresh;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.refresh.constant.RefreshState;

public interface RefreshKernel {

    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshKernel resetState();

    RefreshKernel setState(@NonNull RefreshState state);

    RefreshKernel setRefreshHeader(@NonNull RefreshComponent header, int fixedHeaderViewId);

    RefreshKernel setRefreshFooter(@NonNull RefreshComponent footer, boolean fixedFooterViewId);

    RefreshKernel setDragOffset(int maxDragOffsetHeader, float relDragOffsetHeader, float ratio);

    ValueAnimator animateSpinner(int defaultHeader);

    RefreshKernel finishRefresh(int finishDelay, boolean success);

    RefreshKernel setEnableNestedScroll(boolean monFinishSet);

}
