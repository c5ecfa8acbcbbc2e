// Stand-in for DanmakuFlameMaster (shrunk; not served): a collection of danmakus (IDanmakus).
package e20;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public interface l_2 {
    void addItem(BaseDanmaku danmaku);

    int size();
}
