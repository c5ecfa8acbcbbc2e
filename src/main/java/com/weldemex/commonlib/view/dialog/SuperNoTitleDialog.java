/*
 * Shows a one-button dialog without a title: callers fill the public fields through chained
 * setters before showing, initView copies them into the layout and wires the button, and onStart
 * sizes the window to most of the screen width.
 */
package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weldemex.commonlib.R;

/**
 * A dialog with a message and one button and no title. message and buttonText are set before
 * showing; null keeps the layout's own text. The button only calls the listener: closing is left
 * to it.
 */
public class SuperNoTitleDialog extends BaseDialogFragment {

    public String message;
    public String buttonText;
    public OnButtonClickListener listener;

    public SuperNoTitleDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public SuperNoTitleDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public SuperNoTitleDialog setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_super_notitle;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        TextView messageText = view.findViewById(R.id.tv_message);
        TextView sureText = view.findViewById(R.id.tv_sure);
        // A null message leaves the text the layout already holds, while an empty string does
        // replace it.
        if (message != null) {
            messageText.setText(message);
        }
        if (buttonText != null) {
            sureText.setText(buttonText);
        }
        // The lambda reads listener when tapped, so a listener set after the view is built is
        // still called; with none set, a tap does nothing.
        sureText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(this, v);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is 80 percent of the display width, truncated, so 1080 px gives 864 px; the
        // height follows the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnButtonClickListener {
        void onButtonClick(SuperNoTitleDialog dialog, View view);
    }
}
