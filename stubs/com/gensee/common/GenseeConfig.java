// Stand-in for the Gensee SDK's global switches (com.gensee.common.GenseeConfig; not served).
// isNeedChatMsg: whether a recording's chat is handed to the player's listener.
package com.gensee.common;

public class GenseeConfig {
    public static boolean isNeedChatMsg = false;
}
