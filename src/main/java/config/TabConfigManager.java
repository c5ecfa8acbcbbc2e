package config;

import android.content.SharedPreferences;

import app.pickmedia.AppConfig;
import pa.PrefKeys;
import pa.PreferenceHelper;

/**
 * Which tabs the main screen shows and what its home and learn tabs hold: the settings of the
 * course category the user picked (SortFragment stores them with the pick), read when asked, so a
 * new pick counts at once.
 */
public class TabConfigManager {

    private static final TabConfigManager INSTANCE = new TabConfigManager();

    public static TabConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls back once the settings are current; they are read from the pick each time, so there is
     * nothing to load, forced or not.
     */
    public void refresh(boolean force, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }

    private int setting(String key) {
        SharedPreferences prefs = PreferenceHelper.getInstance(AppConfig.getAppContext())
                .useFile(PreferenceHelper.FILE_NAME).getSharedPreferences();
        return prefs.getInt(key, 0);
    }

    /** 2: the word-reciting home, 3: the consultation home, 4: the family (learning circle) home; else the course home. */
    public int getHomePageType() {
        return setting(PrefKeys.PAGE_TYPE);
    }

    /** 1: the family module's learn page. */
    public int getLearnPageType() {
        return setting(PrefKeys.IS_FAMILY_BC);
    }

    /** The family categories may hand the user over to their study page. */
    public boolean isStudyRedirectEnabled() {
        return setting(PrefKeys.IS_FAMILY_BC) == 1;
    }

    /** No category setting hides the home tab. */
    public boolean isHomeVisible() {
        return true;
    }

    public boolean isConsultationVisible() {
        return setting(PrefKeys.CONSULT_TAB_TYPE) == 1;
    }

    public boolean isStudyCircleVisible() {
        return setting(PrefKeys.CICLE_TAB_TYPE) == 1;
    }

    public boolean isMessageVisible() {
        return setting(PrefKeys.NOTICE_TAB_TYPE) == 1;
    }
}
