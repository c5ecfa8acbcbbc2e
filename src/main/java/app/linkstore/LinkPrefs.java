package app.linkstore;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The deep-link settings kept on the device: the phone brands and models (comma lists) on which a
 * link may only open this app, the auto-start flag of each listed brand, and the link to open at
 * the next start when the brand's flag is "1". The link SDK's requests (BaseRequest.prefHelper) keep
 * here the link last opened (its params and click id), the app list waiting to be reported and the
 * time it last was, and whether the device's description is to be recorded.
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

    public void setLinkParams(String params) {
        prefs.edit().putString("link_params", params).apply();
    }

    public void setLinkClickId(String clickId) {
        prefs.edit().putString("link_click_id", clickId).apply();
    }

    public void clearAppListData() {
        prefs.edit().remove("app_list_data").apply();
    }

    public void updateAppListReportTime() {
        prefs.edit().putLong("app_list_report_time", System.currentTimeMillis()).apply();
    }

    public boolean shouldSaveGraphicData() {
        return prefs.getBoolean("save_graphic_data", false);
    }
}
