// Stand-in for the BSY video SDK (shrunk; not served): a parsed m3u8 playlist: the address its
// relative segments are under, its text, its key, its segments and the media's size in bytes.
package b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final String baseUrl;
    private String text;
    private c_2 key;
    private final List<b_2> segments = new ArrayList<>();
    private long size;

    public a_2(String baseUrl, String text) {
        this.baseUrl = baseUrl;
        this.text = text;
    }

    /** The address relative segment names are under (ends with '/'). */
    public String a() {
        return baseUrl;
    }

    /** Replaces the playlist text. */
    public void a(String text) {
        this.text = text;
    }

    public void a(long size) {
        this.size = size;
    }

    public String b() {
        return text;
    }

    public long c() {
        return size;
    }

    public c_2 e() {
        return key;
    }

    public void a(c_2 key) {
        this.key = key;
    }

    public List<b_2> f() {
        return segments;
    }
}
