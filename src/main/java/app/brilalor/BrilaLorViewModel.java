/*
 * Fetches dashboard data through BrilaLorApi on an io thread and hands the result to the main
 * thread. There, loadBrilaLor writes it into the single shared boardResult entity and posts that
 * entity to detailLiveData. Each subscription is passed to addDisposable as soon as it starts.
 * Because boardResult is reused across calls, a later failure overwrites the data of an earlier
 * success, and observers receive the same object instance every time.
 */
package app.brilalor;

import androidx.lifecycle.MutableLiveData;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrilaLorResultBean;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.board.BrilaLorApi;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class BrilaLorViewModel extends BaseViewModel2<BrilaLorResultBean> {
    /**
     * Receives boardResult after every finished loadBrilaLor call, whether it succeeded or failed;
     * observers tell the cases apart through the success flag.
     */
    public MutableLiveData<BaseEntity<BrilaLorResultBean>> detailLiveData = new MutableLiveData<>();
    /**
     * Reposted on each successful load with its current value, or false if it was never set, so
     * observers get a signal without the flag changing.
     */
    public NoStickyLiveData<Boolean> refreshFlag=new NoStickyLiveData<>();
    /**
     * Mutated in place by both callbacks of loadBrilaLor. A success with null data keeps whatever
     * data an earlier success stored.
     */
    public BaseEntity<BrilaLorResultBean> boardResult=new BaseEntity<>();

    public void loadBoardDetail(int id) {
        // Runs the order-detail request for id on the io scheduler and delivers callbacks on the
        // main thread; the disposable is registered the moment the subscription starts.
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



    /**
     * 获取工作台详情
     */
    public void loadBrilaLor() {
        CommonSubscriber<BaseEntity<BrilaLorResultBean>> observer=new CommonSubscriber<BaseEntity<BrilaLorResultBean>>() {
            @Override
            public void onErrorResult(ApiException e) {
                // Clearing the data and storing the server message means observers see success
                // false with null data, not stale content from an earlier load.
                boardResult.setSuccess(false);
                boardResult.setData(null);
                boardResult.setMessage(e.getServerMessage());
                detailLiveData.postValue(boardResult);
            }

            @Override
            public void onSuccess(BaseEntity<BrilaLorResultBean> homeItemBeans) {
                boardResult.setSuccess(true);
                // A null response or null data still marks success true but leaves the previous
                // data in place.
                if (homeItemBeans!=null&&homeItemBeans.getData() != null) {
                    boardResult.setData(homeItemBeans.getData());
                }

                detailLiveData.postValue(boardResult);
                refreshFlag.postValue((null==refreshFlag.getValue()?false:refreshFlag.getValue()));
            }
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request runs on io and the observer above runs on the main thread; addDisposable is
        // called before any response can arrive.
        new BrilaLorApi().getBrilaLor().subscribeOn(Schedulers.io())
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
                }).subscribe(observer);
    }

}
