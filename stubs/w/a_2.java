// Stand-in for the BSY live SDK's logger as the app calls it (shrunk name w.a_2; the SDK is not
// served): a(tag, message) writes a debug line to logcat.
package w;

import android.util.Log;

public class a_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
