package app.message;

import com.ralronex.wujiaxinli.module.homemessage.bean.MessageTypeResponse;

import java.io.Serializable;

/**
 * What the conversation list's more-dialog shows: a title and the conversation it acts on.
 */
public class DialogInfo implements Serializable {

    private String title;
    private MessageTypeResponse message;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MessageTypeResponse getMessage() {
        return message;
    }

    public void setData(MessageTypeResponse message) {
        this.message = message;
    }
}
