// Stand-in for DanmakuFlameMaster (shrunk; not served): the cache stuffer for spanned text
// (SpannedCacheStuffer).
package f20;

public class k_2 extends b_2 {
}
