/*
 * Fetches a public course lesson by course and lesson id, then opens the matching screen: a live
 * detail page for a live lesson, or a player through TrackEventBuilder chosen by replay status.
 * Instances are made through Builder, and the constructor creates a LoadingDialog from the
 * context, which is shown while the request is pending and dismissed when it ends either way.
 * Request errors are shown as a toast with the error message.
 */
package app.common.ui2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.PublicCourseLessonItemBean;

import java.util.HashMap;

import api.ApiService;
import app.http.callback.ApiCallback;
import ui.loading.LoadingDialog;
import app.http.error.ApiError;
import app.http.ApiClient;
import provider.UserKeyProvider;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class LiveReplayLauncher {
    private LoadingDialog helper;
    private Context context;
    private String courseId;
    private String lessonId;
    private String source;

    /**
     * The context must be set on the builder before build, since the loading dialog is created
     * from it here.
     */
    private LiveReplayLauncher(Builder builder) {
        this.context = builder.context;
        this.lessonId = builder.lessonId;
        this.courseId = builder.courseId;
        this.source = builder.source;
        helper = LoadingDialog.create(context);
    }

    /**
     * Each setter returns the builder for chaining, and any field left unset stays null in the
     * launcher.
     */
    public static class Builder {
        private Context context;
        private String courseId;
        private String lessonId;
        private String source;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        public Builder setCourseId(String courseId) {
            this.courseId = courseId;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setLessonId(String lessonId) {
            this.lessonId = lessonId;
            return this;
        }

        public LiveReplayLauncher build() {
            return new LiveReplayLauncher(this);
        }
    }

    public void requestLesson() {
        // The request runs on the io scheduler, and results and termination are delivered on the
        // main thread, so dismissing the dialog and navigating happen on the UI thread.
        ApiClient.getInstance()
                .withSkipJsonHeaders()
                .createService(ApiService.class)
                .getPublicLessonInteraction(courseId, lessonId, UserKeyProvider.getUserKey())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new io.reactivex.functions.Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        helper.show();
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        helper.dismiss();
                    }
                })
                .subscribe(new ApiCallback<PublicCourseLessonItemBean>() {
                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(PublicCourseLessonItemBean bean) {
                        openPlayer(bean);
                    }
                });
    }


    /**
     * courseId, lessonId and the response's id and length must be numeric strings, because
     * Integer.parseInt throws on anything else.
     */
    private void openPlayer(PublicCourseLessonItemBean bean) {

        // Only the two TrackEventBuilder branches use this map; the live branch ignores it.
        HashMap<String, String> params = new HashMap<>();
        params.put("mTeacherAvatarUrl", bean.getDataX().getMainLecturer().getLargeAvatar());
        params.put("liveCourseTitle", bean.getDataX().getTitle());
        params.put("mTeacherName", bean.getDataX().getMainLecturer().getNickname());
        params.put("courseId", courseId);
        params.put("lessonId", lessonId);
        params.put("courseStatus", bean.getDataX().getLiveStatus());
        params.put("middlePicture", bean.getDataX().getMiddlePicture());// 封面图
        params.put("learnCount", String.valueOf(bean.getDataX().getLearnedNum()));
        // The player is always told to start from position 0.
        params.put("lastPlayPosition", "0");


        // courseLesson below takes the lesson id from the response, not from the lessonId field.
        String status = bean.getDataX().getLiveStatus();
        String replayStatus = bean.getDataX().getReplayStatus();

        // Live status is checked first, so a live lesson opens the detail page whatever its replay
        // status; otherwise "ungenerated" calls play(), "generated" adds replay data and calls
        // playReplay(), and "videoGenerated" or any other value opens nothing.
        if ("live".equals(status)) {
            //直播
            ARouter.getInstance()
                    .build("/weldemex/live_course_detail")
                    .withInt("courseId", Integer.parseInt(courseId))
                    .withInt("lessonId", Integer.parseInt(lessonId))
                    .navigation(context);
        } else if ("ungenerated".equals(replayStatus)) {
            //视频未生成
            TrackEventBuilder.getInstance()
                    .context(context)
                    .params(params)
                    .source(source)
                    .isPublicCourse("1")
                    .courseLesson(
                            Integer.parseInt(courseId),
                            Integer.parseInt(bean.getDataX().getId())
                    )
                    .length(Integer.parseInt(bean.getDataX().getLength()))
                    .title(bean.getDataX().getTitle())
                    .build()
                    .play();
        } else if ("generated".equals(replayStatus)) {
            //视频已生成
            TrackEventBuilder.getInstance()
                    .context(context)
                    .source(source)
                    .params(params)
                    .isPublicCourse("1")
                    .courseLesson(
                            Integer.parseInt(courseId),
                            Integer.parseInt(bean.getDataX().getId())
                    )
                    .length(Integer.parseInt(bean.getDataX().getLength()))
                    .title(bean.getDataX().getTitle())
                    .replay(
                            bean.getDataX().getStartTime(),
                            Integer.parseInt(bean.getDataX().getId()),
                            bean.getDataX().getTitle(),
                            0,
                            null,
                            Integer.parseInt(courseId),
                            null
                    )
                    .build()
                    .playReplay();
        } else if ("videoGenerated".equals(replayStatus)) {
            //点播已生成
        }
    }
}
