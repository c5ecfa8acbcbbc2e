/*
 * Lets the signed-in user change their nickname. The field is filled from the cached user, is
 * stripped of disallowed characters on every change, and enables the button once any text remains.
 * A tap checks the length and sends the text to ShuMeiChecker. Only a PASS result calls the
 * presenter's updateNickname; any other risk level posts event 371 and closes the screen. The
 * presenter answers through onUpdateNicknameSuccess, which stores the server's nickname in
 * UserManager, posts event 37 and closes.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.bean.UserBean;
import com.weldemex.commonlib.business.shumei.bean.ShuMeiResponseBean;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import contract.ReviseNicknameView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import filter.MaxLengthInputFilter;
import org.greenrobot.eventbus.EventBus;
import presenters.ReviseNicknamePresenter;
import shumei.ShuMeiChecker;
import ga.UserManager;
import app.util.ToastUtils;

@Route(path = "/weldemex/mine_info/revise_nickname")
public class ReviseNicknameActivity extends BaseToolbarActivity<ReviseNicknamePresenter>
        implements View.OnClickListener, ReviseNicknameView {
    public Button reviseButton;
    public EditText nicknameInput;
    public LoadingDialog loadingDialog;

    @Override
    public ReviseNicknamePresenter createPresenter() {
        return new ReviseNicknamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revise_nickname;
    }

    @Override
    public void initView() {
        setTitle2(getResources().getString(R.string.user_nickname));

        nicknameInput = findViewById(R.id.et_nickname);
        reviseButton = findViewById(R.id.btn_revise);
        loadingDialog = LoadingDialog.create(activity);
        reviseButton.setOnClickListener(this);
        // onClick separately rejects text longer than 8 chars, so both that check and this filter
        // apply.
        nicknameInput.setFilters(new InputFilter[]{new MaxLengthInputFilter(18)});
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Setting the filtered text re-enters this watcher. On that second pass the text
                // already equals its filtered form, so the equality check stops the recursion. The
                // cursor is then put back at the end.
                String temp = filterNickname(nicknameInput.getText().toString());
                if (!nicknameInput.getText().toString().equals(temp)) {
                    nicknameInput.setText(temp);
                    nicknameInput.setSelection(temp.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the weighted count, so a single char of any kind enables the button, while
                // empty text counts 0 and disables it.
                if (countNicknameChars(nicknameInput.getText().toString()) >= 1) {
                    reviseButton.setEnabled(true);
                } else {
                    reviseButton.setEnabled(false);
                }
            }
        });
        // The watcher is attached before this call, so the stored nickname passes through the same
        // filter and button check, e.g. a stored 'Amy~' is shown as 'Amy'.
        nicknameInput.setText(UserManager.INSTANCE.getUser().getNickname());
        nicknameInput.setSelection(nicknameInput.getText().length());

    }

    @Override
    public void initData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_revise) {
            // Length here counts UTF-16 chars, not the weighted count. For example, 9 chars show
            // the format toast, 0 shows the empty toast, and 1 to 8 go on to the content check.
            if(nicknameInput.getText().toString().length()>8){
                ToastUtils.show(this,"昵称字数不符合要求");
            }else if(nicknameInput.getText().toString().length()<1){
                ToastUtils.show(this,"你还没有填写昵称");
            }else{
                /** 进行次能否内容审核**/
                ShuMeiChecker checker = ShuMeiChecker.getInstance();
                // The shared checker instance is given the current text on each tap, before any
                // update request is made.
                checker.setContent(nicknameInput.getText().toString(), 0);
                checker.check(new ShuMeiChecker.ShuMeiCheckCallback() {
                    @Override
                    public void onResult(ShuMeiResponseBean shumeiResponseBean) {
                        // Only a response with code 1100 is acted on. Any other code leaves the
                        // screen open with no message; onError shows a message.
                        if (shumeiResponseBean.getCode().equals(1100)) {
                            if (shumeiResponseBean.getRiskLevel().equals("PASS")) {
                                updateNickname();
                            } else {
                                // A non-PASS risk level closes the screen without sending the
                                // update.
                                EventBus.getDefault().post(new EventMessage<>(371));
                                finish();
                            }
                        }
                    }
                    @Override
                    public void onError() {
                        // On a check error the screen stays open, so the user can tap again.
                        ToastUtils.show(context, "昵称审核失败，请检查网络后重试");
                    }
                });

            }
        }
        // Runs for every click, including ones rejected by the length checks.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Reads the field again when called, so what gets sent is whatever the field holds when the
     * check result arrives.
     */
    public final void updateNickname() {
        presenter.updateNickname(UserManager.INSTANCE.getToken(), nicknameInput.getText().toString());
    }

    /**
     * Compiles the pattern on every call and removes each char outside ASCII letters, digits and
     * U+4E00 to U+9FA5. Spaces are removed too, e.g. 'Tom_李 1!' becomes 'Tom李1'.
     */
    public static String filterNickname(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    // Characters encoded in more than two bytes count as two
    public final int getCharWidth(char ch) {
        // getBytes uses the platform default charset, UTF-8 on Android, so 'a' (1 byte) counts 1
        // and '中' (3 bytes) counts 2.
        return String.valueOf(ch).getBytes().length <= 2 ? 1 : 2;
    }

    /**
     * Sums getCharWidth over the UTF-16 chars, e.g. 'ab中' gives 1 + 1 + 2 = 4. Null or empty input
     * returns 0 without looping.
     */
    public final int countNicknameChars(String str) {
        if (TextUtils.isEmpty(str))
            return 0;
        char[] chars = str.toCharArray();
        int charCount = 0;
        for (char c : chars) {
            charCount += getCharWidth(c);
        }
        return charCount;
    }

    /**
     * Shows the base toast and then the loading dialog; showError is where that dialog is
     * dismissed.
     */
    @Override
    public void showToast(String tips) {
        super.showToast(tips);
        loadingDialog.show();
    }

    @Override
    public void showError(String errorTips) {
        super.showError(errorTips);
        loadingDialog.dismiss();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(context, message);
    }

    /**
     * Saves the nickname returned by the server, not the field text. If no user is cached the save
     * is skipped, but event 37 is still posted and the screen still closes.
     */
    @Override
    public void onUpdateNicknameSuccess(BaseEntity<UserBean> baseEntity) {
        ToastUtils.show(context, getString(R.string.update_success));
        UserManager manager = UserManager.INSTANCE;
        UserBean userBean = manager.getUser();
        if (userBean != null) {
            userBean.setNickname(baseEntity.getData().getNickname());
            manager.saveUser(userBean);
        }
        // 发送更新用户信息的事件到订阅了事件的地方获取
        EventBus.getDefault().post(new EventMessage<>(37));
        finish();
    }

    /**
     * Each lifecycle override calls the monitor's pre hook, then super, then the post hook, so the
     * hooks bracket the framework callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
