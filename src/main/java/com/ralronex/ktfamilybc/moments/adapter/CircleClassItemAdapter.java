/*
 * Binds BcClass entries into rows that show each title and display the select tag only on the row
 * whose class id equals selectedClassId.
 */
package com.ralronex.ktfamilybc.moments.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.ktfamilybc.R;

import app.api.BcClass;

import java.util.List;

public class CircleClassItemAdapter extends BaseQuickAdapter<BcClass, BaseViewHolder> {

    /**
     * Compared with each item's class id at bind time, so a change shows only on rows bound again
     * afterwards.
     */
    public int selectedClassId;

    public CircleClassItemAdapter(List<BcClass> data, int selectedClassId) {
        super(R.layout.fbc_item_circle_class_item, data);
        this.selectedClassId = selectedClassId;
    }

    @Override
    public void convert(BaseViewHolder helper, BcClass item) {
        helper.setText(R.id.className, item.getTitle());
        if (selectedClassId == item.getClassId()) {
            helper.setVisible(R.id.selectTag, true);
        } else {
            helper.setVisible(R.id.selectTag, false);
        }
    }
}
