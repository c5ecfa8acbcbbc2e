package app.ixvetra;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.timetable.contract.TimetableContract;
import mvp.RequestPresenter;

/**
 * Loads the live timetable: the days of a month that have lessons, a day's lessons, a tapped
 * lesson's class, its files and a file's preview.
 */
public class TimetablePresenter extends RequestPresenter<TimetableContract> {

    public TimetablePresenter(TimetableContract view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    /** params: year, month, source. */
    public void requestMonthDates(Map<String, String> params) {
        request(api().listLiveCourses(params),
                (view, entity) -> view.onDatesLoaded(entity),
                (view, e) -> view.onLoadFailed(e.getServerMessage()));
    }

    /** params: timestamp (a moment of the day, Unix seconds), source. */
    public void requestDayTasks(Map<String, String> params) {
        view.showToast("");
        request(api().listLiveCourses(params),
                (view, entity) -> view.onTasksLoaded(entity),
                (view, e) -> view.onLoadFailed(e.getServerMessage()));
    }

    public void requestClassInfo(int classroomId) {
        request(api().getClassroom(classroomId),
                (view, classInfo) -> view.onClassInfo(classInfo),
                (view, e) -> view.onEmpty(e.getServerMessage()));
    }

    public void requestLessonFiles(int lessonId) {
        request(api().getLessonMaterial(lessonId),
                (view, files) -> view.onFileList(files),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }

    public void requestFilePreview(int courseId, int fileId, String title) {
        request(api().getCourseMaterial(courseId, fileId),
                (view, result) -> view.onPreviewResult(result, title),
                (view, e) -> view.showWarning(e.getServerMessage()));
    }
}
