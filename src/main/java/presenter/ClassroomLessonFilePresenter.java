package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import contract.ClassroomLessonFileView;
import mvp.RequestPresenter;

/**
 * Loads a classroom's lessons of one type (the file page asks for type "file"), by chapter.
 */
public class ClassroomLessonFilePresenter extends RequestPresenter<ClassroomLessonFileView> {

    public ClassroomLessonFilePresenter(ClassroomLessonFileView view) {
        super(view);
    }

    public void getLessons(int classroomId, Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listClassroomNewLessons(classroomId, params),
                ClassroomLessonFileView::onLessonsLoaded,
                (view, e) -> view.onLessonsFailed(e.getServerMessage()));
    }
}
