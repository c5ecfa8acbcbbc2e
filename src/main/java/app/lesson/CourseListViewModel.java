/*
 * Loads one page of courses for the given tag, order key and authority, using the base class's
 * page and pageSize. The result goes to listData, and the first page's outcome goes to pageState.
 * Each call requests the current page and advances page only when the server reports more pages,
 * so repeated calls walk forward until hasMore turns false; this method never resets page.
 */
package app.lesson;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.CourseListResultBean;

import app.error.ApiException;
import app.meditation.MeditationService;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class CourseListViewModel extends BaseViewModel2<CourseBean> {
    public void loadCourseList(String tag, String orderKey, String authority) {
        new MeditationService().getCourseList(tag, orderKey, authority, page, pageSize)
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
                .subscribe(new CommonSubscriber<BaseEntity<CourseListResultBean>>() {

                    @Override
                    public void onErrorResult(ApiException e) {
                        // page is left unchanged on error, so the next call asks for the same page
                        // again.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CourseListResultBean> t) {
                        CourseListResultBean courseListResultBean = t.getData();
                        if (null != courseListResultBean) {
                            // With page 1 and 3 pages, hasMore is true and page becomes 2; on page
                            // 3 of 3, hasMore is false and page stays at 3.
                            hasMore = page < courseListResultBean.getPages();
                            if (null != courseListResultBean.getRecords() &&
                                    courseListResultBean.getRecords().size() > 0) {
                                // pageState is touched only on the first page: 4 when it has
                                // records, 3 when it is empty.
                                if (1 == page) {
                                    pageState.setValue(4);
                                }
                                // listData holds only this page's records, not the pages loaded
                                // before.
                                listData.setValue(courseListResultBean.getRecords());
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
}
