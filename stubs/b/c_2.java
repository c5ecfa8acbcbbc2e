// Stand-in for the BSY video SDK (shrunk; not served): a playlist's encryption key: its address as
// the playlist writes it and the file name it is saved under.
package b;

public class c_2 {
    private final String url;
    private final String fileName;

    public c_2(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String a() {
        return fileName;
    }

    public String b() {
        return url;
    }
}
