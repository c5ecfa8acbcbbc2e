/*
 * Builds the listener's service panel: a GridLayout of function items whose set depends on whether
 * the user is in order-receiving mode, plus fixed entries inflated from the layout. initViews
 * creates the code-built items once, reads the mode and grade flags from UserSession and fills the
 * grid; updateMode later changes the flags and rebuilds the grid from the same item objects. All
 * clickable children share one onClick, which blocks double taps, sends logged-out users to login
 * and replays the click afterwards, then routes by view reference or id to ARouter pages, web
 * pages or activities. The online-state switch opens a dialog whose confirmation goes to an
 * external OnlineStateListener.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.invoice.InvoiceActivity;
import com.ralronex.listener.ListenerInfosActivity;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ActivityUtils;
import app.util.ClickGuard;
import app.util.PriceFormatter;
import app.util.UserSession;

import app.net.url.ServerUrls;

import app.servicebridge.FamilyBcBridge;

import navigation.CourseNavigator;

import msg.NewMsgHolder;

import dialog.OnlineStateDialog;

public class ListenerFunctionLayout extends ConstraintLayout implements View.OnClickListener {

    /**
     * Callback for the online-state choice confirmed in OnlineStateDialog; the layout only
     * forwards the value and does not store it.
     */
    public interface OnlineStateListener {

        void onOnlineStateChanged(boolean online);
    }

    private GridLayout gridLayout;
    private View switchView;
    private TextView serviceTitle;

    // 接单模式服务
    // 0 我的工作台
    private ListenerFunctionItem brilaLorItem;
    // 1 我的钱包
    private View walletItem;
    // 2 服务订单
    private View serviceOrderItem;
    // 3 服务设置
    private View serviceSettingItem;
    // 4 邀请倾诉
    private View invitationItem;
    // 5 督导服务
    private View supervisionServiceItem;
    // 6 督导记录
    private View supervisionRecordItem;
    // 7 服务手册
    private View serviceManualItem;
    // 8 学习周报
    private ListenerFunctionItem weekReportItem;
    // 9 我的学习圈
    private View studyCircleItem;
    // 10 课程发票
    private View invoiceItem;
    // 11 服务等级
    private View memberLevelItem;
    // 12 我的成果
    private View achievementsItem;

    // 非接单模式服务
    // 0 倾诉对练
    private View pairExerciseItem;
    // 1 对练记录
    private View exerciseRecordItem;
    /**
     * Badge cell inflated from the layout under ll_coupon, shown or hidden through
     * setCouponDotShow.
     */
    private ListenerFunctionItem couponItem;


    /**
     * Chooses which item set refreshGrid shows; initViews overwrites it from the user's
     * orderReceive flag.
     */
    private boolean orderReceiveMode = true;

    /**
     * When true, adds the service level cell to either item set; initViews takes it from the
     * user's showGrade flag.
     */
    private boolean showLevelItem = false;

    /**
     * Dot on the new-message entry, hidden after that entry is opened.
     */
    private View newMsgDot;



    /**
     * Last value given to setOnlineState, used as the starting choice of the online-state dialog.
     */
    private boolean onlineState = false;

    private OnlineStateListener onlineStateListener;

    public ListenerFunctionLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public ListenerFunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors land here, so every instance builds its children and fills the
     * grid during construction.
     */
    public ListenerFunctionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_main_mine_listener_functions, this);

        serviceTitle = findViewById(R.id.tv_my_service);
        switchView = findViewById(R.id.tv_switch2);
        switchView.setOnClickListener(this);

        gridLayout = findViewById(R.id.gridLayout);

        // Items built in code have no view id, so onClick tells them apart by comparing references
        // to these fields.
        pairExerciseItem = new ListenerFunctionItem(getContext(), "倾诉对练", R.drawable.img_pair_exercise);
        pairExerciseItem.setOnClickListener(this);

        exerciseRecordItem = new ListenerFunctionItem(getContext(), "对练记录", R.drawable.icon_exercise_record);
        exerciseRecordItem.setOnClickListener(this);

        supervisionServiceItem = new ListenerFunctionItem(getContext(), "督导服务", R.drawable.ic_question_v2);
        supervisionServiceItem.setOnClickListener(this);

        supervisionRecordItem = new ListenerFunctionItem(getContext(), "督导记录", R.drawable.icon_supervision_order_v2);
        supervisionRecordItem.setOnClickListener(this);

        weekReportItem = new ListenerFunctionItem(getContext(), "学习周报", R.mipmap.icon_week_report);
        weekReportItem.setOnClickListener(this);

        studyCircleItem = new ListenerFunctionItem(getContext(), "我的学习圈", R.mipmap.icon_my_study_circle);
        studyCircleItem.setOnClickListener(this);

        invoiceItem = new ListenerFunctionItem(getContext(), "课程发票", R.mipmap.icon_my_invoice);
        invoiceItem.setOnClickListener(this);

        memberLevelItem = new ListenerFunctionItem(getContext(), "服务等级", R.drawable.icon_listener_level);
        memberLevelItem.setOnClickListener(this);

        // No click listener here; achievementsItem becomes clickable only through
        // setAchievementsEnabled(true).
        achievementsItem = new ListenerFunctionItem(getContext(), "我的成果", R.mipmap.icon_my_achievements);

        brilaLorItem = new ListenerFunctionItem(getContext(), "工作台", R.mipmap.icon_work_board);
        brilaLorItem.setOnClickListener(this);

        walletItem = new ListenerFunctionItem(getContext(), "钱包", R.mipmap.icon_wallet);
        walletItem.setOnClickListener(this);

        serviceOrderItem = new ListenerFunctionItem(getContext(), "服务订单", R.drawable.icon_sercice_order);
        serviceOrderItem.setOnClickListener(this);

        serviceSettingItem = new ListenerFunctionItem(getContext(), "服务设置", R.drawable.icon_listener_setting);
        serviceSettingItem.setOnClickListener(this);

        invitationItem = new ListenerFunctionItem(getContext(), "邀请倾诉", R.mipmap.icon_my_invitation);
        invitationItem.setOnClickListener(this);

        serviceManualItem = new ListenerFunctionItem(getContext(), "服务手册", R.mipmap.icon_my_service_guide);
        serviceManualItem.setOnClickListener(this);

        findViewById(R.id.ll_speak_order).setOnClickListener(this);
        // The ll_coupon view is cast to ListenerFunctionItem, so the layout must declare that
        // class for it.
        couponItem = (ListenerFunctionItem) findViewById(R.id.ll_coupon);
        findViewById(R.id.ll_coupon).setOnClickListener(this);
        findViewById(R.id.ll_my_collection).setOnClickListener(this);

        findViewById(R.id.ll_listener_meditation).setOnClickListener(this);
        findViewById(R.id.ll_listener_metal).setOnClickListener(this);
        findViewById(R.id.ll_listener_course).setOnClickListener(this);
        findViewById(R.id.cl_new_msg).setOnClickListener(this);

        findViewById(R.id.ll_listener_qbinvoice).setOnClickListener(this);

        newMsgDot = findViewById(R.id.v_dot);

        // Both flags count as true only for the value 1.
        showLevelItem = UserSession.getUser().getShowGrade() == 1;
        orderReceiveMode = UserSession.getUser().getOrderReceive() == 1;
        // The grid is filled before updateMode is ever called, so switchView keeps its layout
        // visibility until then.
        refreshGrid();
    }

    /**
     * Items such as supervisionServiceItem are reused by both modes, so a view still attached to a
     * parent is detached first; adding a view that already has a parent throws
     * IllegalStateException.
     */
    private void addToGrid(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        // Zero width with column weight 1 splits each row evenly among its cells; row weight 1
        // does the same for height.
        params.width = 0;
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1f);
        view.setLayoutParams(params);
        // Gives each cell 10dp top and bottom padding through PriceFormatter.dpToPx, replacing any
        // padding the item had.
        view.setPadding(0,
                PriceFormatter.dpToPx(getContext(), 10f),
                0,
                PriceFormatter.dpToPx(getContext(), 10f));
        gridLayout.addView(view);
    }

    /**
     * Switches mode later: the switch entry is shown only outside order-receiving mode, then the
     * grid is rebuilt from scratch.
     */
    public void updateMode(boolean orderReceiveMode, boolean showLevelItem) {
        this.orderReceiveMode = orderReceiveMode;
        this.showLevelItem = showLevelItem;

        switchView.setVisibility(orderReceiveMode ? GONE : VISIBLE);
        refreshGrid();
    }

    /**
     * Clears the grid and re-adds cells in a fixed order. Order-receiving mode shows 12 items, or
     * 13 with the level item; the other mode shows 8, or 9, and changes the section title. Items
     * left out of the current mode stay built and keep their listeners for the next rebuild.
     */
    private void refreshGrid() {
        gridLayout.removeAllViews();
        if (orderReceiveMode) {
            serviceTitle.setText("我的服务");
            addToGrid(brilaLorItem);
            addToGrid(walletItem);
            addToGrid(serviceOrderItem);
            addToGrid(serviceSettingItem);
            addToGrid(invitationItem);
            addToGrid(supervisionServiceItem);
            addToGrid(supervisionRecordItem);
            addToGrid(serviceManualItem);
            addToGrid(weekReportItem);
            addToGrid(studyCircleItem);
            addToGrid(invoiceItem);
            if (showLevelItem)
                addToGrid(memberLevelItem);
            addToGrid(achievementsItem);
        } else {
            serviceTitle.setText("我的学习");
            addToGrid(pairExerciseItem);
            addToGrid(exerciseRecordItem);
            addToGrid(supervisionServiceItem);
            addToGrid(supervisionRecordItem);
            addToGrid(weekReportItem);
            addToGrid(studyCircleItem);
            addToGrid(invoiceItem);
            if (showLevelItem)
                addToGrid(memberLevelItem);
            addToGrid(achievementsItem);
        }
    }

    /**
     * Disabling removes the click listener and dims the cell to half opacity, so taps on it reach
     * no handler. The count goes to the workbench item's dot, not to the achievements cell; 0 or
     * less hides that dot.
     */
    public void setAchievementsEnabled(boolean enabled, int achievementsCount) {
        if (enabled) {
            achievementsItem.setOnClickListener(this);
            achievementsItem.setAlpha(1f);
        } else {
            achievementsItem.setOnClickListener(null);
            achievementsItem.setAlpha(0.5f);
        }
        brilaLorItem.setDotCount(achievementsCount);
    }

    /**
     * Shows or hides the plain dot on the coupon entry through setDotVisible.
     */
    public void setCouponDotShow(boolean show) {
        couponItem.setDotVisible(show);
    }

    /**
     * Only stores the value; it takes effect the next time the switch dialog opens.
     */
    public void setOnlineState(boolean online) {
        onlineState = online;
    }

    /**
     * Badge count on the weekly report cell; 0 or less hides it.
     */
    public void setWeekReportCount(int count) {
        weekReportItem.setDotCount(count);
    }

    @Override
    public int getRightPaddingOffset() {
        return super.getRightPaddingOffset();
    }


    /**
     * Every path reports the click to Sensors Data once before returning.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A repeat tap that ClickGuard flags as a double click is tracked and otherwise ignored.
        if (ClickGuard.getInstance().isDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Logged-out users go to login; when login reports a user, continueClick runs onClick
        // again with the same view, which then gets past this check if a token was stored.
        if (!UserSession.hasToken()) {
            LoginManager.Companion.getInstance().launchLoginFromPage("my_info", user -> continueClick(v, user), null);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Code-built items are matched by reference, inflated entries by id.
        int id = v.getId();
        if (v == exerciseRecordItem) {
            ListenerInfosActivity.Companion.openFourthRoute(getContext());
        } else if (id == R.id.cl_new_msg) {
            ARouter.getInstance().build("/wujia/jswebview").withString("url", ServerUrls.getAppUrl("/cashback/appAccessControl"))
                    .withBoolean("show_title", false).navigation(getContext());
            // The dot is cleared and NewMsgHolder.hasNewMsg is set to true only while the context
            // is still alive after navigation starts.
            if (ActivityUtils.isContextAlive(getContext())) {
                newMsgDot.setVisibility(GONE);
                NewMsgHolder.hasNewMsg = true;
            }

        } else if (id == R.id.ll_my_collection) {
            ARouter.getInstance().build("/wujia/mine/mycollection").navigation(getContext());
        } else if (id == R.id.ll_coupon) {
            ARouter.getInstance().build("/wujia/mine/mycoupon").navigation(getContext());
        } else if (v == memberLevelItem) {
            ARouter.getInstance().build("/wujia/mine/memberlevel").navigation(getContext());
        } else if (v == serviceSettingItem) {
            ARouter.getInstance().build("/wujia/mine/listenersetting").navigation(getContext());
        } else if (v == invitationItem) {
            ARouter.getInstance().build("/wujia/jswebview").withString("url", ServerUrls.getAppUrl("/cashback/AppInvestConfide"))
                    .navigation(getContext());
        } else if (v == walletItem) {
            // The wallet page gets the current session token appended as a token query parameter.
            ARouter.getInstance().build("/wujia/jswebview").withString("url", ServerUrls.getAppUrl("/money.html#/moneyPage") + "?token=" + UserSession.getToken())
                    .navigation(getContext());
        } else if (v == brilaLorItem) {
            ARouter.getInstance().build("/wujia/mine/brilalor").navigation(getContext());
        } else if (v == achievementsItem) {
            ARouter.getInstance().build("/wujia/mine/myachievementsv2").navigation(getContext());
        } else if (v == serviceOrderItem) {
            ARouter.getInstance().build("/wujia/mine/listener/listenorder")
                    .navigation(getContext());
        } else if (id == R.id.ll_speak_order) {
            ARouter.getInstance().build("/wujia/mine/confide/order")
                    .navigation(getContext());
        } else if (v == supervisionRecordItem) {
            ARouter.getInstance().build("/wujia/mine/listener/consultorder")
                    .navigation(getContext());
        } else if (v == supervisionServiceItem) {
            CourseNavigator.openSupervisionService(getContext());
        } else if (v == pairExerciseItem) {
            ARouter.getInstance().build("/wujia/meditationindex")
                    .withInt("data", 1)
                    .withBoolean("is_pair_exercise", true)
                    .navigation(getContext());
        } else if (id == R.id.ll_listener_metal) {
            ARouter.getInstance().build("/wujia/mine/metal").navigation(getContext());
        } else if (id == R.id.ll_listener_meditation) {
            // Both course entries use the same route and differ only in courseType, 0 here and 2
            // below.
            ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 0).navigation(getContext());
        } else if (id == R.id.ll_listener_course) {
            ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 2).navigation(getContext());
        } else if (v == studyCircleItem) {
            FamilyBcBridge.INSTANCE.openMineCircle(getContext());
        } else if (v == serviceManualItem) {
            ARouter.getInstance().build("/wujia/jswebview")
                    .withBoolean("show_title", true)
                    .withString("url", ServerUrls.getH5Url("/psy-operate-manual/index.html"))
                    .navigation(getContext());
        } else if (v == invoiceItem) {
            // Opens through an explicit Intent rather than ARouter; ll_listener_qbinvoice below
            // opens a different InvoiceActivity from the qbinvoice package.
            Intent intent = new Intent(getContext(), InvoiceActivity.class);
            getContext().startActivity(intent);
        } else if (v == weekReportItem) {
            ListenerInfosActivity.Companion.openThirdRoute(getContext());
        } else if (v.getId() == R.id.tv_switch2) {
            // The dialog starts from onlineState and sends its confirmation to notifyOnlineState;
            // onlineState itself is not changed here, so the owner must call setOnlineState to
            // keep it current.
            OnlineStateDialog dialog = new OnlineStateDialog(getContext(), onlineState);
            dialog.setOnConfirmListener(ListenerFunctionLayout.this::notifyOnlineState);
            dialog.show();
        } else if (v.getId() == R.id.ll_listener_qbinvoice) {
            Intent intent = new Intent(getContext(), com.ralronex.qbinvoice.InvoiceActivity.class);
            getContext().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The UserBean from login is not used; the click is simply replayed.
     */
    private void continueClick(View v, UserBean userBean) {
        this.onClick(v);
    }

    public void setChangeOnlineStateListener(OnlineStateListener listener) {
        this.onlineStateListener = listener;
    }

    /**
     * With no listener registered, the confirmed choice is dropped.
     */
    private void notifyOnlineState(boolean online) {
        if (onlineStateListener != null) {
            onlineStateListener.onOnlineStateChanged(online);
        }
    }
}
