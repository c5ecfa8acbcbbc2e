package navigation;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the course and service pages that several screens lead to. */
public class CourseNavigator {

    /**
     * The search page with the search box's word (searched at once when search is set):
     * SearchActivity.
     */
    public static void openSearch(Context context, String keyword, boolean search) {
        ARouter.getInstance().build("/wujia/search").withString("keyword", keyword)
                .withBoolean("search", search).navigation(context);
    }

    /** The supervision service: the listener's supervision orders. */
    public static void openSupervisionService(Context context) {
        ARouter.getInstance().build("/wujia/mine/supervision/order").navigation(context);
    }

    /**
     * The search page for one scope (0 listeners, 2 meditations, 3 courses): SearchActivity.
     */
    public static void openSearch(Context context, int type, boolean pairExercise) {
        ARouter.getInstance().build("/wujia/search").withInt("type", type)
                .withBoolean("is_pair_exercise", pairExercise).navigation(context);
    }
}
