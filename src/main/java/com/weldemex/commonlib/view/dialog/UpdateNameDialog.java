package com.weldemex.commonlib.view.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.weldemex.commonlib.R;

/**
 * Asks the user for a new nickname: an input holding the current one and a confirm button, which
 * hands the text to the listener (checking and closing are left to it).
 */
public class UpdateNameDialog extends BaseDialogFragment {

    public String nickname;
    public OnNameConfirmListener nameConfirmListener;

    public UpdateNameDialog setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public UpdateNameDialog setOnNameConfirmListener(OnNameConfirmListener listener) {
        this.nameConfirmListener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_update_name;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        EditText nameView = view.findViewById(R.id.et_nickname);
        if (nickname != null) {
            nameView.setText(nickname);
        }
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (nameConfirmListener != null) {
                nameConfirmListener.onConfirm(nameView.getText().toString());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnNameConfirmListener {
        void onConfirm(String newName);
    }
}
