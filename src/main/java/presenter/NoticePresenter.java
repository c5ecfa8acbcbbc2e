/*
 * Requests one page of notices with the caller's params; the caller chooses pageNum and noticeType
 * for each call. The page goes to onNoticeLoaded, and a failure's server message goes to the
 * screen.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.notice.view.NoticeView;
import mvp.RequestPresenter;

/**
 * Loads a page of the user's notices (pageNum, noticeType: "1" general, "0" exam news).
 */
public class NoticePresenter extends RequestPresenter<NoticeView> {

    public NoticePresenter(NoticeView view) {
        super(view);
    }

    public void loadNotices(Map<String, String> params) {
        request(ApiClient.getInstance().createService(ApiService.class).listNotices(params),
                (view, bean) -> view.onNoticeLoaded(bean),
                (view, e) -> {
                    // The same message goes both to the general error display and to
                    // onNoticeError, the list's own failure callback.
                    view.showError(e.getServerMessage());
                    view.onNoticeError(e.getServerMessage());
                });
    }
}
