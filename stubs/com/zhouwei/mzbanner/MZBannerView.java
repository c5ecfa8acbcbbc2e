/*
 * Stand-in for MZBannerView (com.zhouwei.mzbanner.MZBannerView), which no registry serves: a banner
 * of pages in a ViewPager (page n shows item n), each built by a holder from setPages, with a row
 * of indicator dots and page clicks reported to a listener. When it may loop and has more than one
 * page it turns to the next page every delayed time, back to the first after the last, until it is
 * paused.
 */
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the published MZBannerView, which in loop mode gives its pager a count many times the
 * item count so it keeps scrolling forward past the last item, this pager holds exactly one page
 * per item and jumps back to the first page without animation.
 */
public class MZBannerView extends RelativeLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    private final List<ImageView> mIndicators = new ArrayList<>();
    private int mIndicatorNormalRes;
    private int mIndicatorSelectedRes;
    private boolean mIsCanLoop = false;
    private int mDelayedTime = 3000;
    private boolean mPlaying = false;
    private BannerPageClickListener mBannerPageClickListener;
    private List<?> mDatas = new ArrayList<>();

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            int count = mDatas.size();
            if (count > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % count;
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, mDelayedTime);
        }
    };

    public MZBannerView(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only reach RelativeLayout, whereas the published view also reads its own banner
     * attributes from them.
     */
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout indicatorFrame = new LinearLayout(context);
        LayoutParams frameParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        frameParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorFrame.setGravity(android.view.Gravity.CENTER);
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorFrame.addView(mIndicatorContainer);
        addView(indicatorFrame, frameParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public LinearLayout getIndicatorContainer() {
        return mIndicatorContainer;
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setBannerPageClickListener(BannerPageClickListener listener) {
        mBannerPageClickListener = listener;
    }

    public void setIndicatorRes(@DrawableRes int unSelectRes, @DrawableRes int selectRes) {
        mIndicatorNormalRes = unSelectRes;
        mIndicatorSelectedRes = selectRes;
        updateIndicators(mViewPager.getCurrentItem());
    }

    public void setIndicatorVisible(boolean visible) {
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setCanLoop(boolean canLoop) {
        mIsCanLoop = canLoop;
        if (!canLoop) {
            pause();
        }
    }

    /** Milliseconds between automatic page turns. */
    public void setDelayedTime(int delayedTime) {
        mDelayedTime = delayedTime;
    }

    /** Shows one page per item, each built by a new holder from the creator, and starts turning pages if it may loop. */
    public <T> void setPages(List<T> datas, MZHolderCreator<? extends MZViewHolder<T>> creator) {
        pause();
        mDatas = datas == null ? new ArrayList<T>() : datas;
        final List<T> items = datas == null ? new ArrayList<T>() : datas;
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                MZViewHolder<T> holder = creator.createViewHolder();
                View view = holder.createView(container.getContext());
                holder.onBind(container.getContext(), position, items.get(position));
                view.setOnClickListener(v -> {
                    if (mBannerPageClickListener != null) {
                        mBannerPageClickListener.onPageClick(v, position);
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicators(items.size());
        updateIndicators(mViewPager.getCurrentItem());
        if (mIsCanLoop && items.size() > 1) {
            mPlaying = true;
            postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    /** Stops the automatic page turning. */
    public void pause() {
        mPlaying = false;
        removeCallbacks(mLoopRunnable);
    }

    /** Starts the automatic page turning again. */
    public void start() {
        removeCallbacks(mLoopRunnable);
        if (mIsCanLoop && mDatas.size() > 1) {
            mPlaying = true;
            postDelayed(mLoopRunnable, mDelayedTime);
        }
    }

    private void buildIndicators(int count) {
        mIndicatorContainer.removeAllViews();
        mIndicators.clear();
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            mIndicatorContainer.addView(dot, lp);
            mIndicators.add(dot);
        }
    }

    private void updateIndicators(int selected) {
        for (int i = 0; i < mIndicators.size(); i++) {
            int res = i == selected ? mIndicatorSelectedRes : mIndicatorNormalRes;
            // Both dot drawables stay 0 until setIndicatorRes is called, so the dots show no
            // image; the published view starts with its own normal and selected dot drawables.
            if (res != 0) {
                mIndicators.get(i).setImageResource(res);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    public interface BannerPageClickListener {
        void onPageClick(View view, int position);
    }
}
