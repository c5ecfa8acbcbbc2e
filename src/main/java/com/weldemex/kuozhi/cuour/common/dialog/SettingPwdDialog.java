package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

import app.util.ToastUtils;

/**
 * The hidden gate to the developer screen (five quick taps on the settings title): only the
 * developer password opens /weldemex/mine_set/developer. This build is given no developer password,
 * so every input is refused.
 */
public class SettingPwdDialog extends BaseDialogFragment {

    /** The developer password: none is given, so nothing opens the gate. */
    private static final String PASSWORD = null;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_setting_pwd;
    }

    @Override
    public void initView(View view) {
        EditText input = view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_right).setOnClickListener(v -> {
            if (PASSWORD != null && PASSWORD.equals(input.getText().toString())) {
                ARouter.getInstance().build("/weldemex/mine_set/developer").navigation(getActivity());
                dismiss();
            } else {
                ToastUtils.show(getContext(), getString(R.string.setting_pwd_error));
            }
        });
    }
}
