/*
 * Turns a tapped push notification into navigation. initData takes the payload from the intent's
 * data URI or, failing that, from the "JMessageExtra" string extra that MyJPushMessageReceiver
 * fills. It parses that payload into a NoticeMessageBean and dispatches on its extras type. A
 * "live" payload opens the pushed lesson through LessonItemLauncher; a "notice" payload opens the
 * webview route and then reports the notice as read. The notice branch finishes the activity right
 * away, while the live branch leaves it open until an event with code 52 arrives through
 * onReceiveMessage.
 */
package com.weldemex.kuozhi.cuour.module.jpush;

import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import event.EventMessage;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import com.weldemex.commonlib.util.GsonUtils;
import com.weldemex.kuozhi.R;
import api.ApiService;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.jpush.bean.NoticeMessageBean;
import app.common.ui2.LessonItemLauncher;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import com.google.gson.JsonObject;

import java.util.HashMap;

@Route(path = "/weldemex/jpush")
public class JPushActivity extends BaseToolbarActivity {
    /**
     * Raw JSON payload of the notification; stays null when neither the intent data nor the extra
     * carries one.
     */
    private String data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        // The data URI takes precedence; the extra is read only when the URI is absent or empty.
        if (TextUtils.isEmpty(data)) {
            if (getIntent().getExtras() != null) {
                data = getIntent().getExtras().getString("JMessageExtra");
            }
        }
        Log.i(MyJPushMessageReceiver.logTag, "JPushActivity data = " + data);
        if (data != null) {
            NoticeMessageBean noticeMessageBean = GsonUtils.fromJson(data, NoticeMessageBean.class);
            // A payload without n_extras carries no type to dispatch on, so nothing is opened.
            if (noticeMessageBean.getN_extras() == null)
                return;
            // Types other than "live" and "notice" match no case and leave the activity as it is.
            switch (noticeMessageBean.getN_extras().getType()) {
                case "live":
                    if (null != noticeMessageBean && null != noticeMessageBean.getN_extras()) {
                        startClassroomEnroll(noticeMessageBean);
                    }
                    break;
                case "notice":
                    // Both the URL and the notice id must be present; otherwise no page is opened
                    // and no read report is sent, though the activity still finishes.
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
        LessonItemLauncher.newBuilder().from(this)
                .setClassroomId(String.valueOf(noticeMessageBean.getN_extras().getClassroom_id()))
                .setLessonId(Integer.valueOf(noticeMessageBean.getN_extras().getLesson_id()))
                .setSourceType("2")
                .courseInfo(true, Integer.valueOf(noticeMessageBean.getN_extras().getClassroom_id()), noticeMessageBean.getN_extras().getClassroom_title())
                .build().launch();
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

    /**
     * Sends only the notice_id entry of params to readNotice. The request runs on the IO scheduler
     * and its result is delivered on the main thread; a success body is logged and an error is
     * dropped without retry.
     */
    private void reportNoticeRead(final HashMap<String, String> params) {
        ApiClient.getInstance().createService(ApiService.class)
                .readNotice(params.get("notice_id"))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                Log.i(MyJPushMessageReceiver.logTag, jsonObject.toString());
            }

            @Override
            public void onError(ApiError error) {

            }
        });
    }
}
