/*
 * Lets the user write a message about an order and send it. initView binds the text field and
 * counter, and it must run before initData, because initData changes the field's hint for user
 * type 2. initData also reads the "orderId" int extra. Tapping confirm trims the text, rejects it
 * if empty, and sends it with the order id and the current user id. On success it posts the text
 * on the EventBus with code 10074 and closes the screen.
 */
package com.ralronex.wujiaxinli.module.order.ui.extra;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.login.bean.UserBean;
import com.ralronex.wujiaxinli.module.order.bean.OrderCommentRequestBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ToastUtils;
import app.util.UserSession;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import api.UserInfoApi;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import event.EventMessage;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * 订单留言页面
 */
@Route(path = "/wujia/mine/listener/leavemessage")
public class LeaveMessageActivity extends BaseToolbarActivity implements View.OnClickListener {

    EditText contentEditText;
    TextView countTv;

    private int orderId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_leave_message;
    }

    @Override
    public void initData() {
        // getInt returns 0 when the "orderId" key is absent.
        orderId = getIntent().getExtras().getInt("orderId");
        UserBean user = UserSession.getUserBean(this);
        // contentEditText is only set in initView, so this line needs initView to have run
        // already.
        if (user.getUserType() == 2) {
            contentEditText.setHint("请输入您对心理服务提供者的话吧!");
        }
    }

    @Override
    public void initView() {
        setTitle3("留言");
        countTv = findViewById(R.id.countTv);
        View bar = findViewById(R.id.toolbar_layout);
        bar.setBackgroundColor(getResources().getColor(R.color.status_bar_gray));
        findViewById(R.id.confirmTv).setOnClickListener(this);
        contentEditText = findViewById(R.id.contentEditText);
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 200. This only displays the count and does not
                // limit input.
                countTv.setText(s.toString().length() + "/" + 200);
            }
        });
    }

    private void submitComment() {
        // Event 20 is posted on every confirm tap, before validation, so it is sent even when
        // nothing is submitted.
        EventBus.getDefault().post(new EventMessage<Object>(20));
        String content = this.contentEditText.getText().toString().trim();
        // Because of the trim, whitespace-only input counts as empty.
        if (content.length() == 0) {
            ToastUtils.showShortToast(context, "请输入留言内容");
            return;
        }
        UserBean user = UserSession.getUserBean(context);
        OrderCommentRequestBean requestBean = new OrderCommentRequestBean();
        requestBean.setId(this.orderId);
        requestBean.setCommentContent(content);
        // The subscription is not stored anywhere, so leaving the screen does not cancel the
        // request.
        new UserInfoApi().submitComment(String.valueOf(user.getUserId()), requestBean)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .observeOn(MainScheduler.main())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException apiException) {
                        ToastUtils.showShortToast(context, apiException.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity response) {
                        ToastUtils.showShortToast(context, "提交成功");
                        // Sends the trimmed text with code 10074 so that subscribers can show the
                        // new message.
                        EventMessage<String> orderComment = new EventMessage<>(content,
                                10074);
                        EventBus.getDefault().post(orderComment);
                        // The screen closes only on success. After an error it stays open with the
                        // text kept, so the user can retry.
                        finish();
                    }
                });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.confirmTv) {
            submitComment();
        }
        // Every click reaches this analytics call, whether or not it was the confirm button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
