package com.weldemex.kuozhi.v3.model.sys;

/**
 * A screen part that receives the app's named messages (WeldemexApp.registMsgSource).
 */
public interface MessageSource {
    MessageType[] getMsgTypes();

    void invoke(WidgetMessage message);
}
