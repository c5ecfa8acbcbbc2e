package chatinput;

import java.util.List;

import expression.ExpressionModel;

/**
 * What the chat input dialog asks of the room's chat: send text or a picture, the expressions for
 * the emoji panel, whether pictures may be sent and which panel opens first (0: keyboard).
 */
public interface ChatInputPresenter {
    void sendMessage(String message);

    void sendPicture(String path);

    boolean canSendPicture();

    int getDefaultPanel();

    List<ExpressionModel> getExpressions();
}
