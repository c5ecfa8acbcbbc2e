/*
 * Hosts a back-stack of fragment pages switched by name through a shared view model. On a fresh
 * start the default dev page is pushed first. Each new page name posted to the view model replaces
 * the container and pushes a back-stack entry. Back pops one entry at a time, and it closes the
 * activity when only the bottom page remains.
 */
package com.ralronex.wujiaxinli.module.dev;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.dev.bean.FragmentPageBean;
import com.ralronex.wujiaxinli.module.homemine.MainMineFragmentV2;
import com.ralronex.wujiaxinli.module.mainhome.MainHomeFragmentV3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import mellevex.MelleVexViewModel;

@Route(path = "/wujia/main/mine/dev")
public class DevActivity extends BaseToolbarActivity implements View.OnClickListener {

    public MelleVexViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dev;
    }

    @Override
    public void initData() {
        // After recreation the fragment manager restores its back stack, so a non-zero count means
        // pages already exist and the default page is not pushed again.
        final boolean restored = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (!restored) {
            showDefaultPage();
        }
        viewModel = ViewModelProviders.of(this).get(MelleVexViewModel.class);
        // The view model outlives recreation, and LiveData replays its last value to a new
        // observer. When restored with a value present, that first replay is skipped so the page
        // already on the stack is not pushed twice.
        final boolean skipRestoredValue = restored && viewModel.fragmentPage.getValue() != null;
        viewModel.fragmentPage.observe(this, new Observer<FragmentPageBean>() {
            private boolean skip = skipRestoredValue;

            @Override
            public void onChanged(FragmentPageBean page) {
                if (skip) {
                    skip = false;
                    return;
                }
                showPage(page);
            }
        });
    }

    public final void showPage(FragmentPageBean page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A name that matches no case still adds an empty back-stack entry, with no fragment
        // replaced.
        switch (page.getName()) {
            case "MainMineFragmentV2":
                transaction.replace(R.id.container, MainMineFragmentV2.newInstance());
                break;
            case "MainHomeFragmentV3":
                transaction.replace(R.id.container, MainHomeFragmentV3.newInstance());
                break;
            case "PermissionRequestFragment":
                transaction.replace(R.id.container, PermissionRequestFragment.newInstance());
                break;
        }
        transaction.addToBackStack(null);
        // The state-loss variant lets the commit go through even after instance state has been
        // saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void initView() {
        setTitle3(getString(R.string.dev_page));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Back goes through handleBack. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    public final void handleBack() {
        // A count of 1 means only the bottom page from showDefaultPage is left, so the activity
        // finishes instead of popping to an empty container.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    public final void showDefaultPage() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, DevFragment.newInstance());
        // Adding the default page to the back stack makes it the bottom entry that handleBack
        // counts as 1.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
