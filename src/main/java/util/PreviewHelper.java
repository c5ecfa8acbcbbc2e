package util;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

/**
 * Opens a courseware file's preview page (/weldemex/webview/file): the preview at "previewUrl",
 * with the raw file under "resource" for its download button.
 */
public class PreviewHelper {

    public static void show(Context context, Map<?, ?> material, String title) {
        Object resource = material.get("resource");
        ARouter.getInstance().build("/weldemex/webview/file")
                .withString("title", title)
                .withString("url", String.valueOf(material.get("previewUrl")))
                .withString("raw_url", resource instanceof String ? (String) resource : "")
                .navigation(context);
    }

    public static void open(Context context, Map<?, ?> material, String title) {
        show(context, material, title);
    }

    public static void preview(Context context, Map<?, ?> material, String title) {
        show(context, material, title);
    }
}
