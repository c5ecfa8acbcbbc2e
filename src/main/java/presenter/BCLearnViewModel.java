package presenter;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.LiveTimetableView;
import mvp.RequestPresenter;

/**
 * Loads the learn tab's "my classes" page: the user's classes (api/me/classrooms), which of them
 * have a study report and whether it was read, and a class's report link.
 */
public class BCLearnViewModel extends RequestPresenter<LiveTimetableView> {

    private final ApiService service = ApiClient.getInstance().createService(ApiService.class);

    public BCLearnViewModel(LiveTimetableView view) {
        super(view);
    }

    public void loadClasses() {
        request(service.listMyClassrooms(),
                LiveTimetableView::onClassesLoaded,
                (view, e) -> view.onClassesFailed(e.getServerMessage()));
    }

    public void loadStudyReports(String userId) {
        request(service.getClassStudyReport(userId),
                LiveTimetableView::onStudyReportsLoaded,
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void requestStudyReport(String classroomId) {
        Map<String, String> params = new HashMap<>();
        params.put("classroomId", classroomId);
        request(service.submitDietitianCourseLink(params),
                LiveTimetableView::onCourseLinkLoaded,
                (view, e) -> view.showToast(e.getServerMessage()));
    }
}
