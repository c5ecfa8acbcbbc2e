/*
 * Keeps the tab titles as the adapter's data and one selected index beside them. Each row's
 * adapter position is compared with that index to pick its colour and weight. setTabTitles
 * replaces the titles, and setSelectedPosition moves the highlight by rebinding every row.
 */
package com.ralronex.wujiaxinli.module.mainhome.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralronex.wujiaxinli.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home page's horizontal tab strip: one title per tag page; the selected tab is bold in the
 * theme colour, the others grey.
 */
public class SpeakTabAdapterV3 extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Starts at 0, so the first tab is drawn selected before any call. An index outside the data
     * highlights no tab.
     */
    private int selectedPosition;

    public SpeakTabAdapterV3(@Nullable List<String> data) {
        super(R.layout.item_speak_tab_v3, data);
    }

    public void setTabTitles(String[] titles) {
        // The array is wrapped in an ArrayList because Arrays.asList gives a fixed-size list,
        // which would throw if the adapter later adds or removes items.
        setNewData(new ArrayList<>(Arrays.asList(titles)));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, not just the old and new tabs, so the previous highlight is cleared
        // too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String title) {
        TextView titleView = helper.getView(R.id.tv_tab_title);
        boolean selected = helper.getAdapterPosition() == selectedPosition;
        titleView.setText(title);
        titleView.setTextColor(mContext.getColor(selected ? com.ralronex.baselib.R.color.theme_green : R.color.color_C1C2C6));
        titleView.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
