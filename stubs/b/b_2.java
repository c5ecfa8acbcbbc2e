// Stand-in for the BSY video SDK (shrunk; not served): one segment of a playlist: its address as the
// playlist writes it and the file name it is saved under (as a key's), and whether it is downloaded.
package b;

public class b_2 extends c_2 {
    private boolean done;

    public b_2(String url, String fileName) {
        super(url, fileName);
    }

    public boolean d() {
        return done;
    }

    public void a(boolean done) {
        this.done = done;
    }
}
