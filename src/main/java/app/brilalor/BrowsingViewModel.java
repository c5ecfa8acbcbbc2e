/*
 * Loads browsing records one page at a time using the page, pageSize, hasMore, pageState and
 * listData members inherited from BaseViewModel2. Each successful response replaces listData with
 * just that page's records rather than appending them. page advances only when more pages remain,
 * so repeated calls walk forward through the result. pageState is changed only on errors and on
 * the first page.
 */
package app.brilalor;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrowsingBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrowsingRecordResultBean;

import app.util.ToastUtils;
import app.pickmedia.AppConfig;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.board.BrilaLorApi;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class BrowsingViewModel extends BaseViewModel2<BrowsingBean> {

    /**
     * Requests the page currently stored in page; nothing here resets it to 1, so the caller
     * decides when a reload starts over.
     */
    public void loadBrowsingRecords() {
        new BrilaLorApi().getBrowsingRecords(page, pageSize)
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
                .subscribe(new CommonSubscriber<BaseEntity<BrowsingRecordResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Failure sets pageState to 1 and toasts the server message, leaving page
                        // and hasMore untouched so the same page is requested again on retry.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<BrowsingRecordResultBean> homeItemBeans) {
                        if (homeItemBeans.getData() != null) {
                            BrowsingRecordResultBean applyResultBean = homeItemBeans.getData();

                            // hasMore is true only while page is below pages. For example, page 2 of
                            // 5 gives true and page becomes 3 below.
                            hasMore = (page < applyResultBean.getPages()) ? true : false;
                            if (applyResultBean.getRecords() != null && applyResultBean.getRecords().size() > 0) {
                                // Only the first page sets pageState; later pages only post
                                // records.
                                if (1 == page) {
                                    // 将状态设置为加载完成
                                    pageState.setValue(4);
                                }
                                // listData receives only this page's records, not those of earlier
                                // pages.
                                listData.setValue(homeItemBeans.getData().getRecords());
                            } else {
                                if (1 == page) {
                                    // 将状态设置为暂无数据
                                    pageState.setValue(3);
                                }
                                // An empty later page posts null without changing pageState.
                                listData.setValue(null);
                            }
                            // 为配合更多分页，如果有下一页，自增1
                            if (hasMore) {
                                page++;
                            }

                        } else {
                            // Missing data is handled like an empty page, but hasMore is not
                            // recomputed here and keeps the value from the previous response.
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
