/*
 * Sends app-op calls through the static impl object. AppOpsHelperBase declares the two operations
 * and throws on both, while AppOpsHelperImpl overrides them to forward to AppOpsCompat. impl is
 * fixed to AppOpsHelperImpl, so the static methods always reach AppOpsCompat.
 */
package appops;

import android.content.Context;

/**
 * AppOps 权限辅助类
 */
public final class AppOpsHelper {

    public static final AppOpsHelperBase impl = new AppOpsHelperImpl();

    public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
        return impl.noteProxyOp(context, op, proxiedPackageName);
    }

    public static String permissionToOp(String permission) {
        return impl.permissionToOp(permission);
    }

    /**
     * Both base methods throw NullPointerException for any input, so a subclass used as impl must
     * override both.
     */
    public static class AppOpsHelperBase {

        public int noteProxyOp(Context context, String op, String proxiedPackageName) {
            throw new NullPointerException();
        }

        public String permissionToOp(String permission) {
            throw new NullPointerException();
        }
    }

    public static class AppOpsHelperImpl extends AppOpsHelperBase {

        @Override
        public int noteProxyOp(Context context, String op, String proxiedPackageName) {
            return AppOpsCompat.noteProxyOp2(context, op, proxiedPackageName);
        }

        @Override
        public String permissionToOp(String permission) {
            return AppOpsCompat.permissionToOp(permission);
        }
    }
}
