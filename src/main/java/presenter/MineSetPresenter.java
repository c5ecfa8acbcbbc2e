package presenter;

import api.ApiService;
import app.http.ApiClient;
import contract.SetView;
import mvp.RequestPresenter;

/**
 * Signing out from the settings screen: the server ends the session, then the screen forgets the
 * user. showToast opens the screen's loading dialog for the request, showError closes it.
 */
public class MineSetPresenter extends RequestPresenter<SetView> {

    public MineSetPresenter(SetView view) {
        super(view);
    }

    public void logout() {
        view.showToast("logout");
        request(ApiClient.getInstance().createService(ApiService.class).logout(),
                (view, msg) -> {
                    view.showError("logout");
                    view.onSignOut(msg);
                },
                (view, e) -> view.showError(e.getServerMessage()));
    }
}
