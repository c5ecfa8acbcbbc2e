/*
 * Builds a bottom-sheet list dialog in code. The constructor lays out a title and one clickable
 * row per ErrorTypeItem, in list order, and fixes the window to the screen's bottom at full width;
 * setTitle and the cancel setters adjust it afterwards, and show displays it. The same dialog can
 * be shown again after a row closes it.
 */
package com.weldemex.commonlib.util.pickerView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import model.ErrorTypeItem;

/**
 * A picker at the bottom of the screen: a title over the options, one row each; tapping a row
 * hands its option to the listener and closes the picker.
 */
public class OptionPickerView {

    public interface OnOptionSelectListener {
        /**
         * Receives the very ErrorTypeItem object from the list passed to the constructor.
         */
        void onOptionSelected(ErrorTypeItem item);
    }

    private final Dialog dialog;
    private final TextView titleView;
    private boolean cyclic;

    public OptionPickerView(Context context, List<ErrorTypeItem> options, OnOptionSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // 14dp in pixels for the current screen, e.g. 14 × 2.75 density = 38.5, cut to 38 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setTextColor(Color.parseColor("#898D89"));
        content.addView(titleView);
        // An empty list leaves only the title row.
        for (ErrorTypeItem option : options) {
            TextView row = new TextView(context);
            row.setText(option.getName());
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(Color.parseColor("#323C32"));
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Each row's lambda captures its own option, so taps report the row that was hit.
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener runs before the dialog closes, so it can still read the
                    // dialog's state.
                    listener.onOptionSelected(option);
                }
                dialog.dismiss();
            });
            content.addView(row);
        }
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            // Set after setContentView so the window attributes apply to the laid-out dialog.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Whether the options wrap around; a list of rows has no ends to wrap, so this is only kept. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        // Controls whether the back key closes the picker.
        dialog.setCancelable(cancelable);
    }

    public void setOutsideCancelable(boolean cancelable) {
        // Controls whether a touch outside the sheet closes it.
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
