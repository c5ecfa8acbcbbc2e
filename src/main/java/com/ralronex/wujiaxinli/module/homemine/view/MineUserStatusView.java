/*
 * A toggle for listener users that shows whether they are taking orders and lets them switch. A
 * tap passes through an optional intercept listener. When the user is already serving, it opens
 * the change-status dialog. Otherwise it first asks the server about unfinished prerequisite tasks
 * and shows either a tip or the same dialog. The dialog's buttons call setServeStatus, which posts
 * the new status and on success writes it into the bound user and calls bindUser again to redraw.
 * bindUser must have supplied the activity before any dialog is shown, because dialogs are added
 * through its fragment manager.
 */
package com.ralronex.wujiaxinli.module.homemine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.baselib.widget.CheckedImageView;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.dialog.BusyDialog;
import com.ralronex.wujiaxinli.module.dialog.MineChangeStatuesDialog;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.util.DialogFactory;
import app.util.ToastUtils;

import dialog.ConfirmDialog2;

import app.rx.scheduler.IoScheduler;

import ui.loading.LoadingDialog;

import app.rx.scheduler.MainScheduler;

import io.reactivex.disposables.Disposable;

import callback.StateChangeListener;

import java.util.Map;

public class MineUserStatusView extends LinearLayoutCompat {

    public CheckedImageView statusImageView;
    public TextView statusTextView;
    /**
     * Set by bindUser from the user's serve status (1 means serving). It picks the tap branch and
     * the dialog's starting mode.
     */
    public boolean serving;
    public static String TAG = "MineUserStatusView";
    public UserBean userBean;
    /**
     * Created once per view and shared by both network calls, which show it before subscribing and
     * dismiss it in both result callbacks.
     */
    public LoadingDialog loadingDialog;
    public FragmentActivity activity;
    /**
     * Consulted only when switching from resting to serving. Returning true from intercept stops
     * the tap there.
     */
    public StateChangeListener checkStateChangeListener;

    public MineUserStatusView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MineUserStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MineUserStatusView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.view_main_mine_user_status, this);
        loadingDialog = LoadingDialog.create(getContext());
        statusImageView = findViewById(R.id.user_status_civ);
        statusTextView = findViewById(R.id.user_status_tv);
        statusImageView.setOnClickListener(v -> onStatusIconClick(v));
    }

    @SensorsDataInstrumented
    private void onStatusIconClick(View view) {
        handleStatusClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setmCheckStatesChangeListener(StateChangeListener listener) {
        checkStateChangeListener = listener;
    }

    /**
     * Used as the confirm action of the unfinished-task tip, where it opens the member-level
     * route.
     */
    @SensorsDataInstrumented
    public final void onMemberLevelClick(View view) {
        ARouter.getInstance().build("/wujia/mine/memberlevel").navigation(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final void showChangeStatusDialog() {
        // Gives the dialog the current mode: 1 while serving, else 0.
        MineChangeStatuesDialog changeStatusDialog = MineChangeStatuesDialog.newInstance(serving ? 1 : 0);
        changeStatusDialog.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
            @Override
            public void cancel() {
                // Cancel always posts status 0 and confirm always posts 1, whatever the current
                // state. Both then close the dialog without waiting for the request.
                MineUserStatusView.this.setServeStatus(0);
                changeStatusDialog.dismissAllowingStateLoss();
            }

            @Override
            public void confirm() {
                MineUserStatusView.this.setServeStatus(1);
                changeStatusDialog.dismissAllowingStateLoss();
                // The online notice is shown only if the view is still attached when confirm runs.
                if (isAttachedToWindow()) {
                    BaseDialogFragment fragment = DialogFactory.createPermissionDialog("listener_online_notice_dialog", getContext());
                    fragment.setDialogCallback(new BaseDialogFragment.ConfirmListener() {
                        @Override
                        public void cancel() {
                            fragment.dismissAllowingStateLoss();
                        }

                        @Override
                        public void confirm() {
                            fragment.dismissAllowingStateLoss();
                        }
                    });
                    fragment.show(activity.getSupportFragmentManager(), "listenerOnlineNoticeDialog");
                }
            }
        });
        changeStatusDialog.show(activity.getSupportFragmentManager(), TAG);
    }

    public final void showUnfinishTaskTip() {
        new ConfirmDialog2(getContext(), "接单前置任务未完成！", "快去查看一下吧～", "去看看")
                    .setOnConfirmListener(v -> onMemberLevelClick(v)).show();
    }

    public final void handleStatusClick() {
        // The intercept check is skipped while serving, so stopping orders cannot be blocked by
        // the listener.
        if (checkStateChangeListener != null && !serving) {
            if (checkStateChangeListener.intercept()) {
                return;
            }
        }

        if (serving) {
            // 停止接单
            showChangeStatusDialog();
        } else {
            // 第一步判断是否有未完成的任务
            this.checkUnfinishTask();
        }
    }

    public void bindUser(UserBean bean, FragmentActivity activity) {
        this.activity = activity;
        this.userBean = bean;
        // Hidden when there is no user, the user type is 0, or the user type is 1 with audit pass
        // 0. For example, type 1 with audit pass 1 is shown. INVISIBLE keeps the layout space.
        boolean invisible = bean == null
                || bean.getUserType() == 0
                || (bean.getUserType() == 1 && bean.getAuditPass() == 0);
        setVisibility(invisible ? INVISIBLE : VISIBLE);
        if (!invisible) {
            // Any busy dialog is closed on every visible rebind, so it is re-shown below only if
            // the user is still resting.
            BusyDialog.dismissInstance();
            serving = userBean.getUserServeStatus() == 1;
            // The icon's checked state is the inverse of serving, while the text's selected state
            // matches it. For example, serve status 1 gives unchecked icon, selected text and the
            // order-taking label.
            statusImageView.setCheckedState(!serving);
            statusTextView.setSelected(serving);
            statusTextView.setText(serving ? getContext().getString(R.string.order_taking) : getContext().getString(R.string.resting));
            // The busy dialog appears only for a resting user whose view is attached.
            if (isAttachedToWindow() && !serving) {
                // 忙碌弹框
                BusyDialog.showInstance(getContext(), activity);
            }
        }
    }

    /**
     * 设置接单状态
     *
     * @param status 0 stop order ,  1 getting order
     */
    public void setServeStatus(int status) {
        // The status is sent as the string "0" or "1". Work runs on the IO scheduler and callbacks
        // run on the main scheduler, so the view may be touched in them.
        loadingDialog.show();
        NetworkManager.getInstance().createService(ApiService.class)
                .editTeacherStatus(String.valueOf(status))
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(disposable -> onSubscribeShowLoading(disposable))
                .observeOn(MainScheduler.get())
                .doOnTerminate(() -> onTerminateHideLoading())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        loadingDialog.dismiss();
                        if (isAttachedToWindow()) {
                            ToastUtils.showShortToast(getContext(), e.getServerMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        loadingDialog.dismiss();
                        if (isAttachedToWindow()) {
                            // Updates the local bean rather than refetching it, then rebinds so
                            // that the icon, text, serving flag and busy dialog all follow the new
                            // status.
                            userBean.setUserServeStatus(status);
                            bindUser(userBean, activity);
                        }
                    }
                });
    }

    /**
     * Reached only from a resting user's tap. Its result decides between the tip and the
     * change-status dialog.
     */
    public void checkUnfinishTask() {
        loadingDialog.show();
        NetworkManager.getInstance()
                .createService(ApiService.class)
                .getUnfinishTaskStatus()
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(disposable -> onSubscribeCheckLoading(disposable))
                .observeOn(MainScheduler.get())
                .doOnTerminate(() -> onTerminateHideLoadingTask())
                .subscribe(new CommonSubscriber<BaseEntity<Map<String, Object>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        loadingDialog.dismiss();
                        if (isAttachedToWindow()) {
                            ToastUtils.showShortToast(getContext(), e.getServerMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<Map<String, Object>> entity) {
                        loadingDialog.dismiss();
                        if (isAttachedToWindow()) {
                            // Defaults to false. A null data map, a missing key or a non-Boolean
                            // value makes the cast or unboxing throw, which is caught, so the flow
                            // goes on as if no task were unfinished.
                            boolean unfinishTask = false;
                            try {
                                unfinishTask = (boolean)entity.getData().get("hasUnfinishTask");
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                            if (unfinishTask) {
                                // 展示前置任务未完成提示框
                                showUnfinishTaskTip();
                            } else {
                                // 接单状态弹框
                                showChangeStatusDialog();
                            }
                        }
                    }
                });
    }

    /**
     * This and the three hooks below are no-op callbacks passed to doOnSubscribe and
     * doOnTerminate. Loading is handled by the loading dialog in the callers instead.
     */
    public static void onSubscribeShowLoading(Disposable disposable) throws Exception {
    }

    public static void onTerminateHideLoading() throws Exception {
    }

    public static void onSubscribeCheckLoading(Disposable disposable) throws Exception {
    }

    public static void onTerminateHideLoadingTask() throws Exception {
    }
}
