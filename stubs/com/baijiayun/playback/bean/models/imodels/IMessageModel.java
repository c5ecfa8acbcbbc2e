// Stand-in for the playback SDK's chat message interface (the player SDK is not served): a chat
// message recorded in a playback, with its sender and the time it was sent.
package com.baijiayun.playback.bean.models.imodels;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;

import java.util.Date;

public interface IMessageModel {
    IUserModel getFrom();

    String getContent();

    LPConstants.MessageType getMessageType();

    Date getTimestamp();
}
