package app.timetable.contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LiveBean;

import mvp.BaseView;

/**
 * What the live timetable's presenter tells it: a month's lesson days, a day's lessons, a failed
 * load, a tapped lesson's class (or none: onEmpty), its files and a file's preview, and messages.
 * showToast tells it a day's lessons are loading.
 */
public interface TimetableContract extends BaseView {

    void onDatesLoaded(BaseEntity<LiveBean> response);

    void onTasksLoaded(BaseEntity<LiveBean> response);

    void onLoadFailed(String msg);

    void onClassInfo(BaseEntity<ClassInfoBean> response);

    void onEmpty(String msg);

    void onFileList(LessonFileBean lessonFile);

    void onPreviewResult(LinkedTreeMap results, String title);

    void showMessage(String msg);

    void showWarning(String msg);
}
