/*
 * Activity base for toolbar pages that adds no setup of its own: every override here calls the
 * superclass implementation, and onReceiveMessage also reads the event's data.
 */
package com.ralronex.wujiaxinli.commonlib.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import event.EventMessage;
import mvp.BaseView;
import mvp.MessageContract;

/**
 * title toolbar 版
 */

public abstract class BaseToolbarActivity<P extends MessageContract> extends NewBaseActivity<P> implements BaseView {
    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        msg.getData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
