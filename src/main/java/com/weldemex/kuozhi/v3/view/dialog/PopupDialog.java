/*
 * Builds the dialog from the dialog_popup layout. The private constructor fills in the texts and
 * wires both buttons, createMuilt is the way to get an instance, and the setters relabel the
 * buttons after that.
 */
package com.weldemex.kuozhi.v3.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldemex.kuozhi.R;

/**
 * A question with a cancel and an OK button; the listener gets the tapped button (CANCEL, OK) and
 * the dialog closes.
 */
public class PopupDialog extends Dialog {
    /**
     * These are the codes passed to PopupClickListener.onClick. Closing by back or outside tap
     * calls no listener.
     */
    public static final int CANCEL = 1;
    public static final int OK = 2;

    private final TextView mOkButton;
    private final TextView mCancelButton;

    public interface PopupClickListener {
        void onClick(int button);
    }

    /**
     * The listener is not checked here: a null listener throws only when a button is tapped.
     */
    private PopupDialog(Context context, String title, String message, final PopupClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_popup);
        ((TextView) findViewById(R.id.tv_popup_title)).setText(title);
        ((TextView) findViewById(R.id.tv_popup_message)).setText(message);
        mOkButton = (TextView) findViewById(R.id.tv_popup_ok);
        mCancelButton = (TextView) findViewById(R.id.tv_popup_cancel);
        mOkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means a listener that opens another dialog or finishes the
                // screen acts after this one has gone.
                dismiss();
                listener.onClick(OK);
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.onClick(CANCEL);
            }
        });
    }

    /** A dialog with both buttons. */
    public static PopupDialog createMuilt(Context context, String title, String message, PopupClickListener listener) {
        return new PopupDialog(context, title, message, listener);
    }

    /**
     * Only the label changes; the code the tap reports stays OK.
     */
    public void setOkText(String text) {
        mOkButton.setText(text);
    }

    public void setCancelText(String text) {
        mCancelButton.setText(text);
    }
}
