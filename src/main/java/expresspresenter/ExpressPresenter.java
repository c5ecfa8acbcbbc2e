package expresspresenter;

import api.ApiService;
import app.http.ApiClient;
import expresscontract.ExpressView;
import mvp.RequestPresenter;

/**
 * Loads the user's parcels; a failure goes to showError (which ends the refresh) and onLoadFailed.
 */
public class ExpressPresenter extends RequestPresenter<ExpressView> {

    public ExpressPresenter(ExpressView view) {
        super(view);
    }

    public void loadExpressList() {
        request(ApiClient.getInstance().createService(ApiService.class).listExpress(),
                (view, entity) -> view.onExpressLoaded(entity),
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.onLoadFailed(e.getServerMessage());
                });
    }
}
