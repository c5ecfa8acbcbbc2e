// Stand-in for the live SDK's chat message interface (the live-class SDK is not served).
package com.baijiayun.livecore.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.LPMessageDataModel;

public interface IMessageModel {
    LPConstants.MessageType getMessageType();

    IUserModel getFrom();

    String getContent();

    String getUrl();

    LPMessageDataModel getData();

    IMessageModel getReference();

    /** The user id the message is addressed to; "-1" (or null) for everyone. */
    String getTo();

    /** The user a private message is addressed to; null for a public message. */
    IUserModel getToUser();

    java.util.Date getTime();
}
