package app.presenter;

import api.ApiService;
import app.contract.ClassInfoView;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads a classroom's information for a ClassInfoView.
 */
public class ClassInfoPresenter<V extends ClassInfoView> extends RequestPresenter<V> {

    public ClassInfoPresenter(V view) {
        super(view);
    }

    public void loadClassInfo(int classroomId) {
        request(ApiClient.getInstance().createService(ApiService.class).getClassroom(classroomId),
                (view, classInfo) -> view.onClassInfoLoaded(classInfo),
                (view, e) -> view.onClassInfoError(e.getServerMessage()));
    }
}
