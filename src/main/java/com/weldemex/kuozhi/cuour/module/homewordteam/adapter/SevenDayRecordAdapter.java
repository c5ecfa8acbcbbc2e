package com.weldemex.kuozhi.cuour.module.homewordteam.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;

import java.util.List;

/**
 * The team's last seven days: each day's date under a mark that is lit when the team checked in.
 */
public class SevenDayRecordAdapter extends BaseQuickAdapter<TeamPageBean.SevenDayBean, BaseViewHolder> {
    public SevenDayRecordAdapter(int layoutResId, @Nullable List<TeamPageBean.SevenDayBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TeamPageBean.SevenDayBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        helper.getView(R.id.iv_record).setSelected(item.getIs_record() == 1);
    }
}
