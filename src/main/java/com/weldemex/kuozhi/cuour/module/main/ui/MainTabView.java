/*
 * Bottom-bar tab view that inflates its own layout into itself and takes its icon and title from
 * XML attributes or from setIconAndTitle. One badge view serves both the red dot and the unread
 * count, so whichever of showRedPoint or setMessageCount runs last decides what the badge shows.
 */
package com.weldemex.kuozhi.cuour.module.main.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * One tab of the main screen's bottom bar: icon, title, and a red dot or unread count.
 */
public class MainTabView extends FrameLayout {

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView countView;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this FrameLayout lets the findViewById calls below find the inflated
        // children, so those calls must come after this line.
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this, true);
        iconView = findViewById(R.id.iv_tab_icon);
        titleView = findViewById(R.id.tv_tab_title);
        countView = findViewById(R.id.tv_tab_count);
        // attrs is null when the one-argument constructor is used; icon and title then stay empty
        // until setIconAndTitle is called.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
            iconView.setImageDrawable(array.getDrawable(R.styleable.MainTabView_tabIcon));
            titleView.setText(array.getString(R.styleable.MainTabView_tabText));
            array.recycle();
        }
    }

    public void setIconAndTitle(int iconRes, String title) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
    }

    /**
     * A red dot without a number.
     */
    public void showRedPoint(boolean show) {
        // Clearing the text makes the badge a bare dot even after an earlier count was shown.
        countView.setText("");
        countView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The unread count; 0 hides it, more than 99 shows "99+".
     */
    public void setMessageCount(int count) {
        if (count <= 0) {
            countView.setVisibility(View.GONE);
            return;
        }
        // Example: 7 shows "7" and 150 shows "99+"; 0 or a negative count already returned above.
        countView.setText(count > 99 ? "99+" : String.valueOf(count));
        countView.setVisibility(View.VISIBLE);
    }
}
