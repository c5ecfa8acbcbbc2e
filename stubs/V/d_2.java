// Stand-in for the BSY video SDK (shrunk; not served): one entry of a media item's play list: its
// video id, definition key, playlist address and size in bytes.
package V;

public class d_2 {
    private String vid;
    private String definition;
    private String url;
    private long size;

    /** The playlist address. */
    public String e() {
        return url;
    }

    /** The definition key. */
    public String f() {
        return definition;
    }

    /** The size in bytes. */
    public long g() {
        return size;
    }

    /** The video id. */
    public String h() {
        return vid;
    }
}
