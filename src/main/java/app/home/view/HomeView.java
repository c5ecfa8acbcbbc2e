/*
 * View contract through which home screen content arrives, with one callback per content type,
 * each payload wrapped in BaseEntity except where noted.
 */
package app.home.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.editphone.bean.CheckUserBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaHomeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaModeBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.homeLiveCourse.bean.LiveCourseBean;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;
import com.weldemex.kuozhi.cuour.module.mainHome.bean.BannerBean;

import mvp.BaseView;

public interface HomeView extends BaseView {

    /**
     * Receives CheckUserBean directly rather than wrapped in BaseEntity like the other data
     * callbacks.
     */
    void onUserChecked(CheckUserBean bean);
    void onFreeCourseLoaded(BaseEntity<FreeCourseBean> bean);

    void onNewsLoaded(BaseEntity<NewsBean> bean);
    void onEllaRiaHomeLoaded(BaseEntity<EllaRiaHomeBean> bean);
    void onEllaRiaModeLoaded(BaseEntity<EllaRiaModeBean> bean);
    void onClassInfoLoaded(BaseEntity<ClassInfoBean> bean);

    /**
     * Live course data has separate load and update callbacks that share the same
     * BaseEntity<LiveCourseBean> payload.
     */
    void onLiveCourseLoaded(BaseEntity<LiveCourseBean> bean);
    void onLiveCourseUpdated(BaseEntity<LiveCourseBean> bean);

    void onBannerLoaded(BaseEntity<BannerBean> bean);

    /**
     * Carries a plain string instead of a bean.
     */
    void onMessage(String s);

}
