package com.weldemex.kuozhi.v3.model.sys;

/**
 * A message a source listens for: its name (type) and the code the source tells it by.
 */
public class MessageType {
    public final int code;
    public final String type;

    public MessageType(String type) {
        this(0, type);
    }

    public MessageType(int code, String type) {
        this.code = code;
        this.type = type;
    }
}
