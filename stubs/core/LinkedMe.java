// Stand-in for the LinkedME deep-link SDK's main object (not served by a registry). The SDK's start
// is in no file of the tree, so there is no instance until something creates one: getInstance()
// answers null, as app.linkcore.LinkSession does for the SDK's session.
package core;

import android.content.Context;

public class LinkedMe {
    public static final String TAG = "LinkedME";

    private static LinkedMe instance;

    private final Context applicationContext;

    private LinkedMe(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static LinkedMe getInstance() {
        return instance;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
