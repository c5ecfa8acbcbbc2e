/*
 * Loads the current user's course list one page at a time through CoursePageFetcher. Each call
 * reads courseStatus, page and pageSize, fetches on the IO scheduler and handles the result on the
 * main thread. The result goes into the inherited listData and pageState. The subscription is
 * passed to addDisposable as soon as it starts, so the base view model can track it.
 */
package module.course;

import io.reactivex.functions.Action;
import functions.Consumer2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mycourse.bean.MyCourseBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

import app.error.ApiException;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.util.ToastUtils;

import mycourse.CoursePageFetcher;

import viewmodel.BaseViewModel2;

import app.rx.scheduler.IoScheduler;

import app.rx.scheduler.MainScheduler;

import io.reactivex.disposables.Disposable;

/**
 * Each call loads one page of courses. page advances only while more pages remain, so the
 * next call fetches the following page.
 */
public class MyCoursePresenter extends BaseViewModel2<MyCourseBean> {
    /**
     * Only 2 changes the request, making it send isNoComment "1". Any other value, including the
     * default 0, sends "0".
     */
    public int courseStatus;

    public void loadCourses() {
        String isNoComment = "0";
        if (courseStatus == 2) {
            isNoComment = "1";
        }
        // page and pageSize are read now, when the call is built. A page change made later affects
        // only the next call.
        new CoursePageFetcher().fetchCoursePage(isNoComment, page, pageSize)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer2<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<PageBean<MyCourseBean>>>() {
                    @Override
                    public void onErrorResult(ApiException exception) {
                        // On error, pageState becomes 1 and page stays unchanged, so a retry
                        // requests the same page.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), exception.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<PageBean<MyCourseBean>> body) {
                        PageBean<MyCourseBean> data = body.getData();
                        if (data != null) {
                            // More pages remain while page is below the reported page count,
                            // e.g. page 2 of 3 gives true; 0 pages give false.
                            hasMore = (page < data.getPages());
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                // Only the first page sets pageState. A later page with records
                                // leaves the state as it was.
                                if (1 == page) {
                                    pageState.setValue(4);
                                }
                                // Emits only this page's records, not a running total of all
                                // pages.
                                listData.setValue(body.getData().getRecords());
                            } else {
                                // An empty first page sets state 3. An empty later page leaves the
                                // state and emits null.
                                if (1 == page) {
                                    pageState.setValue(3);
                                }
                                listData.setValue(null);
                            }
                            // On the last page page stays put, so another call requests that last
                            // page again.
                            if (hasMore) {
                                page++;
                            }
                        } else {
                            // A null payload is handled like an empty page. hasMore is not updated
                            // here and keeps the value from the previous response.
                            if (1 == page) {
                                pageState.setValue(3);
                            }
                            listData.setValue(null);
                        }
                    }
                });
    }
}
