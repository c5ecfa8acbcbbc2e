// Stand-in for DanmakuFlameMaster (shrunk; not served): the list implementation of danmakus (Danmakus).
package f20;

import java.util.ArrayList;
import java.util.List;

import e20.l_2;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class f_2 implements l_2 {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku danmaku) {
        items.add(danmaku);
    }

    @Override
    public int size() {
        return items.size();
    }
}
