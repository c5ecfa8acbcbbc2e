package com.weldemex.newcuour;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.File;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

/**
 * The host's part of the start under Robolectric: on a device ARouter finds its generated route
 * classes by reading the APK's dex files, which don't exist here; it also reads them from its
 * SharedPreferences cache when the package's version is unchanged. So when the application calls
 * ARouter.init, this fills that cache with the route classes on the class path first, then the
 * real init runs. robolectric.properties registers it.
 */
@Implements(ARouter.class)
public class ShadowARouter {

    static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected static void init(Application application) {
        fillRouteCache(application);
        reflector(ARouterReflector.class).init(application);
    }

    static void fillRouteCache(Context context) {
        Set<String> names = new HashSet<>();
        try {
            Enumeration<URL> dirs = ShadowARouter.class.getClassLoader().getResources(ROUTES);
            while (dirs.hasMoreElements()) {
                URL url = dirs.nextElement();
                if (!"file".equals(url.getProtocol())) continue;
                String[] files = new File(url.toURI()).list();
                if (files == null) continue;
                for (String f : files) {
                    if (f.endsWith(".class")) {
                        names.add(ROUTES.replace('/', '.') + "." + f.substring(0, f.length() - 6));
                    }
                }
            }
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            SharedPreferences sp = context.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            sp.edit().putStringSet("ROUTER_MAP", names)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("can't list ARouter's route classes", e);
        }
    }

    @ForType(ARouter.class)
    interface ARouterReflector {
        @Static
        @Direct
        void init(Application application);
    }
}
