// Stand-in for the live SDK's chat message (the live-class SDK is not served): one message of the
// room's chat.
package com.baijiayun.livecore.models;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.imodels.IUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

public class LPMessageModel implements IMessageModel {
    public LPConstants.MessageType messageType = LPConstants.MessageType.Text;
    public IUserModel from;
    public String content;
    public String url;
    public LPMessageDataModel data;
    public IMessageModel reference;
    public String to = "-1";
    public IUserModel toUser;
    public java.util.Date time = new java.util.Date();

    public LPMessageModel(IUserModel from, String content) {
        this.from = from;
        this.content = content;
    }

    @Override public LPConstants.MessageType getMessageType() { return messageType; }
    @Override public IUserModel getFrom() { return from; }
    @Override public String getContent() { return content; }
    @Override public String getUrl() { return url; }
    @Override public LPMessageDataModel getData() { return data; }
    @Override public IMessageModel getReference() { return reference; }
    @Override public String getTo() { return to; }
    @Override public IUserModel getToUser() { return toUser; }
    @Override public java.util.Date getTime() { return time; }

    /** Sets this message's kind and picture address from its content; rewards keep theirs. */
    public void parse(com.baijiayun.livebase.utils.LPChatMessageParser parser) {
        if (messageType == LPConstants.MessageType.Reward) return;
        messageType = parser.typeOf(content);
        String parsedUrl = parser.urlOf(content);
        if (parsedUrl != null) url = parsedUrl;
    }
}
