// Stand-in for the BSY video SDK (shrunk; not served): one segment of a playlist: its address as the
// playlist writes it, the file name it is saved under and whether it is downloaded.
package b;

public class b_2 {
    private final String url;
    private final String fileName;
    private boolean done;

    public b_2(String url, String fileName) {
        this.url = url;
        this.fileName = fileName;
    }

    public String a() {
        return fileName;
    }

    public String b() {
        return url;
    }

    public boolean d() {
        return done;
    }

    public void a(boolean done) {
        this.done = done;
    }
}
