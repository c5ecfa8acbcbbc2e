/*
 * Screen contract for the message-type screen: a presenter pushes the type list with its flag b, a
 * total, unread and badge counts, popup entries, and the empty and loading states.
 */
package app.message.view;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;

import java.util.List;

import mvp.BaseView;

public interface MessageTypeView extends BaseView {
    void showMessageTypes(boolean b, List<MessageTypeResponse> list);
    void showMessageTotal(int totalTypes);
    void showUnreadCount(int i);
    void showBadgeCount(int i);

    void showPopInfo(List<PopInfoBean> popInfoBeanList);
    void showEmpty();

    void showLoading();
}
