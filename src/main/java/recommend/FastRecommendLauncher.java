package recommend;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the fast recommendation (the recommended listeners). The web page hands in its
 * recommendation info; later starts (the list's floating button, a pushed jump) reuse it.
 */
public class FastRecommendLauncher {

    private static String recommendInfo;

    public static String getRecommendInfo() {
        return recommendInfo;
    }

    public static void launch(Context context, String info) {
        recommendInfo = info;
        launch(context);
    }

    public static void launch(Context context) {
        ARouter.getInstance().build("/wujia/mine/recommendlistener").navigation(context);
    }
}
