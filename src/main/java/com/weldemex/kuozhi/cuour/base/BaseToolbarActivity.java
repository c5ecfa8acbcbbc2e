/*
 * Shared base for toolbar screens that use a BasePresenter3 with the BaseView contract. After the
 * parent's onCreate, it wires an optional advisory view to open the default chat. It reacts to bus
 * event code 17 only while a user is logged in: it shows the token_lose_notice toast unless the
 * payload is "noTips", resets analytics, logs out, clears the IM session, posts event 21 and opens
 * the login route with pageType "home".
 */
package com.weldemex.kuozhi.cuour.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import mp.AnalyticsTracker;
import bus.MessageBus;
import app.util3.ChatLauncher;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.NewBaseActivity;
import com.weldemex.kuozhi.R;
import event.EventMessage;
import im.ImSessionManager;
import mvp.BasePresenter3;
import mvp.BaseView;
import lp.LoginRoute;
import ga.UserManager;
import app.util.ToastUtils;

public abstract class BaseToolbarActivity<P extends BasePresenter3> extends NewBaseActivity<P> implements BaseView {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null advisory view skips the chat shortcut, and no listener is attached.
        if (getAdvisoryView() != null) {
            getAdvisoryView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatLauncher.builder().withContext(context).build().openDefaultChat();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getSupportFragmentManager();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        if (message.getCode() == 17) {
            if (UserManager.INSTANCE.isLogin()){
                Object messageBody = message.getData();
                // A null payload still shows the toast. Only a payload whose toString equals
                // "noTips" suppresses it, and logout proceeds either way.
                if (messageBody == null || !TextUtils.equals("noTips", messageBody.toString())){
                    ToastUtils.show(context, getString(R.string.token_lose_notice));
                }
                // 账号被踢下线，重置用户id
                AnalyticsTracker.reset();

                // Local user state and the IM session are cleared before event 21 is broadcast and
                // before the login page is opened.
                UserManager.INSTANCE.logout();
                ImSessionManager.INSTANCE.clear();
                MessageBus.getDefault().post(new EventMessage<>(21));
                ARouter.getInstance().build(LoginRoute.PATH).withString("pageType","home").navigation(activity);
            }
        }
    }
}
