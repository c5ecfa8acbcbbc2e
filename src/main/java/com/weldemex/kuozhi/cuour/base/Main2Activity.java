/*
 * A routed activity that hides the status bar, inflates activity_main2 and does no view or
 * listener setup.
 */
package com.weldemex.kuozhi.cuour.base;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.kuozhi.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

@Route(path = "/edusoho/Main2Activity")
public class Main2Activity extends NewBaseActivity  {
    private TextView titleView;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() drops the bar settings applied by the base call, so the hidden status bar is the
        // only configuration left in effect.
        ImmersionBar.with(mActivity).reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main2;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }
}
