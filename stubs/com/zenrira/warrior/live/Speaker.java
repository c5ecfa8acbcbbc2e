// Stand-in for the BSY live SDK's interactive room member (com.zenrira.warrior.live.Speaker; not
// served): who speaks in the room.
package com.zenrira.warrior.live;

public class Speaker {
    public String uid;
    public String name;

    @Override
    public String toString() {
        return "Speaker{uid=" + uid + ", name=" + name + "}";
    }
}
