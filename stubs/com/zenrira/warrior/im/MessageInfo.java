// Stand-in for the BSY IM kit's chat message (com.zenrira.warrior.im.MessageInfo; not served): who
// sent it, the sender's name card in the group and the message.
package com.zenrira.warrior.im;

public class MessageInfo {
    private final String fromUser;
    private final String groupNameCard;
    private final Object extra;

    public MessageInfo(String fromUser, String groupNameCard, Object extra) {
        this.fromUser = fromUser;
        this.groupNameCard = groupNameCard;
        this.extra = extra;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public Object getExtra() {
        return extra;
    }
}
