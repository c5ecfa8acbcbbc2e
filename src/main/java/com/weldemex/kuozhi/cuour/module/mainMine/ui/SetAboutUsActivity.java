/*
 * Screen opened through the router path below. It only sets its toolbar title from the about-us
 * string resource and shows a fixed layout; initData loads nothing.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;

@Route(path = "/weldemex/mine_set/about_us")
public class SetAboutUsActivity extends BaseToolbarActivity {
    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.about_us));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_about_us;
    }

    @Override
    public void initData() {
    }
}
