// Stand-in for DanmakuFlameMaster (shrunk; not served): the list implementation of danmakus (Danmakus).
package f20;

import java.util.ArrayList;
import java.util.List;

import e20.d_2;
import e20.l_2;

public class f_2 implements l_2 {
    private final List<d_2> items = new ArrayList<>();

    @Override
    public void addItem(d_2 danmaku) {
        items.add(danmaku);
    }

    @Override
    public int size() {
        return items.size();
    }
}
