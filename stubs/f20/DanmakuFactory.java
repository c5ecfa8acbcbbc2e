// Stand-in for DanmakuFlameMaster (shrunk; not served): makes danmakus of a type (DanmakuFactory);
// type 1 is right-to-left scrolling, the types the library knows are 1 to 7.
package f20;

import e20.d_2;

public class DanmakuFactory {
    public d_2 b(int type) {
        return type >= 1 && type <= 7 ? new d_2(type) : null;
    }
}
