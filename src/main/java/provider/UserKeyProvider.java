package provider;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The key that tells this installation apart in requests: made once and kept in
 * SharedPreferences.
 */
public class UserKeyProvider {

    private static final String PREFS = "user_key";
    private static final String KEY = "user_key";

    private static String userKey;

    public static synchronized void init(Context context) {
        if (userKey != null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        userKey = sp.getString(KEY, null);
        if (userKey == null) {
            userKey = UUID.randomUUID().toString();
            sp.edit().putString(KEY, userKey).apply();
        }
    }

    /**
     * The key, or null before init.
     */
    public static String getUserKey() {
        return userKey;
    }
}
