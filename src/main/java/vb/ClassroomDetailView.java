package vb;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;

import mvp.BaseView;

/**
 * What the classroom detail presenter tells the live-lesson page: the lessons, a lesson's files
 * and a file's preview, a collection video's address, the class, and the messages of failed calls.
 */
public interface ClassroomDetailView extends BaseView {

    void onPlayError(String errorMessage);

    void onVideoUrlLoaded(QRCodeVideoUrlBean data);

    void showTipMessage(String message);

    void showErrorMessage(String message);

    void onLoginFail(String message);

    void onLessonFilesLoaded(LessonFileBean lessonFileBean);

    void onEmptyMessage(String message);

    void onOpenMyLearning();

    void onPreviewResult(LinkedTreeMap data, String title);

    void onLessonLoaded(BaseEntity<ClassroomLessonBean> data);

    void onClassInfoLoaded(BaseEntity<ClassInfoBean> classInfo);
}
