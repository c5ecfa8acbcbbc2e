/*
 * Hosts a ViewPager that fills the frame and shows one Glide-loaded picture per item. A
 * main-thread Handler keeps reposting a Runnable that moves the page forward while looping is
 * true. setItems copies the list and installs a fresh adapter, and startLoop and stopLoop set
 * looping and keep at most one pending post of the turn. A subclass can veto single turns through
 * canTurn, and it supplies each item's image url and the handling of a tap.
 */
package com.ralronex.wujiaxinli.commonlib.view.viewpager;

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

import java.util.ArrayList;
import java.util.List;

/**
 * What the banners share: one picture per item in a pager, turning to the next item (the last
 * back to the first) every delay ms while the loop runs (startLoop/stopLoop); a tap on a picture
 * goes to onItemClick.
 */
public abstract class CyclePagerCore<T> extends FrameLayout {

    protected final ViewPager pager;
    protected final List<T> items = new ArrayList<>();
    protected boolean looping;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;

    /**
     * Each run moves one page forward and wraps: with 3 items, page 2 goes to (2+1)%3 = 0. It
     * reposts itself whenever looping is still true, even when canTurn is false or there are fewer
     * than two items, so the timer keeps ticking and turning resumes once those change.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                if (canTurn() && items.size() > 1) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                }
                handler.postDelayed(this, delay);
            }
        }
    };

    protected CyclePagerCore(Context context, AttributeSet attrs, long delay) {
        super(context, attrs);
        this.delay = delay;
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setTurnDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Copies the caller's elements, so later changes to the caller's list don't reach the pager,
     * and a null list leaves it empty. A new adapter is set on every call, so the pages are
     * rebuilt from the new items.
     */
    protected void setItems(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new ItemAdapter());
    }

    /**
     * Removing before posting keeps at most one pending turn, so calling startLoop twice doesn't
     * double the speed; the first turn comes one full delay after the call.
     */
    public void startLoop() {
        looping = true;
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delay);
    }

    /**
     * Clearing the flag as well means a turn that is already running won't repost itself.
     */
    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(turn);
    }

    /**
     * Asked before every turn; returning false skips the page change but not the repost.
     */
    protected boolean canTurn() {
        return true;
    }

    protected abstract String imageUrl(T item);

    protected abstract void onItemClick(T item, int position, View view);

    private class ItemAdapter extends PagerAdapter {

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
            // A new page view is built for each position. The click lambda captures this item and
            // position, so a tap reports the item the page was made for.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            T item = items.get(position);
            Glide.with(image).load(imageUrl(item)).into(image);
            image.setOnClickListener(v -> onItemClick(item, position, v));
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object that instantiateItem returned is the view itself, which is what
            // isViewFromObject compares against.
            container.removeView((View) object);
        }
    }
}
