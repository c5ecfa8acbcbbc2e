package com.weldemex.kuozhi.cuour.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ralronex.wujiaxinli.commonlib.view.viewpager.CyclePagerCore;
import com.weldemex.kuozhi.cuour.module.mainHome.bean.BannerBean;

import java.util.List;

/**
 * The home's banner: the posters one after another, turning on by themselves every delay ms from
 * the last back to the first; a tap hands the poster to the listener.
 */
public class CycleViewPager extends CyclePagerCore<BannerBean> {

    public interface BannerClickListener {
        void onBannerClick(BannerBean bean, int size, View view);
    }

    private BannerClickListener listener;

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, 3000);
    }

    public void setDelay(int delay) {
        setTurnDelay(delay);
    }

    public void setData(List<BannerBean> list, BannerClickListener listener) {
        this.listener = listener;
        setItems(list);
        startLoop();
    }

    @Override
    protected String imageUrl(BannerBean item) {
        return item.getSrc();
    }

    @Override
    protected void onItemClick(BannerBean item, int position, View view) {
        if (listener != null) {
            listener.onBannerClick(item, items.size(), view);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopLoop();
    }
}
