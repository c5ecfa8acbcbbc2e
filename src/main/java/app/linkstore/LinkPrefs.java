package app.linkstore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The deep-link settings kept on the device: the phone brands and models (comma lists) on which a
 * link may only open this app, the auto-start flag of each listed brand, and the link to open at
 * the next start when the brand's flag is "1".
 */
public class LinkPrefs {
    private static final String PREFS = "link_prefs";
    private static LinkPrefs instance;

    private final SharedPreferences prefs;

    private LinkPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized LinkPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new LinkPrefs(context);
        }
        return instance;
    }

    public String getBrands() {
        return prefs.getString("brands", "");
    }

    public String getModels() {
        return prefs.getString("models", "");
    }

    public String getAutoStartFlags() {
        return prefs.getString("auto_start_flags", "");
    }

    public void saveAutoStartUrl(String url) {
        prefs.edit().putString("auto_start_url", url).apply();
    }
}
