package com.ralronex.wujiaxinli.commonlib.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of the home, message and mine pages: one picture per banner (its url), a row of
 * indicator dots, turning to the next banner every few seconds while looping is on and the loop
 * runs (startLoop/stopLoop); a tap on a picture goes to the click listener.
 */
public class CycleViewPager extends FrameLayout {

    public interface BannerClickListener {
        void onBannerClick(HomeInfoBean.BannerListBean bean, int position, View view);
    }

    private static final long LOOP_DELAY = 4000;

    private final ViewPager pager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<HomeInfoBean.BannerListBean> items = new ArrayList<>();
    private BannerClickListener listener;
    private int checkedDot;
    private int normalDot;
    private float indicatorMargin;
    private boolean canLoop;
    private boolean looping;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (looping && canLoop && items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                handler.postDelayed(this, LOOP_DELAY);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(6);
        addView(indicators, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators(position);
            }
        });
    }

    public void setIndicatorDrawables(int checked, int normal) {
        checkedDot = checked;
        normalDot = normal;
    }

    public void setmIndicatorMargin(float margin) {
        indicatorMargin = margin;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void setData(List<HomeInfoBean.BannerListBean> list, BannerClickListener listener) {
        this.listener = listener;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new BannerAdapter());
        indicators.removeAllViews();
        for (int i = 0; items.size() > 1 && i < items.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = lp.rightMargin = dp(indicatorMargin);
            indicators.addView(dot, lp);
        }
        updateIndicators(0);
        if (looping) {
            startLoop();
        }
    }

    public void startLoop() {
        looping = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, LOOP_DELAY);
    }

    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(turn);
    }

    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            int res = i == position ? checkedDot : normalDot;
            if (res != 0) {
                ((ImageView) indicators.getChildAt(i)).setImageResource(res);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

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
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            HomeInfoBean.BannerListBean bean = items.get(position);
            Glide.with(image).load(bean.getUrl()).into(image);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(bean, position, v);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
