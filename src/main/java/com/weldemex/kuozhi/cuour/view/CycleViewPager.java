package com.weldemex.kuozhi.cuour.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.weldemex.kuozhi.cuour.module.mainHome.bean.BannerBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's banner: the posters one after another, turning on by themselves every delay ms from
 * the last back to the first; a tap hands the poster to the listener.
 */
public class CycleViewPager extends FrameLayout {

    public interface BannerClickListener {
        void onBannerClick(BannerBean bean, int size, View view);
    }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BannerBean> items = new ArrayList<>();
    private BannerClickListener listener;
    private int delay = 3000;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setData(List<BannerBean> list, BannerClickListener listener) {
        this.listener = listener;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new BannerAdapter());
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delay);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turn);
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
            BannerBean bean = items.get(position);
            Glide.with(image).load(bean.getSrc()).into(image);
            image.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onBannerClick(bean, items.size(), v);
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
