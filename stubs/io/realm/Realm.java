// Stand-in for Realm's entry point (the real library loads a native engine, which the JVM host
// can't load). init keeps the application context.
package io.realm;

import android.content.Context;

public class Realm {

    private static Context applicationContext;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
