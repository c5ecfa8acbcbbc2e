/*
 * Screen for editing the welcome message: it loads the current text through a ScreenContent view
 * model, lets the user restore a default or save new text, and opens a help web page. initObserver
 * creates the view model and subscribes to two streams: loaded welcome data, which fills the input
 * box, and a finish flag, which closes the screen when true. initView binds the input box and the
 * three clickable views, and initData starts the load and posts an event on the shared message
 * bus. Both the view model and the input field are null-checked before use, because different
 * lifecycle hooks fill them in.
 */
package com.ralronex.wujiaxinli.module.listener;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.ralronex.wujiaxinli.module.listener.bean.WelcomeResponseBean;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import viewmodel.ScreenContent;
import app.util.ToastUtils;
import app.net.url.ServerUrls;
import event.EventMessage;
import bus.MessageBus;
import presenter.MessagePresenter;

/**
 * 欢迎语设置
 */
@PageNeedLogin
@Route(path = "/wujia/mine/welcomelanguagesetting")
public class WelcomeSettingActivity extends BaseToolbarActivity implements View.OnClickListener {

    public ScreenContent viewModel;
    public EditText inputEditText;   //输入欢迎语内容

    @Override
    public MessagePresenter createPresenter() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome_setting;
    }

    @Override
    public void initData() {
        // The load runs only if initObserver has already created the view model; otherwise it is
        // silently skipped.
        if (viewModel != null) viewModel.loadWelcome();
        // Posts event code 10094 on the shared bus whether or not the load ran.
        MessageBus.getInstance().post(new EventMessage<>(10094));
    }

    @Override
    public void initObserver() {
        viewModel = ViewModelProviders.of(this).get(ScreenContent.class);
        viewModel.getFinishEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                   finish(); //关闭当前欢迎语设置页面
                }
            }
        });
        viewModel.getWelcomeData().observe(this, new Observer<WelcomeResponseBean>() {
            @Override
            public void onChanged(WelcomeResponseBean responseBean) {
                // An empty or null loaded welcome leaves whatever is already in the input box
                // untouched.
                if (!TextUtils.isEmpty(responseBean.getTeacherWelcome())) {
                    if (inputEditText != null) {
                        //初始化欢迎语内容
                        inputEditText.setText(responseBean.getTeacherWelcome());
                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitle3("欢迎语设置");
        inputEditText = findViewById(R.id.et);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.help).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reset) {
            //恢复默认
            if (inputEditText != null && viewModel != null && !TextUtils.isEmpty(viewModel.getDefaultWelcome())) {
                inputEditText.setText(viewModel.getDefaultWelcome());
            }
        } else if (id == R.id.tv_save) {
            //保存
            if (inputEditText != null && !TextUtils.isEmpty(inputEditText.getText().toString())) {
                String welcome = inputEditText.getText().toString();
                if (viewModel != null) viewModel.saveWelcome(welcome);
            } else {
                ToastUtils.showShortToast(context, "请设置欢迎语！");
            }
        } else if (id == R.id.help) {
            //帮助
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title", false)
                    .withString("url", ServerUrls.getAppUrl("/cashback/lookHelp"))
                    .navigation(this);
        }
        // Reports every click to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
