package com.weldemex.kuozhi.cuour.gensee.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.weldemex.kuozhi.R;

/**
 * The chat area under a player: the message list, the input bar and, below it, an input pane
 * (the child with id sil_v_pane, the expressions) that takes the keyboard's place.
 */
public class SmoothInputLayout extends LinearLayout {

    public SmoothInputLayout(Context context) {
        super(context);
    }

    public SmoothInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View pane() {
        return findViewById(R.id.sil_v_pane);
    }

    /** Shows the input pane in the keyboard's place; focus keeps the input focused. */
    public void showInputPane(boolean focus) {
        View focused = findFocus();
        closeKeyboard(!focus);
        if (focus && focused != null) {
            focused.requestFocus();
        }
        if (pane() != null) {
            pane().setVisibility(VISIBLE);
        }
    }

    public void closeInputPane() {
        if (pane() != null) {
            pane().setVisibility(GONE);
        }
    }

    /** Hides the soft keyboard; clearFocus also takes the focus from the input. */
    public void closeKeyboard(boolean clearFocus) {
        View focused = findFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        if (clearFocus && focused != null) {
            focused.clearFocus();
        }
    }

    /** Back to the bare input bar: no pane. */
    public void resetState() {
        closeInputPane();
    }
}
