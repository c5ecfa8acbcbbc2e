/*
 * Screen contract that receives either a loaded message list or an error text.
 */
package app.message.view;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageListResponse;

import mvp.BaseView;

public interface MessageListView extends BaseView {
    void showMessageList(MessageListResponse messageList);
    void showError(String error);
}
