package pa;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's SharedPreferences files. The helper is shared; useFile (or its
 * other names file and setFileName) picks the file that the following calls use.
 */
public class PreferenceHelper {

    public static final String SP_NAME = "app_preferences";
    public static final String FILE_NAME = SP_NAME;
    public static final String DEFAULT = SP_NAME;
    public static final String DEFAULT_FILE = SP_NAME;
    public static final String PREF_FILE_NAME = SP_NAME;
    public static final String PREFS_NAME = SP_NAME;
    public static final String SESSION = "app_session";
    public static final String FLAGS = "app_flags";
    /** The app-wide file (settings that outlive a sign-in, such as the service phone). */
    public static final String APP_FILE = SP_NAME;
    /** The signed-in user's settings (offline use, the picked category). */
    public static final String USER_FILE = "user_preferences";
    /** The lessons' play positions (TaskRecordHelper.getProgressKey). */
    public static final String LEARN_PROGRESS = "learn_progress";
    /** The courses' recently learned lessons (TaskRecordHelper.getRecordKey / getLastTaskKey). */
    public static final String TASK_RECORD = "task_record";
    public static final String PREF_TASK_RECORD = TASK_RECORD;
    /** Settings shared by the course pages (the picked category, playing over mobile data). */
    public static final String COMMON = SP_NAME;
    /** The app's settings that outlive a sign-in (the live room's guides). */
    public static final String SETTING_FILE = SP_NAME;
    public static final String FILE_GUIDE = SP_NAME;
    /** The course pages' shared file (the picked category), as the replay room names it. */
    public static final String FILE_MAIN = COMMON;

    private static PreferenceHelper instance;

    private final Context context;
    private SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * One helper per application; a new application (a new process) gets a new one.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static PreferenceHelper from(Context context) {
        return getInstance(context);
    }

    public static PreferenceHelper get(Context context) {
        return getInstance(context);
    }

    public PreferenceHelper useFile(String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return this;
    }

    public PreferenceHelper open(String name) {
        return useFile(name);
    }

    public PreferenceHelper use(String name) {
        return useFile(name);
    }

    public PreferenceHelper file(String name) {
        return useFile(name);
    }

    public PreferenceHelper withName(String name) {
        return useFile(name);
    }

    public PreferenceHelper setFileName(String name) {
        return useFile(name);
    }

    public Editor edit(String name) {
        return new Editor(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public Editor getPreferences(String name) {
        return edit(name);
    }

    public Editor getPreference(String name) {
        return edit(name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * The file that useFile picked, for callers that write several values in one edit.
     */
    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * One preferences file, bound when it is made.
     */
    public static class Editor {
        private final SharedPreferences prefs;

        Editor(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean get(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public void put(String key, boolean value) {
            prefs.edit().putBoolean(key, value).apply();
        }

        public boolean getBoolean(String key, boolean defValue) {
            return prefs.getBoolean(key, defValue);
        }

        public String getString(String key, String defValue) {
            return prefs.getString(key, defValue);
        }

        public int getInt(String key, int defValue) {
            return prefs.getInt(key, defValue);
        }

        public void putInt(String key, int value) {
            prefs.edit().putInt(key, value).apply();
        }
    }
}
