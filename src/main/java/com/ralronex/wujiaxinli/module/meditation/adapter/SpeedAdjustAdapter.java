/*
 * Binds each SpeedBean to an item_speed_adjust row. The row whose speed equals selectedSpeed gets
 * the accent color and the selected state.
 */
package com.ralronex.wujiaxinli.module.meditation.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.meditation.bean.SpeedBean;

import java.util.List;

/**
 * The playback speeds, one row each; the row of the speed now playing is highlighted.
 */
public class SpeedAdjustAdapter extends BaseQuickAdapter<SpeedBean, BaseViewHolder> {

    /**
     * Matched with == against each row's float speed, so 1.5f hits only a bean holding exactly
     * 1.5f. It starts at 0, and setSelectedSpeed does not redraw rows, so the caller must notify
     * the adapter afterwards.
     */
    private float selectedSpeed;

    public SpeedAdjustAdapter(@Nullable List<SpeedBean> data) {
        super(R.layout.item_speed_adjust, data);
    }

    public void setSelectedSpeed(float speed) {
        selectedSpeed = speed;
    }

    @Override
    public void convert(BaseViewHolder helper, SpeedBean item) {
        boolean selected = item.getSpeed() == selectedSpeed;
        helper.setText(R.id.tv_speed, item.getText());
        helper.setTextColor(R.id.tv_speed, mContext.getColor(selected ? R.color.wujia_accent : R.color.wujia_text));
        helper.getView(R.id.tv_speed).setSelected(selected);
    }
}
