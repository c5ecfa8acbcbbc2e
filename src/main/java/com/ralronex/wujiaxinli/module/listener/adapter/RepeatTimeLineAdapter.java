package com.ralronex.wujiaxinli.module.listener.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.RepeatTimeItem;

import java.util.List;

/**
 * The weekdays the rest time can repeat on: each row shows the day and whether it is picked.
 */
public class RepeatTimeLineAdapter extends BaseQuickAdapter<RepeatTimeItem, BaseViewHolder> {

    public RepeatTimeLineAdapter(@Nullable List<RepeatTimeItem> data) {
        super(R.layout.item_repeat_time_line, data);
    }

    @Override
    public void convert(BaseViewHolder helper, RepeatTimeItem item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.getView(R.id.iv_check).setSelected(item.isSelect());
    }
}
