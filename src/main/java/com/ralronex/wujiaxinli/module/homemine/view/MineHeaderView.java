/*
 * A header for the personal page that shows either a login prompt or the signed-in user's avatar,
 * nickname, ID and member tag, and routes taps on it. bindUser switches between the two layouts
 * and decides which child views are clickable. onClick is the shared handler: it filters repeated
 * taps, sends users without a session token to login, and otherwise opens a profile screen chosen
 * by the view's ID and the user type. setUserNameOnclick must be called before bindUser, because
 * the stored listener is only applied to the name at bind time. Every exit from onClick reports
 * the tap to Sensors analytics.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ClickGuard;
import app.util.ImageLoader;
import app.util.RouteNavigator;
import app.util.UserSession;

import res.DrawableUtil;

public class MineHeaderView extends ConstraintLayout implements View.OnClickListener {

    public ImageView avatarView;
    public View profileView;
    public TextView idView;
    public TextView nameView;
    public View editTagView;
    public View welcomeView;
    /**
     * Last bound user; null means the logged-out layout is showing, and onClick then does nothing
     * past the token check.
     */
    public UserBean userBean;
    /**
     * Attached to the name only when a non-null user is bound, so replacing it takes effect on the
     * next bindUser call.
     */
    public OnClickListener userNameClickListener;


    public MineHeaderView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MineHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs from every constructor. The avatar and profile entry always route to onClick, while the
     * name's and the root's listeners are set by bindUser.
     */
    public void initView() {
        inflate(getContext(), R.layout.view_main_mine_header, this);
        editTagView  = findViewById(R.id.header_edit_tag);
        avatarView = findViewById(R.id.mine_header_user_image);
        nameView = findViewById(R.id.mine_header_user_name);
        profileView = findViewById(R.id.mine_header_user_profile);
        idView = findViewById(R.id.mine_header_user_id);
        welcomeView = findViewById(R.id.mine_welcome);
        avatarView.setOnClickListener(this);
        profileView.setOnClickListener(this);
    }

    /**
     * With a null bean the whole header becomes clickable through onClick, which opens login when
     * there is no token. With a user the root listener is removed so only the avatar, profile
     * entry and name react.
     */
    public void bindUser(UserBean bean) {
        this.userBean = bean;
        if (bean == null) {
            setOnClickListener(this);
            editTagView.setVisibility(GONE);
            avatarView.setImageResource(R.mipmap.test_recommend_list);
            nameView.setText("登录/注册");
            // Clears any member tag left on the name by a previously bound user.
            nameView.setCompoundDrawables(null, null, null, null);
            welcomeView.setVisibility(VISIBLE);
            profileView.setVisibility(GONE);
            idView.setVisibility(GONE);
            nameView.setOnClickListener(this);
        } else {
            setOnClickListener(null);
            editTagView.setVisibility(VISIBLE);
            // Shows the placeholder resource until the user's icon loads into the avatar.
            ImageLoader.loadRecommendCached(getContext(), R.mipmap.test_recommend_list, bean.getUserIcon(), avatarView);
            nameView.setText(bean.getUserNickname());
            welcomeView.setVisibility(GONE);
            // User type 0 hides the profile entry and later sends avatar taps to the speaker
            // user-info route.
            boolean isSpeaker = bean.getUserType() == 0;
            profileView.setVisibility(isSpeaker ? GONE : VISIBLE);
            idView.setVisibility(VISIBLE);
            idView.setText("ID:" + bean.getUserId());
            // The member tag needs both the overdue status and the level to equal 1; any other
            // pair clears the drawable.
            if (bean.getMemberOverdueStatus() == 1 && bean.getMemberLever() == 1) {
                // 会员标识
                Drawable vipTag = DrawableUtil.getDrawable(getContext(), R.mipmap.icon_mine_user_vip_tag);
                // setCompoundDrawables draws with the drawable's existing bounds, so they are set
                // to its intrinsic size first.
                vipTag.setBounds(0, 0, vipTag.getIntrinsicWidth(), vipTag.getIntrinsicHeight());
                nameView.setCompoundDrawables(null, null, vipTag, null);
            } else {
                nameView.setCompoundDrawables(null, null, null, null);
            }
            nameView.setOnClickListener(userNameClickListener);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each early return still calls trackViewOnClick so that every tap is reported once.
        if (ClickGuard.getInstance().isDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Checked before the bean, so a tap on the logged-out header opens login with the
        // "my_info" page key.
        if (!UserSession.hasToken()) {
            // 跳转登录页
            LoginManager.Companion.getInstance().launchLoginFromPage("my_info", null, null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Token present but no user bound yet: the tap is ignored.
        if (userBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.mine_header_user_image) {
            //        到个人资料界面
            if (userBean.getUserType() == 0) {
                ARouter.getInstance().build("/wujia/speaker/userinfo").navigation(getContext());

            } else {
                ListenerInfosActivity.Companion.openDefaultRoute(getContext());
            }
        } else if (id == R.id.mine_header_user_profile) {
            // The ID is passed as a string, and the last argument is true only when the user's
            // order-receive value is 0.
            RouteNavigator.openPairTeacherDetail(getContext(), "" + userBean.getUserId(), userBean.getOrderReceive() == 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setUserNameOnclick(OnClickListener clickListener) {
        userNameClickListener = clickListener;
    }
}
