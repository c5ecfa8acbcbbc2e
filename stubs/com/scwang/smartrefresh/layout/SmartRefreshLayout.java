/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout.SmartRefreshLayout, 1.0.x and
 * 1.1.x), which no registry serves: a pull-to-refresh / pull-up-to-load layout around one content
 * view, with an optional header view before it and footer view after it. It tracks its state, moves
 * the content while it is pulled, calls the refresh and load-more listeners, loads more by itself
 * when the content is scrolled to its end, and closes again when the app calls a finish method.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import app.refresh.RefreshComponent;
import app.refresh.constant.RefreshState;

/**
 * Keeps a RefreshState and turns vertical drags past the touch slop into a header or footer
 * offset, scaled by the drag rate. Refresh or load starts on release once that offset reaches the
 * component's measured height, or 60dp if it has none. The finish calls move it through the
 * finished state and back to idle after the component's onFinish delay. It also loads more by
 * itself when a scroll leaves the content at its end.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DEFAULT_TRIGGER_DP = 60;

    private RefreshState mState = RefreshState.IDLE;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mNoMoreData = false;
    private float mDragRate = 0.5f;
    private int mHeaderInsetStart = 0;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadMoreListener;

    private View mHeader;
    private View mContent;
    private View mFooter;

    private int mSpinner = 0;
    private float mTouchY;
    private boolean mDragging;
    private final int mTouchSlop;

    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::loadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // ---- enable flags ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enable) {
        mManualLoadMore = true;
        mEnableLoadMore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        return setEnableLoadMore(enable);
    }

    @Override
    public SmartRefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    /** Where the header sits below the layout's top edge, in dp. */
    public SmartRefreshLayout setHeaderInsetStart(float insetDp) {
        mHeaderInsetStart = dp(insetDp);
        requestLayout();
        return this;
    }

    // ---- listeners ----

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadmoreListener listener) {
        return setOnLoadmoreListener(listener);
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadmoreListener(listener);
    }

    // ---- state ----

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.REFRESHING;
    }

    public boolean isLoading() {
        return mState == RefreshState.LOADING;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        for (View view : new View[]{mHeader, mFooter}) {
            if (view instanceof RefreshComponent) {
                ((RefreshComponent) view).onStateChanged(this, old, state);
            }
        }
    }

    // ---- refresh ----

    /** Opens the header and refreshes, as if the user had pulled; the listener runs on the next frame. */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState.isOpening()) {
            return false;
        }
        setState(RefreshState.REFRESHING);
        moveSpinner(triggerHeight(mHeader));
        post(this::notifyRefresh);
        return true;
    }

    private void startRefresh() {
        setState(RefreshState.REFRESHING);
        moveSpinner(triggerHeight(mHeader));
        notifyRefresh();
    }

    private void notifyRefresh() {
        if (mState == RefreshState.REFRESHING && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    public SmartRefreshLayout finishRefresh(int delayed, boolean success) {
        postDelayed(() -> {
            if (mState != RefreshState.REFRESHING) {
                return;
            }
            setState(RefreshState.REFRESH_FINISH);
            int wait = mHeader instanceof RefreshComponent ? ((RefreshComponent) mHeader).onFinish(this, success) : 0;
            postDelayed(this::close, Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    // ---- load more ----

    private void startLoadMore() {
        setState(RefreshState.LOADING);
        moveSpinner(-triggerHeight(mFooter));
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadmore(this);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.IDLE;
    }

    /** Loads the next page when the content has been scrolled to its end. */
    private void loadMoreIfAtEnd() {
        if (mContent != null && canLoadMore() && mLoadMoreListener != null
                && mContent.canScrollVertically(-1) && !mContent.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    public SmartRefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        postDelayed(() -> {
            if (noMoreData) {
                mNoMoreData = true;
            }
            if (mState != RefreshState.LOADING) {
                return;
            }
            setState(RefreshState.LOAD_FINISH);
            int wait = mFooter instanceof RefreshComponent ? ((RefreshComponent) mFooter).onFinish(this, success) : 0;
            postDelayed(this::close, Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    private void close() {
        moveSpinner(0);
        setState(RefreshState.IDLE);
    }

    // ---- dragging ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                if (mState == RefreshState.IDLE && Math.abs(dy) > mTouchSlop && mContent != null) {
                    if (dy > 0 && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                        mDragging = true;
                    } else if (dy < 0 && canLoadMore() && !mContent.canScrollVertically(1)) {
                        mDragging = true;
                    }
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - mTouchY) * mDragRate);
                if (offset > 0 && mEnableRefresh) {
                    moveSpinner(offset);
                    setState(offset >= triggerHeight(mHeader)
                            ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_DOWN_TO_REFRESH);
                } else if (offset < 0 && canLoadMoreWhileDragging()) {
                    moveSpinner(offset);
                    setState(-offset >= triggerHeight(mFooter)
                            ? RefreshState.RELEASE_TO_LOAD : RefreshState.PULL_UP_TO_LOAD);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && mState == RefreshState.RELEASE_TO_REFRESH) {
                    startRefresh();
                } else if (up && mState == RefreshState.RELEASE_TO_LOAD) {
                    startLoadMore();
                } else if (mState.isDragging()) {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canLoadMoreWhileDragging() {
        return mEnableLoadMore && !mNoMoreData
                && (mState == RefreshState.IDLE || mState == RefreshState.PULL_UP_TO_LOAD
                || mState == RefreshState.RELEASE_TO_LOAD);
    }

    /**
     * The library animates the spinner; this stub sets every child's translation at once, so
     * opening and closing jump without motion.
     */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        View component = spinner >= 0 ? mHeader : mFooter;
        if (component instanceof RefreshComponent) {
            int height = triggerHeight(component);
            ((RefreshComponent) component).onMoving(height == 0 ? 0 : Math.abs(spinner) / (float) height,
                    Math.abs(spinner), height);
        }
    }

    private int triggerHeight(View component) {
        if (component != null && component.getMeasuredHeight() > 0) {
            return component.getMeasuredHeight();
        }
        return dp(DEFAULT_TRIGGER_DP);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- children and layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findParts();
    }

    /** The first plain child is the content; a header or footer component before it is the header, after it the footer. */
    private void findParts() {
        mHeader = null;
        mContent = null;
        mFooter = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshComponent) {
                if (mContent == null && mHeader == null) {
                    mHeader = child;
                } else if (mFooter == null) {
                    mFooter = child;
                }
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mContent) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            }
        }
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
        if (mContent != null && mContent.getVisibility() != GONE
                && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            return;
        }
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom() - lp.topMargin - lp.bottomMargin);
            int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight() - lp.leftMargin - lp.rightMargin);
            mContent.measure(MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top;
        if (mContent != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
            contentBottom = ct + mContent.getMeasuredHeight() + lp.bottomMargin;
        }
        if (mHeader != null) {
            int hb = top + mHeaderInsetStart;
            mHeader.layout(left, hb - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), hb);
        }
        if (mFooter != null) {
            mFooter.layout(left, contentBottom, left + mFooter.getMeasuredWidth(), contentBottom + mFooter.getMeasuredHeight());
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(mSpinner);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
