/*
 * Builds and hands out the Realm configuration for the database file cuour.realm, at schema
 * version 11 with MyMigration for upgrades. getInstanca makes a new helper whenever the logged-in
 * user id differs from the cached uid. The configuration is static and only built while null,
 * though, so it keeps the directory chosen on its first build.
 */
package com.weldemex.kuozhi.cuour.data.db;

import android.text.TextUtils;

import com.weldemex.kuozhi.cuour.module.myDownload.CuourModuleV1;

import app.pickmedia.AppConfig;

import ga.UserManager;

import io.realm.RealmConfiguration;

import java.io.File;

public class RealmHelper {

    private static RealmConfiguration realmConfiguration;
    private static RealmHelper realmHelper;
    private static String uid;

    private RealmHelper() {
        init();
    }

    public static RealmHelper getInstanca() {
        if (realmHelper == null || !TextUtils.equals(uid, UserManager.INSTANCE.getUserId())) {
            uid = UserManager.INSTANCE.getUserId();
            realmHelper = new RealmHelper();
        }
        return realmHelper;
    }

    public RealmConfiguration getRealmConfiguration() {
        return realmConfiguration;
    }

    public void  init() {
        if (realmConfiguration == null) {
            File file = new File(AppConfig.getAppContext().getFilesDir(), "cuour.realm");
            File dir;
            // If cuour.realm already sits directly in the files directory it is used there;
            // otherwise the database goes in a subdirectory named after the current uid.
            if (!file.exists()) {
                dir = new File(AppConfig.getAppContext().getFilesDir(), uid);
                dir.mkdirs();
            } else {
                dir = AppConfig.getAppContext().getFilesDir();
            }
            realmConfiguration = new RealmConfiguration.Builder()
                    .directory(dir)
                    .name("cuour.realm")
                    .allowWritesOnUiThread(true)
                    .schemaVersion(11)
                    .modules(new CuourModuleV1())
                    .migration(new MyMigration())
                    .build();
        }
    }
}
