/*
 * Hosts MeditationIndexFragment as the whole content of the screen: onCreate passes the launching
 * intent's extras, or an empty bundle, to a new fragment placed in the rootView container. The
 * content view is padded by navigation-bar insets on the sides and bottom only.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;

import androidx.core.graphics.Insets;

/**
 * 冥想入口页面
 */
@PageNeedLogin
@Route(path = "/wujia/meditationindex")
public class MeditationIndexActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_message;
    }

    @Override
    public void onApplyWindowInsets(@NonNull View content, @NonNull Insets navInsets) {
        // 左右及底部内边距处理
        content.setPadding(navInsets.left, 0, navInsets.right, navInsets.bottom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, no fragment is added and the screen stays empty.
        if (getIntent() != null) {
            Bundle params = getIntent().getExtras();
            if (params == null) {
                params = new Bundle();
            }
            reloadFragment(params);
        }
    }

    @Override
    public void initView() {

    }

    private void reloadFragment(Bundle bundle) {
        Fragment mSession = new MeditationIndexFragment();
        mSession.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is already in rootView, including one restored after
        // recreation, so only the fresh fragment remains.
        transaction.replace(R.id.rootView, mSession);
        transaction.commit();

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }
}
