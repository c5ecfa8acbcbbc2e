package model;

import java.io.Serializable;

/**
 * What a prompt dialog shows: title, content, button texts, whether a tap outside closes it, and
 * the tag or type that tells the dialog which prompt it is. Passed in the dialog's arguments.
 */
public class DialogInfo implements Serializable {

    private String title;
    private String content;
    private String confirmText;
    private String cancelText;
    private String tag;
    private String type;
    private boolean cancelableOutside;
    private boolean hideClose;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setOkText(String okText) {
        this.confirmText = okText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCancelableOutside() {
        return cancelableOutside;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelableOutside = cancelable;
    }

    public void setTouchOutsideCancelable(Boolean cancelable) {
        this.cancelableOutside = Boolean.TRUE.equals(cancelable);
    }

    public boolean isHideClose() {
        return hideClose;
    }
}
