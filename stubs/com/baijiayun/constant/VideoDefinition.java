// Stand-in for the player SDK's video definitions (the player SDK is not served): the qualities a
// stream can offer, in the order a player prefers them.
package com.baijiayun.constant;

public enum VideoDefinition {
    SD, HD, SHD, _720P, _1080P
}
