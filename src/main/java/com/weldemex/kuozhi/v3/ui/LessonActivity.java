package com.weldemex.kuozhi.v3.ui;

import com.weldemex.kuozhi.cuour.module.course.ui.PlayLessonActivity;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.ToastUtils;
import util.PreviewHelper;

import java.util.Map;

/**
 * The v3 lesson screen: the app's lesson player for a lesson its callers name by the courseId and
 * lessonId extras alone. The lesson's title, length, class, video and audio come from the server
 * first, into the extras the player reads; then it plays. A document lesson shows its document's
 * preview instead.
 */
public class LessonActivity extends PlayLessonActivity {

    @Override
    public void initData() {
        ApiClient.getInstance().withSkipJsonHeaders()
                .createService(ApiService.class)
                .getLessonDetailWithSchedule(getIntent().getIntExtra("lessonId", 0), null, null)
                .subscribeOn(IoScheduler.getScheduler())
                .observeOn(MainScheduler.getScheduler())
                .subscribe(new ApiCallback<LessonItemBean>() {
                    @Override
                    public void onSuccess(LessonItemBean lesson) {
                        if (lesson.getType() == TaskTypeBean.doc || lesson.getType() == TaskTypeBean.document) {
                            PreviewHelper.show(LessonActivity.this, (Map<?, ?>) lesson.getContent(), lesson.getTitle());
                            finish();
                            return;
                        }
                        getIntent().putExtra("title", lesson.getTitle())
                                .putExtra("mClassroomId", String.valueOf(lesson.getClassroomId()))
                                .putExtra("videoLength", String.valueOf(lesson.getLength()))
                                .putExtra("videoUrl", lesson.getMediaUri())
                                .putExtra("audioUri", lesson.getAudioUri())
                                .putExtra("isAudio", lesson.getType() == TaskTypeBean.audio);
                        initView();
                        LessonActivity.super.initData();
                    }

                    @Override
                    public void onError(ApiError apiError) {
                        ToastUtils.show(context, apiError.getMessage());
                    }
                });
    }
}
