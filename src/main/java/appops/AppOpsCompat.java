/*
 * Thin static wrappers over AppOpsManager: one maps a permission name to its app-op name, the
 * other notes an operation done on behalf of another package.
 */
package appops;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * 权限工具类
 */
public class AppOpsCompat {

    public static int noteProxyOp2(Context context, String op, String proxiedPackageName) {
        AppOpsManager opsManager = context.getSystemService(AppOpsManager.class);
        return opsManager.noteProxyOp(op, proxiedPackageName);
    }

    public static String permissionToOp(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }
}
