/*
 * Loads one page of records matching keyword from the repository. The request runs on the io
 * scheduler, and its result is handled on the main thread. There the handler sets pageState,
 * publishes listData, updates hasMore and moves the inherited page counter forward, so repeated
 * calls step through the results.
 */
package torvatra;

import functions.Consumer2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.PageBean;

import app.util.ToastUtils;

import viewmodel.BaseViewModel2;

import io.reactivex.functions.Action;

import io.reactivex.disposables.Disposable;

import app.rx.scheduler.MainScheduler;

import app.rx.scheduler.IoScheduler;

import app.rx.observer.CommonSubscriber;

import app.error.ApiException;

import app.pickmedia.AppConfig;

import metaldata.TorvaTraRepository;

public class TorvaTraListViewModel extends BaseViewModel2<TorvaTraBean> {

    public String keyword;

    /**
     * Uses the inherited page and pageSize fields, so page decides which slice is requested each
     * time.
     */
    public void loadRecords() {
        new TorvaTraRepository().fetchMetals(keyword, page, pageSize)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(new Consumer2<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Hands the subscription to the inherited addDisposable so it is tracked
                        // alongside the view model's other subscriptions.
                        addDisposable(disposable);
                    }
                })
                .observeOn(MainScheduler.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<PageBean<TorvaTraBean>>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // page state 1: load failed
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<PageBean<TorvaTraBean>> t) {
                        PageBean<TorvaTraBean> data = t.getData();
                        // page state 4: has content, 3: empty
                        if (data != null) {
                            // For example, page 2 of 3 sets hasMore to true and page becomes 3.
                            // Page 3 of 3 sets hasMore to false, and page stays at 3.
                            hasMore = page < data.getPages();
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                // Only the first page changes pageState, so a later page with no
                                // records leaves the visible state as it was.
                                if (1 == page) {
                                    pageState.setValue(4);
                                }
                                listData.setValue(t.getData().getRecords());
                            } else {
                                if (1 == page) {
                                    pageState.setValue(3);
                                }
                                // Null, not an empty list, is published when a page has no
                                // records.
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
