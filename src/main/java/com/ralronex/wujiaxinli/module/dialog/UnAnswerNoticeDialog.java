/*
 * Shows a notice about an unanswered call, with the caller's avatar, nickname and how many minutes
 * ago the call came. The tips bean travels as a Serializable under "data" from newInstance to
 * onViewReady, which fills the views bound in initView. Confirm and close both dismiss the dialog
 * first and then report confirm or cancel to the inherited callback.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;

public class UnAnswerNoticeDialog extends BaseDialogFragment implements View.OnClickListener {

    public UnAnswerTipsBean tipsInfo;
    public ImageView avatarView;
    public TextView nicknameView;
    public TextView descView;

    /**
     * The bean must not be null: onViewReady uses it with no null check.
     */
    public static UnAnswerNoticeDialog newInstance(UnAnswerTipsBean tipsInfo) {
        UnAnswerNoticeDialog dialog = new UnAnswerNoticeDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", tipsInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unanswer_notice;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);

        avatarView = view.findViewById(R.id.user_avatar);
        nicknameView = view.findViewById(R.id.user_nickname);
        descView = view.findViewById(R.id.tv_desc);
    }

    @Override
    public float getWidthRatio() {
        return 0.85f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle arguments = getArguments();
        if (arguments != null) {
            tipsInfo = (UnAnswerTipsBean) arguments.getSerializable("data");
        }
        // Reads tipsInfo directly, so missing arguments or a null bean end in a
        // NullPointerException here.
        ImageLoader.loadRecommendCached(getContext(), R.mipmap.test_recommend_list, tipsInfo.getUserIcon(), avatarView);
        nicknameView.setText(tipsInfo.getNickName());
        // The past time is divided by 60 and shown before the 分钟前来电 suffix, so the value is
        // treated as minutes in the label.
        descView.setText(tipsInfo.getPastTime() / 60 + "分钟前来电");
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return false;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        // Dismissal happens before the callback in both branches, so the callback runs while the
        // dialog is already being removed.
        if (i == R.id.tv_sure) {
            dismissAllowingStateLoss();
            if(dialogCallback != null) dialogCallback.confirm();
        } else if (i == R.id.iv_close) {
            dismissAllowingStateLoss();
            if(dialogCallback != null) dialogCallback.cancel();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
