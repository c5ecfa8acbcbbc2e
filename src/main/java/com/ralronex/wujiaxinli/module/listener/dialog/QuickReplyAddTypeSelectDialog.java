/*
 * Full-screen bottom dialog that asks whether to add a directory or a file and reports the choice
 * through AddTypeListener, 0 for the directory button and 1 for the file button. Every one of the
 * three buttons dismisses the dialog after any callback.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import android.view.Gravity;
import android.view.View;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;

public class QuickReplyAddTypeSelectDialog extends BaseDialogFragment implements View.OnClickListener{


    private QuickReplyAddTypeSelectDialog.AddTypeListener listener;
    public static QuickReplyAddTypeSelectDialog newInstance() {
        QuickReplyAddTypeSelectDialog fragment = new QuickReplyAddTypeSelectDialog();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quick_reply_add_type_select;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    /**
     * Must be called before a directory or file tap, since onClick calls the listener without a
     * null check.
     */
    public void setListener(QuickReplyAddTypeSelectDialog.AddTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.quick_reply_dialog_close).setOnClickListener(this);
        view.findViewById(R.id.quick_reply_dialog_add_dir).setOnClickListener(this);
        view.findViewById(R.id.quick_reply_dialog_add_file).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Close reports nothing and only reaches the shared dismiss below.
        if (v.getId() == R.id.quick_reply_dialog_close) {

        }
        else if (v.getId() == R.id.quick_reply_dialog_add_dir) {
            listener.onTypeSelected(0);
        }
        else if (v.getId() == R.id.quick_reply_dialog_add_file) {
            listener.onTypeSelected(1);
        }
        // Reached by all three buttons, so the dialog always closes once a choice or close is
        // made.
        this.dismissAllowingStateLoss();
    }

    /**
     * onTypeSelected receives 0 for add directory and 1 for add file.
     */
    public interface AddTypeListener {
        public void onTypeSelected(int i);
    }
}
