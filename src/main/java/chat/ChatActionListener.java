package chat;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

/**
 * What the consultation chat tells its screen: a message it received, and that the user needs an
 * order before going on (the screen offers one).
 */
public interface ChatActionListener {

    void onMessage(TUIMessageBean message);

    void onShowOrderDialog();
}
