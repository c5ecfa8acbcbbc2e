package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;

import mvp.BaseView;

/**
 * What the question-bank learn-history presenter tells its list: a page of histories, the
 * tapped entry's classroom (or why it failed) and notices.
 */
public interface LearnHistoryQuestionView extends BaseView {

    void showHistories(BaseEntity<HistoryLearnBean> histories);

    void onClassInfo(BaseEntity<ClassInfoBean> classInfo);

    void onClassInfoError(String message);

    void onNotice(String message);
}
