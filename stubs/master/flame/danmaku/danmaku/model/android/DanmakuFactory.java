// Stand-in for DanmakuFlameMaster (not served): makes danmakus of a type (DanmakuFactory);
// type 1 (BaseDanmaku.TYPE_SCROLL_RL) is right-to-left scrolling, the types the library knows
// are 1 to 7.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku createDanmaku(int type) {
        return type >= 1 && type <= 7 ? new BaseDanmaku(type) : null;
    }
}
