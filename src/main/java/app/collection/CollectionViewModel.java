/*
 * Loads the user's collected courses, TorvaTraBean items and teachers one page at a time through
 * CollectionModel. Each request runs on the IO scheduler and is delivered on the main scheduler,
 * and its Disposable is handed to addDisposable when it subscribes. Courses and TorvaTraBean items
 * arrive in a new NoStickyLiveData returned by each call, while teachers are written to the
 * inherited listData. All three loaders read and advance the same inherited page, hasMore and
 * pageState fields, so calls on one instance share a single page counter.
 */
package app.collection;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionListResultBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;

import viewmodel.BaseViewModel2;
import app.collection.model.CollectionModel;
import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.util.ToastUtils;

import java.util.List;

public class CollectionViewModel extends BaseViewModel2<TeacherInfoBean> {

    /**
     * Each loader reads this when it is called, so it must be set before any load.
     */
    public String userId;

    public CollectionViewModel() {
    }

    /**
     * Returns at once with an empty LiveData, which is filled later on the main thread when the
     * request finishes. Every call creates a new LiveData, so the caller must observe the one it
     * gets back.
     */
    public NoStickyLiveData<List<CourseBean>> getCourses() {
        NoStickyLiveData<List<CourseBean>> courses = new NoStickyLiveData<>();
        new CollectionModel().loadCollectedCourses(userId,
                page,
                pageSize)
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(this::showCourseLoading)
                .observeOn(MainScheduler.get())
                .doOnTerminate(CollectionViewModel::hideCourseLoading)
                .subscribe(new CommonSubscriber<BaseEntity<CollectionListResultBean<CourseBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Any failure sets pageState to 1, whatever the page, and shows the
                        // server's message in a toast. The returned LiveData then gets no value.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CollectionListResultBean<CourseBean>> target) {
                        CollectionListResultBean<CourseBean> targetData = target.getData();
                        if (targetData != null) {
                            // With 3 pages in total, page 2 gives hasMore true and page moves on
                            // to 3. Page 3 gives false, so page stays at 3 and the next call
                            // fetches page 3 again.
                            hasMore = page < targetData.getPages();
                            if (targetData.getRecords() != null && targetData.getRecords().size() > 0) {
                                // pageState changes only for the first page: 4 when records
                                // arrive, 3 when none do. Later pages only deliver records or
                                // null.
                                if (1 == page) pageState.setValue(4);
                                courses.setValue(target.getData().getRecords());
                            } else {
                                if (1 == page) pageState.setValue(3);
                                // Null is delivered for an empty page, so an observer must handle
                                // null as well as a list.
                                courses.setValue(null);
                            }
                            if (hasMore) page++;
                        } else {
                            if (1 == page) pageState.setValue(3);
                            courses.setValue(null);
                        }
                    }
                });
        return courses;
    }

    /**
     * Follows the same paging and state rules as getCourses, for TorvaTraBean records.
     */
    public NoStickyLiveData<List<TorvaTraBean>> getMetals() {
        NoStickyLiveData<List<TorvaTraBean>> metals = new NoStickyLiveData<>();
        new CollectionModel().loadCollectedMetals(userId,
                page,
                pageSize)
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(this::showMetalLoading)
                .observeOn(MainScheduler.get())
                .doOnTerminate(CollectionViewModel::hideMetalLoading)
                .subscribe(new CommonSubscriber<BaseEntity<CollectionListResultBean<TorvaTraBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CollectionListResultBean<TorvaTraBean>> target) {
                        CollectionListResultBean<TorvaTraBean> targetData = target.getData();
                        if (targetData != null) {
                            hasMore = page < targetData.getPages();
                            if (targetData.getRecords() != null && targetData.getRecords().size() > 0) {
                                if (1 == page) pageState.setValue(4);
                                metals.setValue(target.getData().getRecords());
                            } else {
                                if (1 == page) pageState.setValue(3);
                                metals.setValue(null);
                            }
                            if (hasMore) page++;
                        } else {
                            if (1 == page) pageState.setValue(3);
                            metals.setValue(null);
                        }
                    }
                });
        return metals;
    }

    /**
     * Same paging rules as getCourses, but the result goes to listData instead of a returned
     * LiveData.
     */
    public void loadTeachers() {
        new CollectionModel().loadCollectedTeachers(
                userId,
                page,
                pageSize)
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(this::showTeacherLoading)
                .observeOn(MainScheduler.get())
                .doOnTerminate(CollectionViewModel::hideTeacherLoading)
                .subscribe(new CommonSubscriber<BaseEntity<CollectionListResultBean<TeacherInfoBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CollectionListResultBean<TeacherInfoBean>> target) {
                        CollectionListResultBean<TeacherInfoBean> listResultBean = target.getData();
                        if (listResultBean != null) {
                            hasMore = page < listResultBean.getPages();
                            if (listResultBean.getRecords() != null && listResultBean.getRecords().size() > 0) {
                                if (1 == page) pageState.setValue(4);

                                // Each page replaces the value in listData rather than adding to
                                // it. Merging pages is left to the observer.
                                listData.setValue(target.getData().getRecords());
                            } else {
                                if (1 == page) pageState.setValue(3);
                                listData.setValue(null);
                            }
                            if (hasMore) page++;
                        } else {
                            if (1 == page) pageState.setValue(3);
                            listData.setValue(null);
                        }
                    }
                });
    }

    /**
     * Runs as the doOnSubscribe hook of getCourses.
     */
    public final void showCourseLoading(Disposable d) throws Exception {
        addDisposable(d);
    }

    /**
     * Runs as the doOnTerminate hook of getCourses, after observeOn, on the main scheduler.
     */
    public static void hideCourseLoading() throws Exception {

    }

    public final void showMetalLoading(Disposable d) throws Exception {
        addDisposable(d);
    }

    public static void hideMetalLoading() throws Exception {

    }

    public final void showTeacherLoading(Disposable d) throws Exception {
        addDisposable(d);
    }

    public static void hideTeacherLoading() throws Exception {

    }
}
