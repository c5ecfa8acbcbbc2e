/*
 * Shows the course-agreement prompt, or skips it, based on two protocol flag strings. Flags are
 * treated as "0" when null. When both are "0" nothing happens. When the classroom flag is "0" and
 * the insurance flag is "3", the code opens the agreement page directly. Otherwise it builds this
 * dialog. Once the checkbox is ticked, the agree button either posts the classroom agreement and
 * closes the dialog on success, or routes to the agreement page. The static currentDialog keeps at
 * most one dialog opened through showIfNeeded. showIfNeeded dismisses any earlier one, and
 * onDestroy clears the reference.
 */
package com.weldemex.commonlib.view.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.R;
import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import api.ApiService;
import app.http.callback.ApiCallback;
import app.pickmedia.AppConfig;
import app.endpoint.ApiUrls;
import app.http.error.ApiError;
import app.http.ApiClient;
import ga.UserManager;
import app.util.ToastUtils;

import java.util.HashMap;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AgreementDialog extends BaseDialogFragment {


    /**
     * View references bound in initView; they stay null until the fragment's view has been
     * created.
     */
    public CheckBox agreeCheckBox;
    public TextView agreeText;
    public TextView classroomAgreementLink;
    public TextView insuranceAgreementLink;
    public TextView contentText;
    /**
     * Set by the factories and used both in the agreement page URLs and as the path id of the
     * agreement update request.
     */
    public String classroomId;
    public String token;
    /**
     * Flag strings compared against "0", "1" and "3"; the empty default matches none of them, so
     * the factories must set them before the view is built.
     */
    public String classroomProtocol = "";
    public String insuranceProtocol = "";
    public DialogActionListener dismissListener;

    /* 当前唯一显示的 Dialog 实例 */
    public static AgreementDialog currentDialog = null;

    /**
     * Subscription of the agreement update, kept so onDestroy can dispose it if the request is
     * still running.
     */
    private io.reactivex.disposables.Disposable requestDisposable;

    /**
     * Used by AgreementKeyListener to reach the listener set through setDismissListener.
     */
    public static DialogActionListener getDismissListener(AgreementDialog dialog) {
        return dialog.dismissListener;
    }

    /**
     * 显示协议弹窗（如果需要）
     * @param backKeyDismissable 是否可用返回键关闭
     * @param classroomId 课程ID
     * @param classroomProtocol 课程协议开关
     * @param insuranceProtocol 保险协议开关
     * @return 是否已处理（显示弹窗或跳转协议页面）
     */
    public static boolean showIfNeeded(FragmentManager manager, boolean backKeyDismissable, int classroomId, String classroomProtocol, String insuranceProtocol) {
        // A null flag counts as "0", so showIfNeeded(m, true, 7, null, null) returns false without
        // showing anything.
        if (classroomProtocol == null) classroomProtocol = "0";
        if (insuranceProtocol == null) insuranceProtocol = "0";

        // 都不需要签署，不显示弹窗
        if (classroomProtocol.equals("0") && insuranceProtocol.equals("0")) {
            return false;
        }

        // 仅保险协议需要签署时，直接跳转页面
        if (classroomProtocol.equals("0") && insuranceProtocol.equals("3")) {
            // For example, flags "0" and "3" with classroomId 7 send isReadInsuranceProtocol "3",
            // setProtocol "0", classroomId "7" and setInsurance "3". No dialog is created.
            ARouter.getInstance()
                    .build("/weldemex/classroom/agreement")
                    .withString("isReadInsuranceProtocol", insuranceProtocol)
                    .withString("setProtocol", "0")
                    .withString("classroomId", String.valueOf(classroomId))
                    .withString("setInsurance", insuranceProtocol)
                    .navigation();
            return true;
        }

        // 如果已有弹窗显示，先销毁
        if (currentDialog != null) {
            // dismissAndNotify also calls the old dialog's listener onClick, which is empty for
            // dialogs built here, so the replacement is silent.
            currentDialog.dismissAndNotify();
            currentDialog = null;
        }

        AgreementDialog dialog = new AgreementDialog();
        dialog.setClassroomId(classroomId + "");
        dialog.setToken(UserManager.INSTANCE.getToken());
        dialog.setBackKeyDismissable(backKeyDismissable);
        // Outside-touch cancelling follows the same flag as the back key, so a blocking dialog
        // cannot be closed either way.
        dialog.setCancelOnOutsideTouch(backKeyDismissable);
        dialog.setClassroomProtocol(classroomProtocol);
        dialog.setInsuranceProtocol(insuranceProtocol);
        dialog.setDismissListener(new DialogActionListener() {
            @Override
            public void onKey2(int keyCode) {
                // When the dialog must not be dismissed by back, pressing back finishes the
                // hosting activity instead. The activity is null once the fragment is detached.
                if (!backKeyDismissable && keyCode == KeyEvent.KEYCODE_BACK) {
                    // 不可返回关闭时，按返回键直接关闭页面
                    Activity activity = dialog.getActivity();
                    if (activity != null) activity.finish();
                }
            }
            @Override
            public void onClick() {
            }
        });
        // showDialog removes any earlier add of this instance before showing it, under the simple
        // class name as tag.
        dialog.showDialog(manager);
        // Assigned after showDialog, so the earlier dialog has already been dismissed before the
        // reference is replaced.
        currentDialog = dialog;
        return true;
    }

    /**
     * 静态方法关闭当前显示的协议弹窗（如果有）
     */
    public static void dismissCurrent() {
        if (currentDialog != null) {
            currentDialog.dismissAndNotify();
            currentDialog = null;
        }
    }

    /**
     * 创建协议弹窗，由调用方自行管理；无需弹窗时返回 null
     */
    public static AgreementDialog createDialog(int classroomId, String classroomProtocol, String insuranceProtocol) {
        // Makes the same flag decisions as showIfNeeded, but returns null where showIfNeeded would
        // return false or navigate. It also does not touch currentDialog, set back-key options or
        // set a listener.
        if (classroomProtocol == null) classroomProtocol = "0";
        if (insuranceProtocol == null) insuranceProtocol = "0";
        if (classroomProtocol.equals("0") && insuranceProtocol.equals("0")) {
            return null;
        } else if (classroomProtocol.equals("0") && insuranceProtocol.equals("3")) {
            ARouter.getInstance()
                    .build("/weldemex/classroom/agreement")
                    .withString("isReadInsuranceProtocol", insuranceProtocol)
                    .withString("setProtocol", "0")
                    .withString("classroomId", String.valueOf(classroomId))
                    .withString("setInsurance", insuranceProtocol)
                    .navigation();
            return null;
        }
        AgreementDialog dialog = new AgreementDialog();
        dialog.setClassroomId(classroomId + "");
        dialog.setToken(UserManager.INSTANCE.getToken());
        dialog.setClassroomProtocol(classroomProtocol);
        dialog.setInsuranceProtocol(insuranceProtocol);
        // With showsDialog false the fragment has no dialog window; the caller embeds its view
        // like a normal fragment. getDialog() is null, so the window setup in onStart is skipped.
        dialog.setShowsDialog(false);
        return dialog;
    }

    /**
     * Empty hooks; requestClassroomAgreement passes them to doOnSubscribe and doOnTerminate.
     */
    public static void onRequestSubscribe(io.reactivex.disposables.Disposable disposable) throws Exception {
    }

    public static void onRequestTerminate() throws Exception {
    }

    /**
     * Forwards every key code to the dismiss listener. Returning false leaves the event to the
     * dialog's normal key handling.
     */
    public class AgreementKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            AgreementDialog.getDismissListener(AgreementDialog.this).onKey2(keyCode);
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_agreement;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        agreeCheckBox = view.findViewById(R.id.cb_class_agreement);
        agreeText = view.findViewById(R.id.tv_agree);
        classroomAgreementLink = view.findViewById(R.id.tv_classroom_agreement);
        insuranceAgreementLink = view.findViewById(R.id.tv_insurance_agreement);
        contentText = view.findViewById(R.id.tv_content);
        // Static intro text shown above the agreement links.
        SpannableString spannableString = new SpannableString("亲爱的用户，很高兴您购买我们的课程，在学习之前请您务必认真阅读并充分理解以下合同条款：");
        contentText.setText(spannableString);
        classroomAgreementLink.setOnClickListener(view1 -> {
            // With classroomId "7" and token "t" the URL is the base URL plus
            // /classroom/7/agreement?platform=mobile&token=t, opened in the in-app web view route.
            final String url = new StringBuffer().append(ApiUrls.getBaseUrl()).append("/classroom/").append(classroomId).append("/agreement?platform=mobile&token=").append(token).toString();
            ARouter.getInstance()
                    .build("/weldemex/webview")
                    .withString("url", url).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        insuranceAgreementLink.setOnClickListener(view1 -> {
            final String url = new StringBuffer().append(ApiUrls.getBaseUrl()).append("/classroom/").append(classroomId).append("/insurance/agreement?platform=mobile&token=").append(token).toString();
            ARouter.getInstance()
                    .build("/weldemex/webview")
                    .withString("url", url).navigation();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        // The agree button's enabled state follows the checkbox, so submit can only be reached
        // while the box is checked.
        agreeCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            agreeText.setEnabled(isChecked);
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        agreeText.setOnClickListener(view1 -> {
            submit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    private void submit() {
        // Only flags "1" and "0" post the agreement from here. Any other mix opens the agreement
        // page: for "1" and "3" it gets setProtocol "1", and for "2" and "3" it gets setProtocol
        // "0".
        if (classroomProtocol.equals("1") && insuranceProtocol.equals("0")) {
            final HashMap<String, String> objectObjectHashMap = new HashMap<>();
            objectObjectHashMap.put("setProtocol", "1");
            // The request body holds the single entry setProtocol=1.
            requestClassroomAgreement(classroomId, objectObjectHashMap);
        } else {
            ARouter.getInstance()
                    .build("/weldemex/classroom/agreement")
                    .withString("isReadInsuranceProtocol", insuranceProtocol)
                    .withString("setProtocol", classroomProtocol.equals("1") ? "1" : "0")
                    .withString("classroomId", classroomId)
                    .withString("setInsurance", insuranceProtocol)
                    .navigation();
        }
    }

    public interface DialogActionListener {
        void onKey2(int keyCode);

        void onClick();
    }

    public void requestClassroomAgreement(String classId, HashMap<String, String> requestData) {
        // The request runs on the io scheduler and its callbacks on the main thread. The second
        // doOnSubscribe stores the Disposable so onDestroy can cancel it.
        ApiClient.getInstance().createService(ApiService.class)
                .updateAgreement(classId, requestData)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(AgreementDialog::onRequestSubscribe)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(AgreementDialog::onRequestTerminate)
                .doOnSubscribe(d -> requestDisposable = d)
                .subscribe(new ApiCallback<JsonObject>() {
                    @Override
                    public void onError(ApiError e) {
                        // On failure the dialog stays open and the error message is shown as a
                        // toast through the application context.
                        ToastUtils.show(AppConfig.getAppContext(),e.getMessage());
                    }

                    @Override
                    public void onSuccess(JsonObject data) {
                        // On success the dialog closes and the dismiss listener's onClick runs.
                        dismissFromCallback(AgreementDialog.this);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment was created with setShowsDialog(false), as
        // createDialog does.
        if (getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The window is 80% of the screen width, e.g. 1080 px wide gives (int) 864.0 = 864 px,
            // with height wrapping the content.
            getDialog().getWindow().setLayout((int) (0.8 * metrics.widthPixels), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Replaces the BackKeyListener installed by super.onStart, so back-key behaviour here
            // comes from AgreementKeyListener and the dismiss listener.
            getDialog().setOnKeyListener(new AgreementKeyListener());
        }
    }

    // 关闭弹窗并通知监听器，供请求成功回调使用
    public static void dismissFromCallback(AgreementDialog dialog) {
        // Static wrapper used by the request success callback.
        dialog.dismissAndNotify();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops delivery of a pending response to a destroyed fragment.
        if (requestDisposable != null) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
        // Clears the static reference only if it still points at this instance, so a newer dialog
        // from showIfNeeded is not dropped.
        if (currentDialog == this) {
            currentDialog = null;
        }
    }

    public final void dismissAndNotify() {
        // dismiss allows state loss, so this also works after the host has saved its state; the
        // listener runs afterwards.
        dismiss();
        if (dismissListener != null) {
            dismissListener.onClick();
        }
    }

    @Override
    public void updateVisibility() {
        super.updateVisibility();
        // Each agreement link is hidden when its flag is "0" and shown for any other value. This
        // runs after initView, so the link views are already bound.
        if (classroomProtocol.equals("0")) {
            classroomAgreementLink.setVisibility(View.GONE);
        } else {
            classroomAgreementLink.setVisibility(View.VISIBLE);
        }
        if (insuranceProtocol.equals("0")) {
            insuranceAgreementLink.setVisibility(View.GONE);
        } else {
            insuranceAgreementLink.setVisibility(View.VISIBLE);
        }
    }

    public void setClassroomId(String classroomId) {
        this.classroomId = classroomId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setClassroomProtocol(String classroomProtocol) {
        this.classroomProtocol = classroomProtocol;
    }

    public void setInsuranceProtocol(String insuranceProtocol) {
        this.insuranceProtocol = insuranceProtocol;
    }

    public void setDismissListener(DialogActionListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
