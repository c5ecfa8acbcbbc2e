/*
 * View contract that receives a MessageBean on load, or a plain string on error.
 */
package app.notice.view;

import com.weldemex.kuozhi.cuour.module.notice.bean.MessageBean;

import mvp.BaseView;

public interface NoticeView extends BaseView {

    void onNoticeLoaded(MessageBean bean);
    void onNoticeError(String s);

}
