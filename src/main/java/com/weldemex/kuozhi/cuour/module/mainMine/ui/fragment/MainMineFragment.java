/*
 * Builds the "mine" tab of the app: it inflates one of two layouts chosen by an app config flag,
 * binds the header and entry views, and sends every click to one dispatcher that opens other
 * screens or dialogs. setupListeners fills the header from the current user, fetches the
 * customer-service phone into shared preferences, and observes an activity-scoped red-point view
 * model that drives the notice dot and exam badge. The contact entry later reads that stored
 * phone, so the fetch and the dialog talk only through preferences. Event codes from
 * onReceiveMessage refresh or reset the header. The circle entry's visibility is recomputed on
 * resume and when the fragment is shown again.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.dialog.FeedbackDialog;
import com.weldemex.commonlib.view.dialog.SureNoTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.PhoneNumberBean;
import com.weldemex.kuozhi.cuour.module.notice.bean.RedPointShowBean;
import com.ralronex.invoice.InvoiceActivity;
import com.ralronex.registration.RegistrationActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ga.UserManager;
import api.ApiService;
import app.servicebridge.FamilyBcBridge;
import app.http.callback.ApiCallback;
import app.pickmedia.AppConfig;
import app.endpoint.ApiUrls;
import app.http.error.ApiError;
import event.EventMessage;
import app.http.ApiClient;
import pa.PrefKeys;
import pa.PreferenceHelper;
import redpoint.RedPointManager;
import config.RedPointViewModel;
import app.net.url.ServerUrls;
import app.util3.ChatLauncher;
import app.util3.StatusBarKt;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * The fragment is the single OnClickListener for every entry view, and onClick tells them apart by
 * view id, so a new entry needs both a setOnClickListener call in initView and a branch in
 * onClick.
 */
public class MainMineFragment extends BaseToolbarFragment implements View.OnClickListener {

    public TextView userNameView;
    public ImageView avatarView;
    public TextView userTimeView;
    public View orderView;
    public TextView downloadView;
    public View receiptView;
    public View credentialsView;
    public View expressView;
    public View classroomProtocolView;
    public LinearLayout contactUsLayout;
    public LinearLayout couponLayout;
    public View noticeView;
    public View examNewsView;
    public ImageView settingView;
    public ImageView noticePointView;
    public TextView examPointView;

    /**
     * Created on the first contact-us click and then reused; its listener is replaced on every
     * such click.
     */
    public FeedbackDialog feedbackDialog;
    /**
     * Stays null until setupListeners runs; it is fetched at activity scope, so any other
     * component asking the same activity for RedPointViewModel gets this instance and its data.
     */
    public RedPointViewModel redPointViewModel = null;
    /**
     * Always shown or hidden as a pair by updateCircleVisibility.
     */
    public View circleView, circleLineView;
    public View studyHistoryView;  // 学习记录（全部）
    public View liveCalendarView;  // 直播日历

    public View authenticationView;//实名认证
    public View addressView;//地址管理

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread. A success
     * with a non-empty phone overwrites SERVICE_PHONE in the default preferences file. Null data,
     * a blank phone or an error leave the stored value untouched, so the contact dialog shows
     * DEFAULT_SERVICE_PHONE until a fetch succeeds once.
     */
    public final void loadPhoneNumber() {
        ApiClient.getInstance().createService(ApiService.class)
                .getComplaintPhone()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new ApiCallback<BaseEntity<PhoneNumberBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<PhoneNumberBean> tBaseEntity) {
                        if (tBaseEntity.getData() != null) {
                            String phone = tBaseEntity.getData().getPhone();
                            // The blank check stops an empty reply from erasing a number saved by
                            // an earlier successful fetch.
                            if (!TextUtils.isEmpty(phone)) {
                                PreferenceHelper.getInstance(activity)
                                        .useFile(PreferenceHelper.DEFAULT_FILE)
                                        .putString(PrefKeys.SERVICE_PHONE, phone);
                            }
                        }
                    }

                    // Errors are dropped on purpose; the stored or default number is still used.
                    @Override
                    public void onError(ApiError apiError) {

                    }
                });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The flag decides the layout, so ids missing from one layout come back null from
        // findViewById in initView.
        int layoutId;
        if (AppConfig.usesAlternateMineLayout()) {
            layoutId = R.layout.fragment_main_mine_yhj;
        } else {
            layoutId = R.layout.fragment_main_mine1;
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        StatusBarKt.applyStatusBarOffset(requireContext(), view.findViewById(R.id.view_top));
        userNameView = view.findViewById(R.id.tv_user_name);
        userTimeView = view.findViewById(R.id.tv_user_time);
        avatarView = view.findViewById(R.id.iv_user_image);
        orderView = view.findViewById(R.id.tv_mine_order);
        downloadView = view.findViewById(R.id.tv_mine_download);
        contactUsLayout = view.findViewById(R.id.ll_contactUs);
        noticeView = view.findViewById(R.id.ll_my_notice);
        examNewsView = view.findViewById(R.id.ll_exam_news);
        receiptView = view.findViewById(R.id.ll_my_receipt);
        credentialsView = view.findViewById(R.id.ll_credentials);
        expressView = view.findViewById(R.id.ll_my_express);
        classroomProtocolView = view.findViewById(R.id.ll_my_classroom_protocol);
        couponLayout = view.findViewById(R.id.ll_my_coupon);
        settingView = view.findViewById(R.id.iv_mine_setting);
        // A local is enough because the QR button only needs a listener and is never touched
        // again.
        ImageView qrCodeView = view.findViewById(R.id.iv_mine_qrcode);
        noticePointView = view.findViewById(R.id.iv_point_notice);
        examPointView = view.findViewById(R.id.iv_point_exam);
        circleView = view.findViewById(R.id.mineCircle);
        circleLineView = view.findViewById(R.id.mineCircleLine);
        studyHistoryView = view.findViewById(R.id.studyHistory);
        liveCalendarView = view.findViewById(R.id.tv_mine_live_calendar);

        authenticationView = view.findViewById(R.id.ll_authentication);
        addressView = view.findViewById(R.id.ll_my_address);

        // Every entry gets this fragment as its listener; the routing happens in onClick.
        userNameView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        orderView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        noticeView.setOnClickListener(this);
        examNewsView.setOnClickListener(this);
        receiptView.setOnClickListener(this);
        credentialsView.setOnClickListener(this);
        expressView.setOnClickListener(this);
        classroomProtocolView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        settingView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        circleView.setOnClickListener(this);
        studyHistoryView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        // These two views are null-checked because findViewById returns null when the inflated
        // layout has no such id.
        if (liveCalendarView != null) {
            liveCalendarView.setOnClickListener(this);
        }
        if (authenticationView != null) {
            authenticationView.setOnClickListener(this);
        }

    }

    //打电话
    public void callPhone(String phone) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // Without this check, a device with no dialer would throw ActivityNotFoundException;
            // the catch below only logs any other failure.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the circle flavor is active; then both circle views appear only when the
     * user is logged in and RedPointManager reports a red point, and are gone otherwise.
     */
    public final void updateCircleVisibility() {
        if (AppConfig.isCircleFlavor()) {
            // 加入圈子布局
            boolean isShow = UserManager.INSTANCE.isLogin() && RedPointManager.getInstance().hasRedPoint();
            if (isShow) {
                circleView.setVisibility(View.VISIBLE);
                circleLineView.setVisibility(View.VISIBLE);
            } else {
                circleView.setVisibility(View.GONE);
                circleLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Contact-us and settings work without login. Any other click while signed out opens the
     * sign-in route and returns early. The tracking call runs on both exits so every click is
     * recorded once.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if ((v.getId() != R.id.ll_contactUs && v.getId() != R.id.iv_mine_setting) && !UserManager.INSTANCE.isLogin()) {
            ARouter.getInstance().build("/weldemex/signin").navigation(activity);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_user_name || v.getId() == R.id.iv_user_image) {
            ARouter.getInstance().build("/weldemex/mine_info").navigation(activity);
        } else if (v.getId() == R.id.tv_mine_order) {
            ARouter.getInstance().build("/weldemex/mine/myorder").navigation(activity);
        } else if (v.getId() == R.id.ll_my_coupon) {
            ARouter.getInstance().build("/weldemex/mine/mycoupon").navigation(activity);
        } else if (v.getId() == R.id.tv_mine_download) {
            ARouter.getInstance().build("/weldemex/mine/mydownload").navigation(activity);
        } else if (v.getId() == R.id.ll_contactUs) {
            // The dialog is built lazily so repeated taps reuse one instance.
            if (feedbackDialog == null) {
                feedbackDialog = new FeedbackDialog();
            }
            // onFeedback opens the default chat, and onClick offers a phone call. Both dismiss the
            // feedback dialog so only one dialog stays on screen.
            feedbackDialog.setListener(new FeedbackDialog.FeedbackActionListener() {
                @Override
                public void onFeedback() {
                    ChatLauncher.builder()
                            .withContext(context)
                            .build()
                            .openDefaultChat();
                    feedbackDialog.dismiss();
                }

                @Override
                public void onClick() {
                    // Reads the number cached by loadPhoneNumber, or the default when no fetch has
                    // succeeded yet.
                    String phone = PreferenceHelper.getInstance(activity)
                            .useFile(PreferenceHelper.DEFAULT_FILE)
                            .getString(PrefKeys.SERVICE_PHONE, PrefKeys.DEFAULT_SERVICE_PHONE);
                    // The message is the number itself; confirming hands it to callPhone, and
                    // cancel just closes the dialog.
                    SureNoTitleDialog sureDialog = new SureNoTitleDialog();
                    sureDialog.setMessage(phone);
                    sureDialog.setButtons("呼叫", "取消");
                    sureDialog.setButtonListener(new SureNoTitleDialog.ButtonListener() {
                        @Override
                        public void onConfirm(SureNoTitleDialog dialog, View v) {
                            callPhone(phone);
                            sureDialog.dismiss();
                        }

                        @Override
                        public void onCancel(SureNoTitleDialog dialog, View v) {
                            sureDialog.dismiss();
                        }
                    });
                    // The confirm dialog is shown before the feedback dialog is dismissed, so
                    // there is no moment with neither dialog visible.
                    sureDialog.showDialog(getFragmentManager());
                    feedbackDialog.dismiss();
                }
            });
            feedbackDialog.showDialog(getFragmentManager());
        } else if (v.getId() == R.id.ll_my_notice) {
            ARouter.getInstance().build("/weldemex/mine_notice").navigation(activity);
        } else if (v.getId() == R.id.ll_exam_news) {
            ARouter.getInstance().build("/weldemex/mine_exam_news").navigation(activity);
        } else if (v.getId() == R.id.iv_mine_setting) {
            ARouter.getInstance().build("/weldemex/mine_set").navigation(activity);
        } else if (v.getId() == R.id.iv_mine_qrcode) {
            ARouter.getInstance().build("/weldemex/zxing/scanQR").navigation(activity);
        } else if (v.getId() == R.id.ll_my_receipt) {
            // Invoices and credentials open through explicit intents rather than router paths.
            Intent intent;
            intent = new Intent(getContext(), InvoiceActivity.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.ll_credentials) {
            Intent intent;
            intent = new Intent(getContext(), RegistrationActivity.class);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.ll_my_express) {
            ARouter.getInstance().build("/weldemex/mine/myexpress").navigation(activity);
        } else if (v.getId() == R.id.ll_my_classroom_protocol) {
            // In the circle flavor the URL is a lesson path with the user id formatted into
            // CLASSROOM_PROTOCOL_PATH. Otherwise it is a regional H5 URL formatted from
            // CLASSROOM_PROTOCOL_H5_PATH with the user id and the type suffix, in that order.
            // Either way it opens in the web view route titled 班级协议.
            String protocolurl = AppConfig.isCircleFlavor() ?
                    ApiUrls.buildLessonPath(String.format(PrefKeys.CLASSROOM_PROTOCOL_PATH, UserManager.INSTANCE.getUserId())) :
                    ServerUrls.getRegionalH5Url(String.format(PrefKeys.CLASSROOM_PROTOCOL_H5_PATH, UserManager.INSTANCE.getUserId(), AppConfig.getTypeSuffix()));
            ARouter.getInstance().build("/weldemex/webview")
                    .withString("title", "班级协议")
                    .withString("url", protocolurl)
                    .navigation(context);
        } else if (v.getId() == R.id.mineCircle) {
            // 我的圈子
            FamilyBcBridge.INSTANCE.openMineCircle(requireContext());
        } else if (v.getId() == R.id.studyHistory) {
            // 全部学习记录
            ARouter.getInstance().build("/weldemex/learn/learnhistory").navigation(activity);
        } else if (v.getId() == R.id.tv_mine_live_calendar) {
            // 直播日历
            ARouter.getInstance().build("/weldemex/learn/timetable").navigation(activity);
        } else if (v.getId() == R.id.ll_authentication) {
            // 实名认证
            ARouter.getInstance().build("/weldemex/realname_authentication").navigation(activity);
        } else if (v.getId() == R.id.ll_my_address) {
            // 地址管理
            RegistrationActivity.Companion.start(requireContext());
        }
        // Reached by every logged-in click, whichever branch matched or if none did.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Showing or hiding a fragment in a transaction does not call onResume, so the circle entry is
     * refreshed here when the tab becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateCircleVisibility();
        }
    }

    /**
     * Codes 20 and 37 both reload the header from the current user. Code 21 restores the
     * signed-out header and hides both red-point views. Any other code only reaches the
     * superclass.
     */
    @Override
    public void onReceiveMessage(EventMessage messageEvent) {
        super.onReceiveMessage(messageEvent);
        switch (messageEvent.getCode()) {
            case 20:
            case 37:
                // If the avatar fails to load, Glide shows the default avatar; this path sets no
                // placeholder, unlike setupListeners.
                Glide.with(getContext())
                        .load(UserManager.INSTANCE.getCurrentUser().getSmallAvatar())
                        .error(R.drawable.icon_mine_def_avatar)
                        .into(avatarView);
                userNameView.setText(UserManager.INSTANCE.getCurrentUser().getNickname());
                userTimeView.setText(UserManager.INSTANCE.getCurrentUser().getRegTimeStr());
                break;
            case 21:
                avatarView.setImageResource(R.drawable.icon_mine_def_avatar);
                userNameView.setText(getString(R.string.signin_or_signup));
                // The welcome text joins 欢迎来到, the app name resource and a tilde.
                userTimeView.setText("欢迎来到" + getString(com.ralronex.baselib.R.string.app_name) + "~");
                examPointView.setVisibility(View.GONE);
                noticePointView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Covers returning from another activity; the isHidden check skips the work while another tab
     * is in front, and onHiddenChanged handles it later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            updateCircleVisibility();
        }
    }

    /**
     * Fills the header the same way as event codes 37 and 21, except that the red points are left
     * to the observer. It starts the phone fetch and then attaches the red-point observer.
     */
    @Override
    public void setupListeners() {
        super.setupListeners();
        if (UserManager.INSTANCE.isLogin()) {
            Glide.with(avatarView)
                    .load(UserManager.INSTANCE.getCurrentUser().getSmallAvatar())
                    .error(R.drawable.icon_mine_def_avatar)
                    .placeholder(R.drawable.icon_mine_def_avatar)
                    .into(avatarView);
            userNameView.setText(UserManager.INSTANCE.getCurrentUser().getNickname());
            userTimeView.setText(UserManager.INSTANCE.getCurrentUser().getRegTimeStr());
        } else {
            avatarView.setImageResource(R.drawable.icon_mine_def_avatar);
            userNameView.setText(getString(R.string.signin_or_signup));
            userTimeView.setText("欢迎来到" + getString(com.ralronex.baselib.R.string.app_name) + "~");
        }
        //更新客服号码
        loadPhoneNumber();
        // The view model is scoped to the activity, but the observer is tied to the view
        // lifecycle. It is removed when the view is destroyed, so recreating the view does not
        // stack up observers.
        redPointViewModel = ViewModelProviders.of(getActivity()).get(RedPointViewModel.class);
        redPointViewModel.getRedPointData().observe(getViewLifecycleOwner(), dataBean -> {
            updateRedPoints(dataBean);
        });
    }

    /**
     * 更新小红点
     */
    public final void updateRedPoints(RedPointShowBean.DataBean dataBean) {
        int activeRedPointTotal = dataBean.getActiveRedPointTotal();
        int reportRedPointTotal = dataBean.getReportRedPointTotal();
        if (activeRedPointTotal > 0) {
            noticePointView.setVisibility(View.VISIBLE);
        } else {
            noticePointView.setVisibility(View.GONE);
        }
        if (reportRedPointTotal > 0) {
            examPointView.setVisibility(View.VISIBLE);
            // Concatenating with "" makes a String; passing the int directly would select
            // setText(int), which treats it as a string resource id.
            examPointView.setText("" + reportRedPointTotal);
        } else {
            examPointView.setVisibility(View.GONE);
        }
    }
}
