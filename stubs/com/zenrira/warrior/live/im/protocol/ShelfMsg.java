// Stand-in for the BSY live SDK's product shelf notice (com.zenrira.warrior.live.im.protocol.
// ShelfMsg; not served).
package com.zenrira.warrior.live.im.protocol;

public class ShelfMsg {
    public String shelfId;

    @Override
    public String toString() {
        return "ShelfMsg{shelfId=" + shelfId + "}";
    }
}
