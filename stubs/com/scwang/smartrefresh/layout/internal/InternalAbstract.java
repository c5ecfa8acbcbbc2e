/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.internal.InternalAbstract), which
 * no registry serves: the base view of a custom header or footer. It answers every
 * app.refresh.RefreshComponent call with nothing to do, so a subclass overrides only what it needs
 * (usually onStateChanged).
 */
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import app.refresh.RefreshComponent;
import app.refresh.RefreshKernel;
import app.refresh.RefreshLayout;
import app.refresh.constant.RefreshState;
import app.refresh.constant.SpinnerStyle;

public abstract class InternalAbstract extends RelativeLayout implements RefreshComponent {

    protected InternalAbstract(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    /** Milliseconds the finished state stays before the layout closes. */
    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(float percent, int offset, int height) {
    }

    @Override
    public void onHorizontalDrag(boolean isLeft, float percent, int extendLeftWidth, int extendRightWidth, int maxDragWidth) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
