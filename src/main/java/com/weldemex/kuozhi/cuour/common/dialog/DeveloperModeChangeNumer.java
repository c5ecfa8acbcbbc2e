/*
 * Builds one clickable row per EnvType constant, in declaration order, each keeping its index into
 * values(). setTitle must come before the view is built, as initView reads the title once, while
 * the listener is read at tap time. A tap reports the constant's name, then its index, and closes
 * the dialog whether or not a listener is set.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

import app.env.EnvType;

/**
 * The developer screen's picker: a title and one row per server environment; tapping a row tells
 * the listener (its name, then its position) and closes the picker.
 */
public class DeveloperModeChangeNumer extends BaseDialogFragment {

    public interface OnSelectListener {
        void onClick(String content);

        void onSelected(int position);
    }

    private String title;
    private OnSelectListener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_developer_mode_change;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        LinearLayout options = view.findViewById(R.id.ll_options);
        EnvType[] envs = EnvType.values();
        // Example: tapping the second row calls onClick with the second constant's name, then
        // onSelected(1).
        for (int i = 0; i < envs.length; i++) {
            // Inflated against options with attachToRoot false so the row gets the list's layout
            // params, then added explicitly below.
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_developer_mode_option, options, false);
            row.setText(envs[i].name());
            final int position = i;
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(envs[position].name());
                    listener.onSelected(position);
                }
                dismiss();
            });
            options.addView(row);
        }
    }
}
