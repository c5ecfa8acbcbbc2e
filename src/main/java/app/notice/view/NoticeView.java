package app.notice.view;

import com.weldemex.kuozhi.cuour.module.notice.bean.MessageBean;

import base.BaseView;

public interface NoticeView extends BaseView {

    /**
     * Receives the bare bean; errors arrive only as a message string.
     */
    void onNoticeLoaded(MessageBean bean);
    void onNoticeError(String s);

}
