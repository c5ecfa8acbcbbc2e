/*
 * Hosts the VIP membership change-record screen: it sets the title and puts a
 * VipRecordListFragment, built with an empty argument, into fl_container.
 */
package com.ralronex.wujiaxinli.module.vip;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;

@Route(path = "/wujia/mine/viprecord")
public class VipRecordActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_record;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle3("晴语VIP会员变更记录");
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, VipRecordListFragment.newInstance("")).commit();
    }

}
