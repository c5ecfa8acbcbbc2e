package interact.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.ai.bean.AiQuestion;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.VideoPoints;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonItemBean;

import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * A lesson video's interaction points (server: listLessonQuestions): the points by the second of
 * the video they stand at, and whether a point's question is being answered; and the lesson a
 * video page plays (getLessonDetail).
 */
public class VideoInteractViewModel extends ViewModel {

    private final Map<Integer, VideoPoints.Point> points = new LinkedHashMap<>();
    private final MutableLiveData<Map<Integer, VideoPoints.Point>> pointsLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> interactiveLive = new MutableLiveData<>(false);
    private final MutableLiveData<LessonItemBean> lessonLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingLive = new MutableLiveData<>(false);
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<Map<Integer, VideoPoints.Point>> getPointsLive() {
        return pointsLive;
    }

    public LiveData<Boolean> getInteractiveLive() {
        return interactiveLive;
    }

    /** The lesson loadLesson loaded. */
    public LiveData<LessonItemBean> getLessonLive() {
        return lessonLive;
    }

    /** Whether a lesson is loading. */
    public LiveData<Boolean> getLoadingLive() {
        return loadingLive;
    }

    /** Loads a classroom's lesson (its media and play details) from the server. */
    public void loadLesson(int classroomId, int courseId, int lessonId) {
        loadingLive.setValue(true);
        ApiClient.getInstance().createService(ApiService.class).getLessonDetail(lessonId, String.valueOf(classroomId))
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<LessonItemBean>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        loadingLive.setValue(false);
                    }

                    @Override
                    public void onSuccess(LessonItemBean lesson) {
                        loadingLive.setValue(false);
                        lessonLive.setValue(lesson);
                    }
                });
    }

    public void loadVideoPoints(int courseId, int lessonId) {
        ApiClient.getInstance().createService(ApiService.class).listLessonQuestions(courseId, lessonId)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<VideoPoints>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<VideoPoints> entity) {
                        points.clear();
                        if (entity.getData() != null && entity.getData().getPoints() != null) {
                            for (VideoPoints.Point point : entity.getData().getPoints()) {
                                points.put(point.getPlay_time(), point);
                            }
                        }
                        pointsLive.setValue(new LinkedHashMap<>(points));
                    }
                });
    }

    /**
     * The point at a second of the video, or null; a point with a question starts an interaction.
     */
    public VideoPoints.Point getPoint(int second) {
        VideoPoints.Point point = points.get(second);
        if (point != null && point.getQuestion() != null) {
            interactiveLive.setValue(true);
        }
        return point;
    }

    /**
     * Marks the point's question answered (its mark on the progress bar changes) and ends the
     * interaction.
     */
    public void submitAnswer(VideoPoints.Point point, AiQuestion.Option option) {
        point.setIs_do(2);
        interactiveLive.setValue(false);
        pointsLive.setValue(new LinkedHashMap<>(points));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
