package contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import mvp.BaseView;

/**
 * What the live learn-history presenter tells its list: a page of histories (or why it failed),
 * the tapped entry's classroom, the lesson's files and a file's preview.
 */
public interface LearnHistoryLiveView extends BaseView {

    void showHistories(BaseEntity<HistoryLearnBean> histories);

    void onHistoriesError(String error);

    void onClassInfo(BaseEntity<ClassInfoBean> classInfo);

    void onClassInfoError(String message);

    void onLessonFiles(LessonFileBean lessonFileBean);

    void onPreviewResult(LinkedTreeMap map, String title);

    void showMessage(String message);

    void showWarning(String message);
}
