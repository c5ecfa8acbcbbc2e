/*
 * ViewModel for the course detail screen. It loads the course and works out whether it must be
 * bought, pages through comments, toggles the collected state, marks the course empowered, likes
 * comments and posts new ones. Every request subscribes on the io scheduler, delivers on the main
 * thread and registers its Disposable with the base class through addDisposable. Results go out
 * through NoStickyLiveData fields, the base listData and pageState for comments, and EventBus for
 * likes. courseEntity is one shared object, reused on each load and changed in place by the
 * collect and empower callbacks.
 */
package app.lesson;

import android.text.TextUtils;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentListResultBean;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import event.EventMessage;
import app.meditation.MeditationService;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;
import app.util.UserSession;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;

public class CourseDetailViewModel extends BaseViewModel2<CommentBean> {
    /**
     * Shared result holder: loadCourse fills it, collectCourse and markEmpowered change its bean
     * in place, and entityLiveData always posts this same instance.
     */
    public BaseEntity<CourseBean> courseEntity = new BaseEntity<>();
    public NoStickyLiveData<BaseEntity<CourseBean>> entityLiveData = new NoStickyLiveData<>();
    public NoStickyLiveData<BaseEntity> commentEntityLiveData = new NoStickyLiveData<>();
    public NoStickyLiveData<Boolean> collectLiveData = new NoStickyLiveData<>();

    /**
     * Reused for every sendComment result and posted through commentEntityLiveData.
     */
    public BaseEntity<Object> operationEntity = new BaseEntity<>();
    public Boolean enabled = true;
    public String sectionId;
    /**
     * Filled from the loaded course only when still empty; loadComments and sendComment send it as
     * the course id.
     */
    public String courseId;
    /**
     * Set by updatePurchaseState on each successful course load, and read through needsPurchase().
     */
    public boolean needsPurchase;

    public String pendingText = null;
    public int pageIndex = 1;
    public int selectedIndex = -1;
    public int selectedPosition = -1;


    /**
     * On success, the holder is marked successful even when the response has no data, in which
     * case the previous bean stays in place. Otherwise the pause state is copied onto the bean and
     * the purchase state is worked out before the bean is stored and posted. On error, the data is
     * cleared and the server message is both posted and shown as a toast.
     */
    public void loadCourse(String cId, boolean isPause) {
        new MeditationService().getCourseDetail(cId).subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(CourseDetailViewModel::onRequestFinished)
                .subscribe(new CommonSubscriber<BaseEntity<CourseBean>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        courseEntity.setSuccess(false);
                        courseEntity.setData(null);
                        courseEntity.setMessage(e.getServerMessage());
                        entityLiveData.postValue(courseEntity);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CourseBean> t) {
                        courseEntity.setSuccess(true);
                        if (null != t.getData()) {
                            if (TextUtils.isEmpty(courseId)) {
                                courseId = "" + t.getData().getId();
                            }
                            t.getData().setPause(isPause);
                            updateCourse(CourseDetailViewModel.this, t.getData());
                            courseEntity.setData(t.getData());
                        }
                        entityLiveData.postValue(courseEntity);
                    }
                });
    }




    /**
     * Static bridge that lets the subscriber recompute needsPurchase on the enclosing instance.
     */
    public static void updateCourse(CourseDetailViewModel courseDetailViewModel, CourseBean courseBean) {
        courseDetailViewModel.updatePurchaseState(courseBean);
    }

    /**
     * Empty terminate hook shared by loadCourse and collectCourse.
     */
    public static void onRequestFinished() throws Exception {

    }

    /**
     * First match wins: a member-free or member-exclusive course with a valid membership needs no
     * purchase. Failing that, an empowerStatus of 1 or a price equal to 0.0 needs none. Every
     * remaining branch gives needsPurchase = (empowerStatus == 0). For example, price "9.9", no
     * membership and empowerStatus 0 give true.
     */
    public final void updatePurchaseState(CourseBean courseBean) {
        // 是否是会员
        boolean isVipMember = UserSession.isMemberValid();
        if ((1 == courseBean.getMemberFree() || 1 == courseBean.getMemberExclusive()) // 会员免费或者会员专享，则属于会员
                && isVipMember) { // 并且是会员，则直接免费(可以看的了)
            needsPurchase = false;
        } else if (1 == courseBean.getEmpowerStatus() || 0.0 == Double.valueOf(courseBean.getCoursePrice())) { // 零元
            needsPurchase = false;
        } else {
            if (1 == courseBean.getIspay()) {
                needsPurchase = courseBean.getEmpowerStatus() == 0;
            } else if ((1 == courseBean.getMemberFree() || 1 == courseBean.getMemberExclusive()) // 会员免费或者会员专享，则属于会员
                    && !isVipMember) {
                needsPurchase = courseBean.getEmpowerStatus() == 0;// 去购买
            } else {
                needsPurchase = courseBean.getEmpowerStatus() == 0;
            }
        }
    }

    /**
     * Fetches the current base page of comments. On error pageState becomes 1 and page is
     * unchanged, so calling again retries the same page. On the first page, pageState becomes 4
     * when there are records and 3 when there are none. hasMore = page < pages, and page advances
     * only then: page 2 of 3 gives hasMore true and page 3, while page 3 of 3 stays at 3.
     */
    public void loadComments() {
        new MeditationService().getCommentList(courseId, page, pageSize)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<CommentListResultBean>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CommentListResultBean> t) {
                        CommentListResultBean commentListResultBean = t.getData();
                        if (null != commentListResultBean) {
                            hasMore = page < commentListResultBean.getPages();
                            if (null != commentListResultBean.getRecords() &&
                                    commentListResultBean.getRecords().size() > 0) {
                                if (1 == page) {
                                    pageState.setValue(4);
                                }
                                // listData gets only this page's records, or null when the page is
                                // empty.
                                listData.setValue(t.getData().getRecords());
                            } else {
                                if (1 == page) {
                                    pageState.setValue(3);
                                }
                                listData.setValue(null);
                            }
                            if (hasMore) {
                                page++;
                            }
                        } else {
                            if (1 == page) {
                                pageState.setValue(3);
                            }
                            listData.setValue(null);
                        }

                    }
                });
    }

    /**
     * Sends type and id as strings; an isCollect of "1" means collected. On success the cached
     * bean is updated only if the last course load succeeded, and the new state is posted either
     * way.
     */
    public void collectCourse(int type, String isCollect, int id) {
        new TeacherServiceClient().editCollectionInfo(type+"", isCollect, id+"")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(this::showLoading)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(CourseDetailViewModel::onRequestFinished)
                .subscribe(new CommonSubscriber<BaseEntity>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        boolean collect = "1".equals(isCollect);
                        if (courseEntity.isSuccess()) {
                            CourseBean courseBean = courseEntity.getData();
                            if (null != courseBean) {
                                courseBean.setCollect(collect);
                            }
                        }
                        collectLiveData.postValue(collect);
                    }
                });
    }
    /**
     * On success the cached course gets empowerStatus 1 and the same holder is posted again;
     * needsPurchase is left as it is until the next loadCourse.
     */
    public void markEmpowered(String courseId, String sectionId) {
        new MeditationService().empowerCourse(courseId, sectionId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<CourseBean>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CourseBean> t) {
                        if (null != courseEntity && null != courseEntity.getData()) {
                            courseEntity.getData().setEmpowerStatus(1);
                            entityLiveData.postValue(courseEntity);
                        }
                    }
                });
    }




    public boolean needsPurchase() {
        return needsPurchase;
    }

    /**
     * The server reply body is ignored. A CommentBean built from the arguments, with the like
     * state and count the caller supplied, is posted on EventBus with code 10117 for listeners to
     * update their views.
     */
    public void praiseComment(int id, int like, int praiseCount) {
        new MeditationService().praiseComment(id, like)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> t) {
                        CommentBean commentBean = new CommentBean();
                        commentBean.setId(id);
                        commentBean.setPraiseStatus(like);
                        commentBean.setPraiseCount(praiseCount);
                        EventBus.getDefault().post(new EventMessage<>(commentBean, 10117));
                    }
                });
    }

    /**
     * Only registers the subscription's Disposable with the base class; loadCourse and
     * collectCourse use it as their doOnSubscribe step.
     */
    public final void showLoading(io.reactivex.disposables.Disposable disposable) throws Exception {
        addDisposable(disposable);
    }

    /**
     * Sends the parameter text, which hides the pendingText field, for the current courseId. On
     * success the data is replaced only when the reply carries some, so an earlier value can
     * remain in operationEntity.
     */
    public void sendComment(String pendingText) {
        new MeditationService().sendComment(courseId, pendingText)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        operationEntity.setSuccess(false);
                        operationEntity.setData(null);
                        operationEntity.setMessage(e.getServerMessage());
                        commentEntityLiveData.postValue(operationEntity);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> t) {
                        operationEntity.setSuccess(true);
                        if (null != t.getData()) {
                            operationEntity.setData(t.getData());
                        }
                        commentEntityLiveData.postValue(operationEntity);
                    }
                });
    }
}
