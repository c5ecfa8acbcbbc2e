package com.weldemex.kuozhi.cuour.bsysdk;

/**
 * What the BSY player view tells its screen about playback: a definition chosen or refused, start,
 * stop, completion, and the player's messages (event 1: the video's information is known, event 2:
 * a download finished).
 */
public interface BSYVideoListener {
    void onVideoVetoChoiceDefinition();

    void onVideoChoiceDefinition();

    void onVideoCompletion();

    void onVideoStart();

    void onVideoStop();

    void onVideoMessage(int event, int code);
}
