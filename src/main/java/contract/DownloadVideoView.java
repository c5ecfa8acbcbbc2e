package contract;

import app.contract.ClassInfoView;

/**
 * The video downloads page: it opens a row's classroom (ClassInfoView).
 */
public interface DownloadVideoView extends ClassInfoView {
}
