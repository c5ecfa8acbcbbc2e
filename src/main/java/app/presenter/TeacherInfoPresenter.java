package app.presenter;

import app.api2.TeacherServiceClient;
import app.contract.TeacherListener;
import mvp.MessageContract;
import mvp.RequestPresenter;

/**
 * Loads a counsellor's profile and comments for the detail screen and follows or unfollows the
 * counsellor; after a change the profile is loaded again, so the screen shows the server's state.
 */
public class TeacherInfoPresenter extends RequestPresenter<TeacherListener> implements MessageContract {

    private final TeacherServiceClient client = new TeacherServiceClient();

    public TeacherInfoPresenter(TeacherListener view) {
        super(view);
    }

    public void loadTeacherInfo(String teacherId) {
        request(client.getTeacherInfo(teacherId),
                (view, entity) -> {
                    if (entity.getData() != null) {
                        view.onTeacherInfoLoaded(entity.getData());
                    } else {
                        view.onLoadFailed(entity.getMsg());
                    }
                },
                (view, e) -> view.onLoadFailed(e.getServerMessage()));
    }

    public void loadComments(String teacherId, String page, String pageSize) {
        request(client.getTeacherComments(teacherId, page, pageSize),
                (view, entity) -> view.onCommentsLoaded(entity.getData()),
                (view, e) -> view.onError(e.getServerMessage()));
    }

    /** colStatus "1" follows, "0" unfollows the counsellor sourceId. */
    public void changeCollection(String colType, String colStatus, String sourceId) {
        request(client.editCollectionInfo(colType, colStatus, sourceId),
                (view, entity) -> {
                    view.onShowMessage(entity.getMsg());
                    loadTeacherInfo(sourceId);
                },
                (view, e) -> view.onCollectionFailed(e.getServerMessage()));
    }
}
