/*
 * Lets the user edit their nickname: the field is prefilled with the session's current nickname,
 * capped at 9 characters, and the keyboard opens shortly after the view is built. Tapping save
 * sends the non-empty text to the server through an Rx request that runs on the IO scheduler and
 * delivers results on the main thread. On success the stored user bean gets the new name and the
 * page closes. The request subscription goes into a DisposableManager that initData creates and
 * onDestroy disposes.
 */
package com.ralronex.wujiaxinli.module.speaker;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.error.ApiException;
import app.net.PwdUpdateRequest;
import io.reactivex.disposables.Disposable;
import app.rx.DisposableManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;
import app.util.UserSession;

/**
 * 修改昵称页面
 */
@Route(path = "/wujia/speaker/modify/nickname")
public class SpeakerModifyNicknameActivity extends BaseToolbarActivity implements View.OnClickListener {

    private EditText editText;
    private View clearButton;
    private View saveButton;
    private DisposableManager disposables;

    @Override
    public int getLayoutId() {
        return R.layout.activity_speaker_modify_text;
    }

    @Override
    public void initData() {
        disposables = new DisposableManager();
    }

    @Override
    public void initView() {
        String headUserName = UserSession.getUser().getUserNickname();
        setTitle3("修改昵称");
        findViewById(R.id.toolbar_advisory);
        editText = (EditText) findViewById(R.id.speaker_edit_text);
        editText.setText(headUserName);
        // LengthFilter(9) trims any input that would push the text past 9 characters; the override
        // only adds a toast. The toast test adds the incoming text to the whole existing text.
        // With 8 characters present and 1 typed, 1 + 8 = 9, so the hint shows even though that
        // character is accepted.
        InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(9) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (source.length() + dest.length() >= 9) {
                    ToastUtils.showShortToast(SpeakerModifyNicknameActivity.this, "昵称最多可输入9个字符");
                }
                return result;
            }
        };
        editText.setFilters(new InputFilter[]{lengthfilter});
        clearButton = findViewById(R.id.speaker_edit_clear);
        clearButton.setOnClickListener(this);
        saveButton = findViewById(R.id.speaker_edit_text_save);
        saveButton.setOnClickListener(this);

        //弹出键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                editText.setSelection(editText.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 300);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.equals(clearButton)) {
            editText.getText().clear();
        } else if (v.equals(saveButton)) {
            String nickname = editText.getText().toString();
            submitNickname(nickname);
        }
        // The analytics call runs after either branch and for any clicked view.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitNickname(final String nickname) {
        // Zero-length text stops here with a prompt and sends no request. Whitespace-only text is
        // not empty and is sent unchanged.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShortToast(context, "请输入昵称");
            return;
        }
        // modifyUserInfo receives null as its first argument and the nickname as its second.
        // doOnSubscribe records the subscription so onDestroy can dispose it if the page closes
        // mid-request.
        new PwdUpdateRequest()
                .modifyUserInfo(null, nickname)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(() -> onRequestTerminated())
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(context, e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity entity) {
                        ToastUtils.showShortToast(context, "修改成功");
                        // The session bean changes only after the server accepts the name. The
                        // value written is the final nickname parameter captured from
                        // submitNickname.
                        UserBean userBean = UserSession.getUserBean(context);
                        userBean.setUserNickname(nickname);
                        UserSession.saveUser(context, userBean);

                        finish();
                    }
                });
    }

    private final static void onRequestTerminated() throws Exception {
    }

    private final void addDisposable(Disposable disposable) throws Exception {
        disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initData has created the manager.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
