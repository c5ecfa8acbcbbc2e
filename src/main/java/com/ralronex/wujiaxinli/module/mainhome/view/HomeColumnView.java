/*
 * Builds a column from a HomeColumnBean. It inflates a fixed header, then adds one inflated row
 * per TagBean, each row wired to onEntryClick. setData can be called again and rebuilds the rows
 * each time. Subclasses change what a tap does by overriding onEntryClick.
 */
package com.ralronex.wujiaxinli.module.mainhome.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeColumnBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TagBean;

import app.util.ImageLoader;
import app.util.RouteNavigator;

/**
 * A column of the home tab: its title and one row per entry. A tap on an entry goes where the
 * entry says (as the home's tags do); the meditation column plays its course instead.
 */
public class HomeColumnView extends LinearLayout {

    private final TextView titleView;
    private final LinearLayout itemContainer;

    public HomeColumnView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 15 dp into pixels for the side padding, and the cast truncates: at density 2.75
        // the result is 41.25, which becomes 41 px.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // attachToRoot is true, so the layout's children join this LinearLayout, and the
        // findViewById calls below depend on it.
        LayoutInflater.from(context).inflate(R.layout.view_home_column, this, true);
        titleView = findViewById(R.id.tv_column_title);
        itemContainer = findViewById(R.id.ll_column_items);
    }

    public void setData(HomeColumnBean column) {
        titleView.setText(column.getColumnName());
        // Clearing first makes a repeated setData replace the rows instead of appending to them.
        // The title is set before the null check, so a null list still shows the title with no
        // rows.
        itemContainer.removeAllViews();
        if (column.getDataList() == null) {
            return;
        }
        for (TagBean item : column.getDataList()) {
            // attachToRoot is false, so the row gets the container's layout params and is then
            // added explicitly below.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_home_column_entry, itemContainer, false);
            ((TextView) row.findViewById(R.id.tv_column_entry_title)).setText(item.getTitle());
            ImageView icon = row.findViewById(R.id.iv_column_entry_icon);
            ImageLoader.loadBanner(getContext(), item.getIcon(), icon);
            row.setOnClickListener(v -> onEntryClick(item));
            itemContainer.addView(row);
        }
    }

    public void onEntryClick(TagBean item) {
        // A loginType of 1 becomes the flag that requires sign-in; every other jump field is
        // passed through unchanged.
        RouteNavigator.routeJumpPage(getContext(), item.getLoginType() == 1, item.getJumpType(), item.getJumpUrl(),
                item.getJumpPage(), item.getSourceId(), item.getJumpTagType(), item.getJumpOneTagId(), item.getJumpTwoTagId());
    }
}
