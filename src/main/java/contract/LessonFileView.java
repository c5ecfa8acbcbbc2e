package contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import mvp.BaseView;

/**
 * What the lesson-file presenter tells its screen: the lesson's files, a file's preview (its
 * previewUrl, its slide images under resource, or an error), and why a request failed.
 */
public interface LessonFileView extends BaseView {

    void onLessonFiles(LessonFileBean files);

    void onPreviewResult(LinkedTreeMap resultMap, String title);

    void showMessage(String message);

    void showWarning(String message);
}
