/*
 * Binds each point of the list into one row; the playing marker follows the item's isSelect flag,
 * so the caller changes that flag and refreshes the adapter to move it.
 */
package com.weldemex.kuozhi.cuour.gensee.vod.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.gensee.vod.bean.PointBean;

import java.util.List;

/**
 * A recording's points: title and length in minutes; the selected point is marked as playing.
 */
public class VodPointAdapter extends BaseQuickAdapter<PointBean.DataBean.ListsBean, BaseViewHolder> {

    public VodPointAdapter(@Nullable List<PointBean.DataBean.ListsBean> data) {
        super(R.layout.bjy_item_short_learn_point, data);
    }

    @Override
    public void convert(BaseViewHolder helper, PointBean.DataBean.ListsBean item) {
        helper.setText(R.id.point_title, item.getGuideTitle());
        // getLength() is divided by 60 with integer division, so 150 shows "2分钟" and anything
        // under 60 shows "0分钟".
        helper.setText(R.id.tv_time, item.getLength() / 60 + "分钟");
        // INVISIBLE rather than GONE keeps the marker's space, so rows have the same layout
        // whether selected or not.
        helper.getView(R.id.tv_play_state).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }
}
