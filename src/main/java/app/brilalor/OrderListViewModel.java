/*
 * Lists orders for the tab described by selectedPass, fetched through BrilaLorApi one page at a
 * time, using the paging members page, pageSize, hasMore, pageState and listData from
 * BaseViewModel2. selectedPass has to be set before loadBoardOrders runs; its type and tab number
 * become the first two query arguments. Requests run on the io scheduler with callbacks on the
 * main thread, and both methods register their subscription through addDisposable. The page number
 * moves forward after a response only while it is below the reported page count.
 */
package app.brilalor;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.brilalor.bean.BoardOrderResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.OrderInfoBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.OrderPassInfo;

import app.util.ToastUtils;
import app.pickmedia.AppConfig;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.board.BrilaLorApi;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class OrderListViewModel extends BaseViewModel2<OrderInfoBean> {
    /**
     * Tab whose type and tab number filter loadBoardOrders; while it is null that method only
     * shows a toast and sends no request.
     */
    public OrderPassInfo selectedPass;

    public void loadOrderDetail(int id) {
        // Requests the detail of order id on the io scheduler and registers the subscription with
        // addDisposable when it starts.
        new BrilaLorApi().getOrderDetail(id).subscribeOn(Schedulers.io())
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
                .subscribe(new CommonSubscriber<BaseEntity>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity baseEntityBaseEntity) {
                    }
                });
    }

    public void loadBoardOrders() {

        // Returning here leaves pageState, page, hasMore and listData exactly as they were.
        if(selectedPass==null){
            ToastUtils.showShortToast(AppConfig.getAppContext(), "缺少必要参数，请重新进入！");
            return;
        }

        // page is whatever earlier calls left: starting from 1, two responses that each reported
        // more pages make this request page 3.
        new BrilaLorApi().getBoardOrders(selectedPass.getType(),selectedPass.getTabNum(), page, pageSize)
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
                .subscribe(new CommonSubscriber<BaseEntity<BoardOrderResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Failure sets pageState to 1 and toasts the server message; page is
                        // unchanged, so a retry asks for the same page.
                        pageState.setValue(1);
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<BoardOrderResultBean> homeItemBeans) {
                        if (homeItemBeans.getData() != null) {
                            BoardOrderResultBean applyResultBean = homeItemBeans.getData();

                            // hasMore is false when page is at or past pages. For example, page 1 of
                            // 1 gives false and page stays 1.
                            hasMore = (page >= applyResultBean.getPages()) ? false : true;
                            if (applyResultBean.getRecords() != null && applyResultBean.getRecords().size() > 0) {
                                // Only the first page changes pageState.
                                if (1 == page) {
                                    // 将状态设置为加载完成
                                    pageState.setValue(4);
                                }
                                // Only this page's records are posted; earlier pages are not
                                // merged in.
                                listData.setValue(homeItemBeans.getData().getRecords());
                            } else {
                                if (1 == page) {
                                    // 将状态设置为暂无数据
                                    pageState.setValue(3);
                                }
                                // An empty page posts null, and pageState changes only if it was
                                // the first page.
                                listData.setValue(null);
                            }
                            // 为配合更多分页，如果有下一页，自增1
                            if (hasMore) {
                                // Example: page 2 with pages 4 makes hasMore true and page becomes
                                // 3; page 4 with pages 4 leaves page at 4, so another call
                                // requests page 4 again.
                                page++;
                            }

                        } else {
                            // Missing data behaves like an empty page, but hasMore keeps its
                            // previous value.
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
