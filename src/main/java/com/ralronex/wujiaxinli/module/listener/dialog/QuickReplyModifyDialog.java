/*
 * Bottom-anchored dialog that creates or renames a quick-reply entry, which is either a directory
 * or a text item. newInstance stores the bean in the fragment arguments, and initView reads it
 * back. initView treats a nonzero id as rename and zero as create, then sets the title, the hint
 * or prefilled text, a length cap and a minimum height. On confirm, the trimmed text is written
 * into that bean (the name for a directory, the content otherwise), and the bean goes to the
 * OnModifiedListener. That listener has to be set with setListener before the user confirms.
 */
package com.ralronex.wujiaxinli.module.listener.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.listener.bean.QuickReplyBean;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import util.ActivityHelper;
import app.util.ToastUtils;

public class QuickReplyModifyDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Read from the arguments in initView and edited in place on confirm before being passed to
     * the listener.
     */
    public QuickReplyBean quickReply;

    public TextView titleView;
    public EditText editView;

    /**
     * Uses the "quickReply" key; initView reads the same key back, so the two must stay in step.
     */
    public static QuickReplyModifyDialog newInstance(QuickReplyBean quickReply) {
        QuickReplyModifyDialog dialog = new QuickReplyModifyDialog();
        Bundle args = new Bundle();
        args.putSerializable("quickReply", quickReply);
        dialog.setArguments(args);
        return dialog;
    }

    public interface OnModifiedListener {
        void onModified(QuickReplyBean newEntry);
    }

    /**
     * onClick calls this on every non-empty confirm, so it needs to be set before the dialog is
     * shown.
     */
    public OnModifiedListener listener;

    public void setListener(OnModifiedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_quick_modify, container);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowLP = window.getAttributes();
            windowLP.gravity = Gravity.BOTTOM;
            windowLP.width = dm.widthPixels;
            windowLP.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowLP);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void initView(View view) {
        quickReply = (QuickReplyBean) getArguments().getSerializable("quickReply");
        titleView = (TextView) view.findViewById(R.id.dialog_quick_modify_title);
        editView = (EditText) view.findViewById(R.id.dialog_quick_modify_edit);
        view.findViewById(R.id.dialog_quick_modify_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_quick_modify_confirm).setOnClickListener(this);

        // title and maxLength get a value on every branch below. minHeight starts at 138dp for
        // text items and is replaced with 44dp for directories.
        int title, maxLength;
        int minHeight = DensityUtils.dp2px(getContext(), 138.0F);
        // A nonzero id means an existing entry, so the current name (directory) or content (item)
        // is prefilled. Id 0 means a new entry, and only a hint is shown.
        if (quickReply.getId() != 0) {
            if (quickReply.isDir()) {
                title = R.string.quick_reply_rename_dir;
                editView.setText(quickReply.getName());
            } else {
                title = R.string.quick_reply_rename_file;
                editView.setText(quickReply.getContent());
            }
        } else {
            if (quickReply.isDir()) {
                title = R.string.quick_reply_new_create_dir;
                editView.setHint(R.string.quick_reply_new_create_dir_hint);
            } else {
                title = R.string.quick_reply_new_create_file;
                editView.setHint(R.string.quick_reply_new_create_file_hint);
            }
            // Only new entries get focus and the soft keyboard, 200 ms after setup.
            editView.postDelayed(this::showKeyboard, 200);
        }

        // Directories allow up to 20 characters in a 44dp field, and items up to 200 characters in
        // a 138dp area. For example, pasting 250 characters into an item keeps the first 200.
        if (quickReply.isDir()) {
            maxLength = 20;
            minHeight = DensityUtils.dp2px(getContext(), 44.0F);
        } else {
            maxLength = 200;
        }
        // setFilters replaces any filters already on the view, including one set from a maxLength
        // attribute in the layout.
        editView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        editView.setMinHeight(minHeight);
        titleView.setText(title);
    }

    private void showKeyboard() {
        // Focus comes first so the soft input has a target view.
        editView.requestFocus();
        ActivityHelper.showSoftInput(getContext(), editView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_quick_modify_cancel) {
            this.dismissAllowingStateLoss();
        } else if (id == R.id.dialog_quick_modify_confirm) {
            // Trimmed text is checked, so input of only spaces counts as empty: a toast is shown,
            // the listener is not called, and the click is still tracked before returning.
            String content = editView.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShortToast(getContext(), "请输入内容");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The field written matches what rename mode prefilled. Confirm leaves the dialog
            // open.
            if (quickReply.isDir()) {
                quickReply.setName(content);
            } else {
                quickReply.setContent(content);
            }
            listener.onModified(quickReply);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
