package app.contract;

import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;

/**
 * The counsellor detail screen as app.presenter.TeacherInfoPresenter answers it: the counsellor's
 * profile, a page of comments, and the outcome of following or unfollowing.
 */
public interface TeacherListener {

    void onTeacherInfoLoaded(TeacherInfoBean infoBean);

    void onLoadFailed(String errorMessage);

    void onCommentsLoaded(TeacherCommentResponse teacherCommentResponse);

    void onError(String msg);

    void onCollectionFailed(String msg);

    void onShowMessage(String msg);
}
