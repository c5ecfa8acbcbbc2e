package classroompresenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import classroomview.ClassroomChapterView;
import mvp.RequestPresenter;

/**
 * Loads a classroom's chapters with their lessons (of the type and course the filters name).
 */
public class ClassroomChapterPresenter extends RequestPresenter<ClassroomChapterView> {

    public ClassroomChapterPresenter(ClassroomChapterView view) {
        super(view);
    }

    public void requestChapters(int classroomId, Map<String, String> filters) {
        request(ApiClient.getInstance().createService(ApiService.class).listClassroomNewLessons(classroomId, filters),
                (view, chapters) -> view.showChapters(chapters),
                (view, e) -> view.showError2(e.getServerMessage()));
    }
}
