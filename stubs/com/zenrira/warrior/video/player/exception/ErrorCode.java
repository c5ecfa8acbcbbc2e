// Stand-in for the BSY video SDK (not served): its error codes.
package com.zenrira.warrior.video.player.exception;

public final class ErrorCode {
    public static final int SDK_NOT_INIT = 1001;
    public static final int MEDIA_INFO = 1003;
}
