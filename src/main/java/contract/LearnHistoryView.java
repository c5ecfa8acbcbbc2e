package contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;

import mvp.BaseView;

/**
 * What the video learn-history presenter tells its list: a page of histories, the tapped
 * entry's classroom, a preview map and a lesson's files, each with its failure.
 */
public interface LearnHistoryView extends BaseView {

    void onHistoryLoaded(BaseEntity<HistoryLearnBean> response);

    void onHistoryFailed(String message);

    void onClassInfoLoaded(BaseEntity<ClassInfoBean> classInfo);

    void onClassInfoFailed(String message);

    void onMapLoaded(LinkedTreeMap map, String message);

    void onMapFailed(String message);

    void onLessonFileLoaded(LessonFileBean lessonFileBean);

    void onLessonFileFailed(String message);
}
