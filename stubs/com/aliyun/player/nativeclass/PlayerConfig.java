// Stand-in for the Aliyun player SDK's PlayerConfig (not served): the player settings the app sets.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mEnableStrictAuthMode;

    public PlayerConfig copy() {
        PlayerConfig c = new PlayerConfig();
        c.mEnableStrictAuthMode = mEnableStrictAuthMode;
        return c;
    }
}
