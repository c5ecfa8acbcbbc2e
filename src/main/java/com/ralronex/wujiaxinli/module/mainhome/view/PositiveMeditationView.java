package com.ralronex.wujiaxinli.module.mainhome.view;

import android.content.Context;

import com.ralronex.wujiaxinli.module.mainhome.bean.TagBean;

/**
 * The home tab's column of meditations: a tap hands the entry's course (its sourceId, the goods
 * id; 0 when it has none) to the listener, which plays it.
 */
public class PositiveMeditationView extends HomeColumnView {

    public interface OnMeditationClickListener {
        void onMeditationClick(int goodsId);
    }

    private OnMeditationClickListener listener;

    public PositiveMeditationView(Context context) {
        super(context);
    }

    public void setmOnMeditationClickListener(OnMeditationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEntryClick(TagBean item) {
        if (listener == null) {
            return;
        }
        int goodsId;
        try {
            goodsId = Integer.parseInt(item.getSourceId());
        } catch (NumberFormatException e) {
            goodsId = 0;
        }
        listener.onMeditationClick(goodsId);
    }
}
