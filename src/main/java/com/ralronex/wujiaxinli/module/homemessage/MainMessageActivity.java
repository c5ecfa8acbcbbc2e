/*
 * Hosts MainMessageFragment in R.id.rootView and passes canBack=true to it in its arguments
 * Bundle.
 */
package com.ralronex.wujiaxinli.module.homemessage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;

@Route(path = "/wujia/message/mainmessage")
public class MainMessageActivity extends BaseToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_message;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("canBack", true);
        Fragment mineFragment = MainMessageFragment.newInstance();
        mineFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.rootView,mineFragment);
        // commitAllowingStateLoss lets the transaction proceed even after the activity's state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

}
