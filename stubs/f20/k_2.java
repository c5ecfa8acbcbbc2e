// Stand-in for DanmakuFlameMaster (shrunk; not served): the cache stuffer for spanned text
// (SpannedCacheStuffer).
package f20;

import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class k_2 extends BaseCacheStuffer {
}
