/*
 * Loads one page of coupons for the current type and keyword and publishes the outcome through
 * LiveData: pageState for the screen state, listData for the page's records, and
 * couponCountsLiveData for the usable and unusable totals. The request runs on the IO scheduler
 * and its result is handled on the main scheduler. page and hasMore come from BaseViewModel2 and
 * carry the paging position between calls, so repeated loadCoupons calls move forward one page
 * each while hasMore is true.
 */
package app.coupon.viewmodel;

import io.reactivex.functions.Action;
import functions.Consumer2;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponListResultBean;
import com.ralronex.wujiaxinli.module.order.bean.CouponItemBean;

import java.util.List;

import app.util.ToastUtils;

import viewmodel.BaseViewModel2;
import app.pickmedia.AppConfig;
import app.coupon.data.CouponApi;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import io.reactivex.disposables.Disposable;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;

public class CouponListViewModel extends BaseViewModel2<CouponItemBean> {
    /**
     * Index 0 holds the usable total and index 1 the unusable total; the same array instance is
     * posted again on every first-page load.
     */
    public Integer[] couponCounts = new Integer[2];
    public NoStickyLiveData<Integer[]> couponCountsLiveData;
    /**
     * couponType and keyword are read only when loadCoupons builds the request, so set them before
     * calling it.
     */
    public int couponType;
    public String keyword;

    public CouponListViewModel() {
        super();
        couponCountsLiveData = new NoStickyLiveData<>();
    }

    // state codes: 1 error, 4 data loaded, 3 empty
    public void loadCoupons() {
        CouponApi couponApi = new CouponApi();
        couponApi.getCoupons(couponType, keyword, page, pageSize)
           .subscribeOn(IoScheduler.io())
           .doOnSubscribe(new Consumer2<Disposable>() {
               @Override
               public void accept(Disposable disposable) throws Exception {
                   // The subscription is handed to the base view model through addDisposable as
                   // soon as it starts, before any result arrives.
                   addDisposable(disposable);
               }})
           .observeOn(MainScheduler.main())
           .doOnTerminate(new Action() {
               @Override
               public void run() throws Exception {
               }
           })
           .subscribe(new CommonSubscriber<BaseEntity<CouponListResultBean>>(){

               @Override
               public void onErrorResult(ApiException error) {
                   // Any failure sets the error state whatever the page, and shows the server's
                   // message as a toast; page and listData are left as they were.
                   pageState.setValue(1);
                   ToastUtils.showShortToast(AppConfig.getAppContext(), error.getServerMessage());
               }

               @Override
               public void onSuccess(BaseEntity<CouponListResultBean> baseEntity) {
                   CouponListResultBean resultBean = baseEntity.getData();
                   CouponListResultBean.RecordsBean result = resultBean.getCouponList();
                   if (result != null) {
                       // More pages remain while page is below the page count, e.g. page 2
                       // of 3 gives true and page 3 of 3 gives false.
                       hasMore = page < result.getPages();
                       List<CouponItemBean> list = result.getRecords();
                       if (list != null && list.size() > 0) {
                           // Totals and the loaded state are set only for the first page; later
                           // pages only publish their records.
                           if (1 == page) {
                               pageState.setValue(4);
                               couponCounts[0] = resultBean.getTotalCanUseCount();
                               couponCounts[1] = resultBean.getTotalCanNoUseCount();
                               couponCountsLiveData.postValue(couponCounts);
                           }
                           listData.setValue(result.getRecords());
                       } else {
                           if (1 == page) {
                               couponCounts[0] = resultBean.getTotalCanUseCount();
                               couponCounts[1] = resultBean.getTotalCanNoUseCount();
                               couponCountsLiveData.postValue(couponCounts);
                               pageState.setValue(3);
                           }
                           // An empty page publishes null rather than an empty list, so observers
                           // of listData must handle null.
                           listData.setValue(null);
                       }
                       // The page number moves on only while more remain: after loading page 2 of
                       // 3 it becomes 3, and after page 3 of 3 it stays at 3.
                       if (hasMore) {
                           page++;
                       }
                   } else {
                       // With no records object at all, a first page still reports its totals and
                       // the empty state, just as it does for an empty list.
                       if (1 == page) {
                           couponCounts[0] = resultBean.getTotalCanUseCount();
                           couponCounts[1] = resultBean.getTotalCanNoUseCount();
                           couponCountsLiveData.postValue(couponCounts);
                           pageState.setValue(3);
                       }
                       listData.setValue(null);
                   }
               }
           });
    }
}
