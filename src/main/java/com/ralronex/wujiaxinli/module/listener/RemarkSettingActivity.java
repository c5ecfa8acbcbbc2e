/*
 * Edits the remark for one target. The intent supplies the target id, nickname and any current
 * remark. With no remark, the nickname is placed in the field and recolored on first focus. Save
 * becomes enabled when the field gains focus, and back then asks whether to save or discard. A
 * successful save posts the shown name to a shared EventModel LiveData and closes the page.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.commonlib.event.EventModel;
import com.ralronex.wujiaxinli.module.dialog.CommonDialog2;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.schedule.RemarkViewModel;

import mvp.MessageContract;

@Route(path = "/wujia/mine/remarksetting")
@PageNeedLogin
public class RemarkSettingActivity extends BaseToolbarActivity implements View.OnClickListener {
    public EditText remarkEditText;
    public TextView nickNameView;
    public View saveButton;

    public String originalNickName;
    public String originalRemark;

    public RemarkViewModel viewModel;

    /**
     * True while the field holds the nickname because there is no remark; it is cleared on the
     * first focus change.
     */
    public boolean nickNameHint = false;
    /**
     * Id of the target whose remark is saved; it is 0 when the intent has no "id" extra.
     */
    public int remarkTargetId;

    @Override
    public MessageContract createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remark_setting;
    }

    @Override
    public void initData() {

        remarkTargetId = getIntent().getIntExtra("id", 0);
        originalNickName = getIntent().getStringExtra("nickName");
        originalRemark = getIntent().getStringExtra("remark");

        nickNameView.setText(originalNickName);

        // An existing remark gets the dark text color. Otherwise the nickname is shown in the
        // field's default color and flagged.
        if (!TextUtils.isEmpty(originalRemark)) {
            remarkEditText.setText(originalRemark);
            remarkEditText.setTextColor(getColor(R.color.color_1a2b3e));
        } else {
            remarkEditText.setText(originalNickName);
            nickNameHint = true;
        }

        // The listener is attached after the text is set, so filling in the field does not count
        // as editing.
        remarkEditText.setOnFocusChangeListener((v, hasFocus) -> onEditFocusChanged(v, hasFocus));
    }

    public final void onEditFocusChanged(View v, boolean hasFocus) {
        // Runs once on the first focus change, gaining or losing, and switches the nickname text
        // to the dark color.
        if (nickNameHint) {
            nickNameHint = false;
            remarkEditText.setTextColor(getColor(R.color.color_1a2b3e));
        }
        // Losing focus never disables save again, so once the field has been focused, back always
        // asks before leaving.
        if (hasFocus) saveButton.setEnabled(true);
    }

    /* * * * * * * * * * many callbacks, wrap them. * * * * * * * * * * * * * * * */

    public final void onRemarkSaved(String remark, Boolean success) {
        if (success) {
            // An emptied remark posts the original nickname, so listeners show the nickname. A
            // failed save posts nothing and keeps the page open.
            if (TextUtils.isEmpty(remark)) {
                EventModel.getInstance().setUserRemarkSuccess.postValue(originalNickName);
            } else {
                EventModel.getInstance().setUserRemarkSuccess.postValue(remark);
            }
            finish();
        }
    }

    @SensorsDataInstrumented
    public final void onSaveDialogConfirm(DialogInterface dialogInterface, int i) {
        // Confirming saves the remark; the page closes only when onRemarkSaved receives success.
        submitRemark();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    @SensorsDataInstrumented
    public final void onDiscardDialogConfirm(DialogInterface dialogInterface, int i) {
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    /* * * * * * * * * * many callbacks, wrap them. * * * * * * * * * * * * * * * */

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(RemarkViewModel.class);
    }

    @Override
    public void initView() {
        remarkEditText = this.findViewById(R.id.et);
        nickNameView = findViewById(R.id.nickname);
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            submitRemark();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // An enabled save button is taken to mean unsaved edits, which sends back through the
        // save-or-discard dialog.
        if (saveButton.isEnabled()) showUnsavedDialog();
        else super.onBackPressed();
    }

    public final void submitRemark() {
        // If the user never changed the prefilled nickname, that nickname text itself is submitted
        // as the remark.
        String remark = remarkEditText.getText().toString();
        // Each submit adds a new observer to the LiveData returned for that call, carrying the
        // text that was sent.
        viewModel.saveRemark(remarkTargetId, remark)
                .observe(this, data -> onRemarkSaved(remark, data));
    }

    public final void showUnsavedDialog() {
        new CommonDialog2.Builder(this)
                .setContent("保存本次编辑？")
                .setPositiveButton("保存", (dialog, which) -> onSaveDialogConfirm(dialog, which))
                .setNegativeButton("不保存", (dialog, which) -> onDiscardDialogConfirm(dialog, which))
                .show();
    }
}
