package com.weldemex.kuozhi.v3.model.sys;

import android.os.Bundle;

/**
 * A message delivered to a source: the type it registered and the data sent with it.
 */
public class WidgetMessage {
    public final MessageType type;
    public final Bundle data;

    public WidgetMessage(MessageType type, Bundle data) {
        this.type = type;
        this.data = data;
    }
}
