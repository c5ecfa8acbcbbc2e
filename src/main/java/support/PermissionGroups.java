package support;

import android.Manifest;
import android.os.Build;

/**
 * The runtime permissions the permission settings screen asks for, by group.
 */
public class PermissionGroups {

    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public static final String[] MIC_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    /** Pictures and videos from API 33 on; the shared storage before it. */
    public static String[] getStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
