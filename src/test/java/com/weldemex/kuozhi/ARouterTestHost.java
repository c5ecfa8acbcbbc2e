package com.weldemex.kuozhi;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * What the host does for ARouter before the application starts (see BUILD-NOTES): on a device
 * ARouter reads its route classes from the APK's dex files; here its cache is filled with the
 * route classes on the class path, then ARouter starts.
 */
public final class ARouterTestHost {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    public static void init(Application app) {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> dirs = ARouterTestHost.class.getClassLoader().getResources(ROUTES);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if (!"file".equals(url.getProtocol())) {
                    continue;
                }
                String[] files = new File(url.toURI()).list();
                for (String f : files == null ? new String[0] : files) {
                    if (f.endsWith(".class")) {
                        names.add(ROUTES.replace('/', '.') + "." + f.substring(0, f.length() - 6));
                    }
                }
            }
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            app.getSharedPreferences("SP_AROUTER_CACHE", 0).edit()
                    .putStringSet("ROUTER_MAP", names)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        forgetEarlierInit();
        ARouter.init(app);
        // ARouter starts once per process and keeps the first application it was given, which
        // navigations without a context start from; each test has its own application.
        try {
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter keeps the application of its first init for good (a later init does nothing), so a
     * later test would navigate with an earlier test's application: mark it not started again.
     */
    private static void forgetEarlierInit() {
        try {
            for (String name : new String[]{"com.alibaba.android.arouter.launcher.ARouter",
                    "com.alibaba.android.arouter.launcher._ARouter"}) {
                java.lang.reflect.Field hasInit = Class.forName(name).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.setBoolean(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
