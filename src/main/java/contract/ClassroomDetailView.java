package contract;

import com.google.gson.internal.LinkedTreeMap;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;

import mvp.BaseView;

/**
 * What ClassroomDetailPresenter2 tells the live-rounds page: the lessons of a round, a lesson's
 * files and a file's preview, a collection video's address, the class, and the messages of failed
 * calls.
 */
public interface ClassroomDetailView extends BaseView {

    void onVideoUrlLoaded(QRCodeVideoUrlBean data);

    void onClassInfo(BaseEntity<ClassInfoBean> classInfoEntity);

    void onTipMessage(String tip);

    void onErrorMessage(String error);

    void onLessonFiles(LessonFileBean fileBean);

    void onNotice(String notice);

    void onPreview(LinkedTreeMap map, String title);

    void openMyLearn();

    void onLessonsLoaded(BaseEntity<ClassroomLessonBean> entity);

    void onHint(String mes);

    void onDismiss(String mes);
}
