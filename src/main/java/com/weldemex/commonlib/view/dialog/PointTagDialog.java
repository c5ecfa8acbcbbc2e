/*
 * Shows a line of text supplied through setTagText in a dialog with a close icon, and onStart
 * sizes the window to a share of the screen width.
 */
package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldemex.commonlib.R;

public class PointTagDialog extends BaseDialogFragment {
    public ImageView closeButton;
    public TextView textView;

    public String tagText;

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_point_tag;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        closeButton = (ImageView) view.findViewById(R.id.iv_point_close);
        textView = (TextView) view.findViewById(R.id.tv_point_text);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The text is applied only here, so setTagText must be called before the view is built; a
        // later call does not change the text already shown.
        if (getTagText() != null) {
            textView.setText(getTagText());
        }
    }


    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Example: on a screen 1080 pixels wide the dialog becomes 864 pixels wide, and its height
        // follows its content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int dialogWidth = (int)(dm.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        //noinspection ConstantConditions
        getDialog().getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
