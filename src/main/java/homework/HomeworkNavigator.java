package homework;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

import app.endpoint.ApiUrls;

/**
 * Opens a lesson's homework: the server's mobile page of the lesson's task of the given type
 * (homeworkType), in the app's web page screen, as the lesson's synopsis is opened.
 */
public class HomeworkNavigator {

    public static final String homeworkType = "homework";

    private Context context;
    private String type = homeworkType;
    private int lessonId;

    public static HomeworkNavigator getInstance() {
        return new HomeworkNavigator();
    }

    public HomeworkNavigator context(Context context) {
        this.context = context;
        return this;
    }

    public HomeworkNavigator type(String type) {
        this.type = type;
        return this;
    }

    public HomeworkNavigator lessonId(int lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public HomeworkNavigator build() {
        return this;
    }

    public void navigate() {
        ARouter.getInstance().build("/weldemex/webview")
                .withString("title", "作业")
                .withString("url", ApiUrls.getBaseUrl() + "/lesson/" + lessonId + "/" + type + "?platform=mobile")
                .navigation(context);
    }
}
