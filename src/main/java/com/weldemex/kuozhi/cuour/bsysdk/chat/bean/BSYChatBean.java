package com.weldemex.kuozhi.cuour.bsysdk.chat.bean;

import java.util.List;

/**
 * One chat message of a recorded session: who sent it, the second of the recording it was sent at
 * and its bodies.
 */
public class BSYChatBean {
    private String nickname;
    private int time;
    private List<MsgBody> msgBody;

    public String getNickname() {
        return nickname;
    }

    public int getTime() {
        return time;
    }

    public List<MsgBody> getMsgBody() {
        return msgBody;
    }

    public static class MsgBody {
        private MsgContent msgContent;

        public MsgContent getMsgContent() {
            return msgContent;
        }
    }

    public static class MsgContent {
        private String text;

        public String getText() {
            return text;
        }
    }
}
