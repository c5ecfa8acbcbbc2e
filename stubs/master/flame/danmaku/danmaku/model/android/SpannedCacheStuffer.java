// Stand-in for DanmakuFlameMaster (not served): the cache stuffer for spanned text
// (SpannedCacheStuffer).
package master.flame.danmaku.danmaku.model.android;

public class SpannedCacheStuffer extends BaseCacheStuffer {
}
