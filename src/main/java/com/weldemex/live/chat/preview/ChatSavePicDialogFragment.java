/*
 * Shows a small bottom dialog that offers to save a picture. The save button calls the listener's
 * onSave and then closes the dialog, while cancel only closes it. setListener must be called
 * before the save button is tapped, because the listener is called without a null check.
 */
package com.weldemex.live.chat.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.weldemex.live.R;
import com.weldemex.live.base.BaseDialogFragment;

import live.launch.PresenterView;

import picture.SavePicListener;

import util.ScreenUtils;

public class ChatSavePicDialogFragment extends BaseDialogFragment implements PresenterView {
    public SavePicListener listener;

    public void setListener(SavePicListener listener) {
        super.bindPresenter(listener);
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bjy_dialog_chat_save_pic;
    }

    @Override
    public void init(Bundle savedInstanceState, Bundle arguments) {
        contentView.findViewById(R.id.dialog_save_pic).setOnClickListener((v) -> {
            listener.onSave();
            dismissAllowingStateLoss();
        });
        contentView.findViewById(R.id.dialog_save_pic_cancel).setOnClickListener((v) -> dismissAllowingStateLoss());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the listener when the fragment is destroyed.
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void setWindowParams(WindowManager.LayoutParams lp) {
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        // Uses the shorter screen side as the width, so on a 1920 by 1080 landscape screen the
        // dialog is 1080 wide and centered rather than spanning the full width.
        lp.width = Math.min(ScreenUtils.getScreenWidth(getContext()), screenHeight);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        lp.dimAmount = 0.5f;
        lp.x = 0;
        lp.y = 0;
        lp.windowAnimations = R.style.BJYLiveBaseSendMsgDialogAnim;
    }
}
