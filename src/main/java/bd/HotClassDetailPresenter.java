/*
 * Creates the ApiService from ApiClient, builds the getClassroom(id) call and passes it to
 * RequestPresenter.request. A success gives the entity to showDetail; a failure shows the error's
 * server message.
 */
package bd;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import zc.HotClassDetailView;

/**
 * Loads one hot class (api/classroom/{id}) for its detail screen.
 */
public class HotClassDetailPresenter extends RequestPresenter<HotClassDetailView> {

    public HotClassDetailPresenter(HotClassDetailView view) {
        super(view);
    }

    public void loadClassInfo(int id) {
        request(ApiClient.getInstance().createService(ApiService.class).getClassroom(id),
                (view, entity) -> view.showDetail(entity),
                (view, e) -> view.showMessage(e.getServerMessage()));
    }
}
