/*
 * Draws each category row with its name and marks the row whose position equals selectedPosition
 * as selected. A click on a row's item_sort view goes to the adapter's child-click listener, and
 * the host moves the mark with setSelectedPosition.
 */
package com.weldemex.kuozhi.cuour.module.sort.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.sort.bean.SortBean;

import java.util.List;

/**
 * List adapter for the left pane: one row per top category, the selected one marked.
 */
public class SortRecyAdapter extends BaseQuickAdapter<SortBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected until the host sets another; writing the
     * field directly does not redraw anything.
     */
    public int selectedPosition;

    public SortRecyAdapter(int layoutResId, @Nullable List<SortBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SortBean item) {
        helper.addOnClickListener(R.id.item_sort);
        helper.setText(R.id.tv_sort_name, item.getName());
        helper.getView(R.id.item_sort).setSelected(helper.getLayoutPosition() == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The whole list is redrawn so the row marked before loses its mark too.
        notifyDataSetChanged();
    }
}
