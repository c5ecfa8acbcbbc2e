// Stand-in for the BSY live SDK's live stream state (com.zenrira.warrior.live.PlayState; not
// served).
package com.zenrira.warrior.live;

public enum PlayState {
    LOADING, PLAYING, PAUSED, STOPPED, ERROR
}
