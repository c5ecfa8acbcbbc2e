/*
 * Presenter that runs one request per call through RequestPresenter.request. On success it hands
 * the history page to the view; on failure it passes the server message to the view twice.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.presenter;

import com.weldemex.kuozhi.cuour.module.mainLearn.contract.HistoryLearnContract.HistoryLearnView;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;

/**
 * Loads the user's learn history page by page (api/historyStudy).
 */
public class HistoryLearnPresenter extends RequestPresenter<HistoryLearnView> {

    public HistoryLearnPresenter(HistoryLearnView view) {
        super(view);
    }

    /**
     * params go to the service unchanged; the error handler calls showError before onNetworkError,
     * both with the same server message.
     */
    public void requestHistories(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listHistoryStudy(params),
                HistoryLearnView::onHistoriesLoaded,
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.onNetworkError(e.getServerMessage());
                });
    }
}
