// Stand-in for DanmakuFlameMaster (shrunk; not served): makes danmakus of a type (DanmakuFactory);
// type 1 is right-to-left scrolling, the types the library knows are 1 to 7.
package f20;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public BaseDanmaku b(int type) {
        return type >= 1 && type <= 7 ? new BaseDanmaku(type) : null;
    }
}
