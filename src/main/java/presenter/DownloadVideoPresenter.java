package presenter;

import app.presenter.ClassInfoPresenter;
import contract.DownloadVideoView;

/**
 * The video downloads page's presenter: a row's classroom (ClassInfoPresenter).
 */
public class DownloadVideoPresenter extends ClassInfoPresenter<DownloadVideoView> {

    public DownloadVideoPresenter(DownloadVideoView view) {
        super(view);
    }
}
