// Stand-in for the BSY live SDK's room notice (com.zenrira.warrior.live.im.protocol.NoticeMsg; not
// served): a danmaku message comes as its parts.
package com.zenrira.warrior.live.im.protocol;

public class NoticeMsg {

    public static class NoticeMsgPart {
        public String text;

        @Override
        public String toString() {
            return text;
        }
    }
}
