package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;

/**
 * The membership entry of the mine page: a valid member (level 1, status 1, as the header's VIP
 * tag reads them) sees until when; anyone else is invited to join.
 */
public class MineVipFunctionView extends LinearLayout {

    public TextView statusView;

    public MineVipFunctionView(@NonNull Context context) {
        this(context, null);
    }

    public MineVipFunctionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_main_mine_vip, this);
        statusView = findViewById(R.id.mine_vip_status);
    }

    public void bindUser(UserBean bean) {
        if (bean != null && bean.getMemberOverdueStatus() == 1 && bean.getMemberLever() == 1) {
            statusView.setText(getContext().getString(R.string.wujia_vip_valid, bean.getMemberValidity()));
        } else {
            statusView.setText(R.string.wujia_vip_join);
        }
    }
}
