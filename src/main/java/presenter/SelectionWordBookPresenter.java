/*
 * Four independent requests for the word-book picker, each on a fresh ApiService: list the books,
 * pick one, read the reminder and save it. Only a failure of getBookList also switches the screen
 * to its empty state; the other failures show just the server message.
 */
package presenter;

import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import mvp.RequestPresenter;
import view.SelectionWordBookView;

/**
 * The word-book picker's calls: the books, picking one (book_id), and reading and saving the
 * daily reminder (remind_time, remind_status).
 */
public class SelectionWordBookPresenter extends RequestPresenter<SelectionWordBookView> {

    public SelectionWordBookPresenter(SelectionWordBookView view) {
        super(view);
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void getBookList() {
        request(api().listBooks(),
                (view, entity) -> view.showBookList(entity),
                (view, e) -> {
                    view.showError(e.getServerMessage());
                    view.onLoadEmpty();
                });
    }

    public void selectBook(Map<String, String> params) {
        // The server's answer is not read; any success moves the screen on to its guide.
        request(api().checkBooks(params),
                (view, entity) -> view.showGuide(),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void getRemindInfo() {
        request(api().getRemindInfo(),
                (view, entity) -> view.showRemindDialog(entity),
                (view, e) -> view.showError(e.getServerMessage()));
    }

    public void updateRemind(Map<String, String> params) {
        // A successful save is not reported to the screen; only a failure shows its server
        // message.
        request(api().saveRemindInfo(params),
                (view, entity) -> { },
                (view, e) -> view.showError(e.getServerMessage()));
    }
}
