package navigation;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the course and service pages that several screens lead to. */
public class CourseNavigator {

    /** The supervision service: the listener's supervision orders. */
    public static void openSupervisionService(Context context) {
        ARouter.getInstance().build("/wujia/mine/supervision/order").navigation(context);
    }
}
