/*
 * Confirmation dialog with an optional avatar, a left button that dismisses it and a right button
 * that forwards to a TeamActionListener. avatarUrl is read only in initView, so it must be set
 * before the views are built for the image to load. onStart sizes the window to 80% of screen
 * width. It also installs a key handler that passes each key code to the listener without
 * consuming the key.
 */
package com.weldemex.kuozhi.cuour.common.dialog;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.util.ImageLoader;

/**
 * 弹窗
 */
public class AddTeamDialog extends BaseDialogFragment {

    public TextView tvLeft;
    public TextView tvRight;
    public RoundedImageView avatarImage;
    public String avatarUrl;
    /**
     * The right button and KeyHandler both read this field when the event happens, so it can be
     * set after the dialog is shown.
     */
    public TeamActionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_add_team;
    }

    @Override
    public void initView(View view) {
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
        avatarImage = view.findViewById(R.id.iv_myself_img);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddTeamDialog.this.dismiss();
            }
        });

        // A null or empty URL leaves the layout's own image. Otherwise icon_mine_def_avatar is
        // passed to ImageLoader together with the URL.
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageLoader.load(getContext(), R.drawable.icon_mine_def_avatar, avatarUrl, avatarImage);
        }

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getListener() != null) {
                    listener.onClick();
                }
            }
        });
    }

    public TeamActionListener getListener() {
        return listener;
    }

    /**
     * onKeyCode receives raw key codes from KeyHandler. onClick fires only from the right button,
     * which does not dismiss the dialog itself.
     */
    public interface TeamActionListener {
        void onKeyCode(int code);

        void onClick();
    }

    public void setListener(TeamActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window = getDialog().getWindow();
        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);  // 设置宽度
        getDialog().setOnKeyListener(new KeyHandler());
    }

    public class KeyHandler implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialogInterface, int code, KeyEvent keyEvent) {
            if (listener != null) {
                listener.onKeyCode(code);
            }
            // Returning false leaves the key unhandled, so the dialog's own key handling still
            // runs after the listener.
            return false;
        }
    }

}
