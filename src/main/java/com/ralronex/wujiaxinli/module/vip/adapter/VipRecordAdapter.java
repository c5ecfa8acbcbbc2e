/*
 * Fills each item_vip_record row from one membership record. The rows are text only, and this
 * adapter adds no click listeners.
 */
package com.ralronex.wujiaxinli.module.vip.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.vip.bean.MemberRecordBean;

import java.util.List;

/**
 * The rows of the VIP change record: what changed, when, and until when the membership runs.
 */
public class VipRecordAdapter extends BaseQuickAdapter<MemberRecordBean, BaseViewHolder> {

    public VipRecordAdapter(@Nullable List<MemberRecordBean> data) {
        super(R.layout.item_vip_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberRecordBean item) {
        helper.setText(R.id.tv_title, item.getRecordTitle());
        helper.setText(R.id.tv_date, item.getCreateTime());
        // The end time is joined to a fixed "valid until" label by string concatenation, so a null
        // end time shows as the text "null".
        helper.setText(R.id.tv_desc, "有效期至 " + item.getMemberEndTime());
    }
}
