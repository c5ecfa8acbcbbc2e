package com.weldemex.kuozhi.cuour.module.jpush;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import event.EventMessage;
import com.weldemex.commonlib.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import com.weldemex.commonlib.util.GsonUtils;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.api.ApiService;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.jpush.bean.NoticeMessageBean;
import com.weldemex.kuozhi.cuour.util.biz.ClassroomEnrollment;
import com.google.gson.o;

import io.reactivex.b.c_2;

import java.util.HashMap;

@Route(path = "/weldemex/jpush")
public class JPushActivity extends BaseToolbarActivity {
    private String data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void handleIntentData() {
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        Log.i(MyJPushMessageReceiver.logTag, "JPushActivity data = " + data);
        if (data != null) {
            NoticeMessageBean noticeMessageBean = GsonUtils.fromJson(data, NoticeMessageBean.class);
            if (noticeMessageBean.getN_extras() == null)
                return;
            switch (noticeMessageBean.getN_extras().getType()) {
                case "live":
                    if (null != noticeMessageBean && null != noticeMessageBean.getN_extras()) {
                        startClassroomEnroll(noticeMessageBean);
                    }
                    break;
                case "notice":
                    if (!TextUtils.isEmpty(noticeMessageBean.getN_extras().getUrl()) && !TextUtils.isEmpty(noticeMessageBean.getN_extras().getNotice_id())) {
                        ARouter.getInstance().build("/weldemex/webview")
                                .withString("title", "通知公告")
                                .withString("url", noticeMessageBean.getN_extras().getUrl())
                                .navigation();
                        final HashMap<String, String> noticeReadParam = new HashMap<>();
                        noticeReadParam.put("terminal", "1");
                        noticeReadParam.put("notice_id", String.valueOf(noticeMessageBean.getN_extras().getNotice_id()));
                        reportNoticeRead(noticeReadParam);
                    }
                    finish();
                    break;
            }
        }
    }

    // Opens the pushed lesson of the classroom named in the notification extras
    private void startClassroomEnroll(NoticeMessageBean noticeMessageBean) {
        ClassroomEnrollment.getInstance().with(this)
                .setClassroomId(String.valueOf(noticeMessageBean.getN_extras().getClassroom_id()))
                .setLessonId(Integer.valueOf(noticeMessageBean.getN_extras().getLesson_id()))
                .setType("2")
                .setCode("111111")
                .setNumber("22222222")
                .setClassroom(true, Integer.valueOf(noticeMessageBean.getN_extras().getClassroom_id()), noticeMessageBean.getN_extras().getClassroom_title())
                .build().start();
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getCode()) {
            case 52:
                finish();
                break;
        }
    }

    private void reportNoticeRead(final HashMap<String, String> params) {
        ApiClient.getInstance().create(ApiService.class)
                .markNoticeRead(params)
                .c(io.reactivex.k.b_2.b())
                .h(new io.reactivex.e.g_2<c_2>() {
                    @Override
                    public void a(c_2 disposable) throws Exception {

                    }
                })
                .a(io.reactivex.a.b.a_2.a())
                .e(new io.reactivex.e.a_2() {
                    @Override
                    public void a() throws Exception {

                    }
                }).d(new ApiCallback<o>() {
            @Override
            public void onSuccess(o jsonObject) {
                Log.i(MyJPushMessageReceiver.logTag, jsonObject.toString());
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }
}
