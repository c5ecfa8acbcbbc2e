// Stand-in for the BSY SDK's IO helpers (shrunk; not served): closes quietly.
package l;

import java.io.Closeable;
import java.io.IOException;

public final class d_2 {
    public static void a(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
