/*
 * Binds a two-level category list: type 1 rows show only a header name, and type 2 rows show a
 * clickable child tile with a name and icon. One selectedPosition is compared with each child's
 * layout position during binding, so at most one tile is highlighted. setSelectedPosition moves it
 * and rebinds every row.
 */
package com.weldemex.kuozhi.cuour.module.sort.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.sort.bean.SortBean;

import java.util.List;

import app.util.ImageLoader;

public class SortDtlRecyAdapter extends BaseMultiItemQuickAdapter<SortBean, BaseViewHolder> {
    /**
     * Layout position of the highlighted child tile. Header rows ignore it, so pointing it at a
     * header highlights nothing.
     */
    public int selectedPosition;

    public SortDtlRecyAdapter(List<SortBean> data) {
        super(data);
        // The fragment marks categories as type 1 and their children as type 2 before handing the
        // list over, which picks these two layouts.
        addItemType(1, R.layout.item_main_sort_dtl_head);
        addItemType(2, R.layout.item_main_sort_dtl_child1);
    }

    @Override
    public void convert(BaseViewHolder helper, SortBean item) {
        switch (helper.getItemViewType()) {
            case 1: {
                helper.setText(R.id.tv_sore_name, item.getName());
                break;
            }
            case 2: {
                // Registering the whole tile sends taps to the owner's item-child click listener
                // with this row's position.
                helper.addOnClickListener(R.id.item_child);
                helper.setText(R.id.tv_child_name, item.getName());
                ImageView image = helper.getView(R.id.iv_child_icon);
                ImageLoader.loadImage(mContext, mContext.getResources().getColor(R.color.transparent), item.getIcon(), image);
                ConstraintLayout childLayout = helper.getView(R.id.item_child);
                // Both branches set the state explicitly because recycled views keep the selected
                // state of the row they last showed.
                if (helper.getLayoutPosition() == selectedPosition) {
                    childLayout.setSelected(true);
                } else {
                    childLayout.setSelected(false);
                }
                break;
            }
            default:
                break;
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh makes both the old and the new tile rebind.
        notifyDataSetChanged();
    }
}
