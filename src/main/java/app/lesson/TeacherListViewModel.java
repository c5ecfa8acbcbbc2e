/*
 * Requests one page of teachers at a time through CourseApi with a fixed page size of 20. The page
 * is filtered by name, level, organisation, type and tag ids, and ordered by a sort field and
 * direction. The response feeds three outputs: listData gets that page's records only, pageState
 * changes on errors and on the first page, and page moves forward only while the server reports
 * further pages. The request runs on the io scheduler, callbacks run on the main thread, and the
 * subscription is passed to addDisposable as it starts.
 */
package app.lesson;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.meditation.bean.TeacherListResultBean;

import app.util.ToastUtils;
import app.pickmedia.AppConfig;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.course.CourseApi;
import viewmodel.BaseViewModel2;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the teacher list page by page; page, hasMore, pageState and listData are inherited
 * from BaseViewModel2.
 */
public class TeacherListViewModel extends BaseViewModel2<TeacherInfoBean> {

    /**
     * The filters are not stored, so each call must pass them again. page carries over between
     * calls, so a new filter set continues from the page the last query reached unless page is
     * reset first.
     */
    public void loadTeachers(String teacherName,
                             int levelId,
                             String orgId,
                             int type,
                             int sort,
                             int sortType,
                             List<Integer> tagIds) {
        // The page size is the literal 20, not the inherited pageSize.
        new CourseApi().getTeacherPage(teacherName, levelId, orgId, type, sort, sortType, page, 20, tagIds).
                subscribeOn(Schedulers.io())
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
                .subscribe(new CommonSubscriber<BaseEntity<TeacherListResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Failure sets pageState to 1 and toasts the server message, keeping page
                        // so a retry asks for the same page.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherListResultBean> homeItemBeans) {
                        if (homeItemBeans.getData() != null) {
                            TeacherListResultBean applyResultBean = homeItemBeans.getData();

                            // hasMore is true only when page is below pages. For example,
                            // page 3 of 3 gives false and page 2 of 3 gives true. With pages 0 and
                            // page 1 it is false.
                            hasMore = page < applyResultBean.getPages();
                            if (applyResultBean.getRecords() != null && applyResultBean.getRecords().size() > 0) {
                                // Only the first page changes pageState; later pages leave the
                                // state as it is.
                                if (1 == page) {
                                    // 将状态设置为加载完成
                                    pageState.setValue(4);
                                }
                                // Only this page's records are posted; earlier pages are not
                                // merged in.
                                listData.setValue(applyResultBean.getRecords());
                            } else {
                                if (1 == page) {
                                    // 将状态设置为暂无数据
                                    pageState.setValue(3);
                                }
                                listData.setValue(null);
                            }
                            // 为配合更多分页，如果有下一页，自增1
                            if (hasMore) {
                                // Example: page 1 with pages 3 becomes page 2 for the next call;
                                // page 3 with pages 3 stays at 3.
                                page++;
                            }

                        } else {
                            // Missing data also clears hasMore, so the view model reports no
                            // further pages.
                            hasMore = false;
                            if (1 == page) {
                                // 将状态设置为暂无数据
                                pageState.setValue(3);
                            }
                            listData.setValue(null);
                        }

                    }
                });
    }
}
