/*
 * Full-width image dialog with two actions reported through the base class's dialogCallback.
 * Closing reports cancel; tapping the image opens the login route and reports confirm. newInstance
 * stores a DialogInfo under "data", which onViewReady reads back into item. Outside touches do not
 * close it, and the back key is left enabled.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.pickmedia.AppConfig;
import lp.LoginRoute;
import model.DialogInfo;

public class FreshManDialog extends BaseDialogFragment {

    public ImageView ivClose;
    public ImageView ivImage;
    public DialogInfo item;


    public static FreshManDialog newInstance(DialogInfo item) {
        FreshManDialog dialog = new FreshManDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fresh_man;
    }

    @Override
    public float getWidthRatio() {
        return 1f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();

        Bundle arguments = getArguments();
        if (arguments != null) {
            item = (DialogInfo) arguments.getSerializable("data");
        }
    }


    @Override
    public int getGravity() {
        return Gravity.NO_GRAVITY;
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
    public void initView(View view) {

        ivClose = view.findViewById(R.id.iv_close);
        ivImage = view.findViewById(R.id.iv_img);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismissed before the callback, so cancel runs with the dialog already closing.
                dismissAllowingStateLoss();

                if (dialogCallback != null) dialogCallback.cancel();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        ivImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // Navigates with the application context rather than the hosting activity, passing
                // isStartMainActivity and is_with_back_btn as true.
                ARouter.getInstance().build(LoginRoute.PATH).withBoolean("isStartMainActivity", true).
                        withBoolean("is_with_back_btn", true).navigation(AppConfig.getAppContext());
                dismissAllowingStateLoss();

                // confirm fires only after navigation has been requested and the dialog dismissed.
                if (dialogCallback != null) dialogCallback.confirm();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


}
