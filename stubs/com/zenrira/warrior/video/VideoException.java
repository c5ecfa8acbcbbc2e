// Stand-in for the BSY video SDK (not served): an error of the player or the downloader (the SDK's
// code is taken, not kept: nothing reads it).
package com.zenrira.warrior.video;

public class VideoException extends Exception {
    public VideoException(int code, String message) {
        super(message);
    }
}
