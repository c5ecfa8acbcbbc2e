/*
 * Lets the user pick exactly one complaint type. The pick is stored as a position, and
 * getSelectedType turns it into the type's id as a string.
 */
package com.ralronex.wujiaxinli.module.our.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.our.bean.ComplainType;

import java.util.List;

/**
 * The complaint types; tapping one selects it (and only it) and tells the listener. The selected
 * type is sent as its id.
 */
public class InformTypeAdapter extends BaseQuickAdapter<ComplainType, BaseViewHolder> {

    public interface OnTypeSelectedListener {
        void onTypeSelected(String type);
    }

    /**
     * -1 means nothing is picked. Positions index into getData().
     */
    private int selectedPosition = -1;
    private OnTypeSelectedListener typeSelectedListener;

    public InformTypeAdapter(@Nullable List<ComplainType> data) {
        super(R.layout.item_feedback_type, data);
        // Set in the constructor, so an item click listener set from outside would replace this
        // selection handling.
        setOnItemClickListener((adapter, view, position) -> {
            // Example: tapping the third row sets 2, redraws all rows so only that one is
            // selected, and reports String.valueOf of that row's id.
            selectedPosition = position;
            notifyDataSetChanged();
            if (typeSelectedListener != null) {
                typeSelectedListener.onTypeSelected(getSelectedType());
            }
        });
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener listener) {
        typeSelectedListener = listener;
    }

    /** The selected type's id, or null when none is selected. */
    public String getSelectedType() {
        // Guards against -1 and against a position left past the end after the list shrinks.
        if (selectedPosition < 0 || selectedPosition >= getData().size()) {
            return null;
        }
        return String.valueOf(getData().get(selectedPosition).getId());
    }

    @Override
    public void setNewData(@Nullable List<ComplainType> data) {
        // Cleared before new data arrives, so an old position never points into the new list.
        selectedPosition = -1;
        super.setNewData(data);
    }

    @Override
    public void convert(BaseViewHolder helper, ComplainType item) {
        helper.setText(R.id.tv_type, item.getName());
        // Compares the holder's current position with the picked one, so exactly the picked row is
        // drawn selected.
        helper.getView(R.id.tv_type).setSelected(helper.getAdapterPosition() == selectedPosition);
    }
}
