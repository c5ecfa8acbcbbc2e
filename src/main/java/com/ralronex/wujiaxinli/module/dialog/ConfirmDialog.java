/*
 * Shows a two-button confirm fragment dialog whose texts and spacing come from a DialogInfo in the
 * arguments. initView binds the views and sends cancel and confirm clicks to dialogCallback.
 * onViewReady then reads the info, applies the non-empty texts, sets outside-touch cancelation
 * from the info, and changes spacer heights, the title image and the content view according to the
 * info's type string. Any type other than the four handled keeps only the 30dp bottom spacer.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import model.DialogInfo;

/**
 * 通用弹窗
 */
public class ConfirmDialog extends BaseDialogFragment {

    /**
     * Read back in onViewReady. When it is null nothing is applied and the layout defaults stay.
     */
    public DialogInfo info;
    public View bottomDivider;
    public View titleDivider;
    public View titleBottomDivider;
    public ImageView titleImage;
    public TextView cancelView;
    public TextView sureView;
    public TextView contentView;
    public TextView titleView;

    /**
     * Stored under "data", the key onViewReady reads.
     */
    public static ConfirmDialog newInstance(DialogInfo info){
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",info);
        confirmDialog.setArguments(bundle);
        return confirmDialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    public int getGravity() {
        return 0;
    }

    @Override
    public float getWidthRatio() {
        return .72f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle bundle = getArguments();
        if (bundle != null){
            info = (DialogInfo) bundle.getSerializable("data");
        }

        if (info != null){
            if (!TextUtils.isEmpty(info.getTitle())){
                titleView.setText(info.getTitle());
            }
            // Empty confirm or cancel text keeps the layout's label. Content is not set here; only
            // the two order types set it below.
            if (!TextUtils.isEmpty(info.getConfirmText())){
                sureView.setText(info.getConfirmText());
            }
            if (!TextUtils.isEmpty(info.getCancelText())){
                cancelView.setText(info.getCancelText());
            }
            // Sets outside-touch cancelation on the live dialog from the info's flag, separate
            // from the false returned by isCanceledOnTouchOutside.
            getDialog().setCanceledOnTouchOutside(info.isCancelableOutside());

            // Every type first gets a 30dp bottom spacer; the two order types lower it to 20dp
            // below.
            ViewGroup.LayoutParams layoutParams1 = bottomDivider.getLayoutParams();
            layoutParams1.height = DensityUtils.dp2px(getContext(), 30);
            bottomDivider.setLayoutParams(layoutParams1);
            // getType must not be null, because a switch on a null String throws
            // NullPointerException.
            switch (info.getType()){
                // Compact header: 36dp above the title, 40dp below it, and no title image.
                case "pay_complete"://支付完成
                    ViewGroup.LayoutParams titleDividerParams = titleDivider.getLayoutParams();
                    titleDividerParams.height = DensityUtils.dp2px(getContext(), 36);
                    titleDivider.setLayoutParams(titleDividerParams);
                    ViewGroup.LayoutParams titleBottomDividerParams = titleBottomDivider.getLayoutParams();
                    titleBottomDividerParams.height = DensityUtils.dp2px(getContext(), 40);
                    titleBottomDivider.setLayoutParams(titleBottomDividerParams);
                    titleImage.setVisibility(View.GONE);
                    break;
                // Taller header: 97.5dp above the title leaves room for the title image, which is
                // made visible, and 29.5dp below.
                case "pay_failure"://支付失败
                    ViewGroup.LayoutParams titleDividerParams1 = titleDivider.getLayoutParams();
                    titleDividerParams1.height = DensityUtils.dp2px(getContext(), 97.5f);
                    titleDivider.setLayoutParams(titleDividerParams1);
                    ViewGroup.LayoutParams titleBottomDividerParams1 = titleBottomDivider.getLayoutParams();
                    titleBottomDividerParams1.height = DensityUtils.dp2px(getContext(), 29.5f);
                    titleBottomDivider.setLayoutParams(titleBottomDividerParams1);
                    titleImage.setVisibility(View.VISIBLE);
                    break ;
                case "close_order_dialog"://关闭订单
                case "order_page_back_dialog"://订单返回
                    //内容部分显示下处理下这两个样式
                    titleView.setPadding(0, DensityUtils.dp2px(getContext(),28),0, 0);
                    titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                    contentView.setGravity(Gravity.CENTER_HORIZONTAL);
                    contentView.setPadding(0,0,0,DensityUtils.dp2px(getContext(),30));
                    // Only these two types show and fill the content view. Other types leave it
                    // with its layout visibility and no text.
                    contentView.setVisibility(View.VISIBLE);
                    contentView.setText(info.getContent());
                    // Changes the 30dp set above to 20dp for these two types and reapplies the
                    // params.
                    bottomDivider.getLayoutParams().height = DensityUtils.dp2px(getContext(), 20);
                    bottomDivider.setLayoutParams(layoutParams1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void initView(View container) {
        // These fields are bound here and then written by onViewReady, so initView has to run
        // before it.
        sureView = container.findViewById(R.id.tv_sure);
        titleImage = container.findViewById(R.id.iv_title);
        cancelView = container.findViewById(R.id.tv_cancel);
        titleView = container.findViewById(R.id.tv_title);
        contentView = container.findViewById(R.id.tv_content);
        titleDivider = container.findViewById(R.id.sp_title_divider);
        titleBottomDivider = container.findViewById(R.id.sp_title_bottom_divider);
        bottomDivider = container.findViewById(R.id.sp_bottom_divider);
        // Neither button dismisses here. Closing is left to dialogCallback.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialogCallback != null){
                    dialogCallback.cancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (dialogCallback != null){
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
