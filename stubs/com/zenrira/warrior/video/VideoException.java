// Stand-in for the BSY video SDK (not served): an error of the player or the downloader, with its
// code.
package com.zenrira.warrior.video;

public class VideoException extends Exception {
    private final int code;

    public VideoException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
