/*
 * Supplies the home banner list as LiveData. When AppConfig.isQingban() is false, an empty list is
 * returned straight away and no request is made. Otherwise the banners are fetched through
 * NetworkManager's ApiService on the IO scheduler and delivered on the main scheduler.
 */
package app.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.HomeInfoBean;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.Disposable;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewModel extends ViewModel {

    /**
     * Every call returns a new LiveData, which the request fills later.
     */
    public LiveData<List<HomeInfoBean.BannerListBean>> getBanners() {
        MutableLiveData<List<HomeInfoBean.BannerListBean>> banners = new MutableLiveData<>();

        // An empty list, rather than null, tells observers there are no banners without a network
        // call.
        if (!AppConfig.isQingban()) {
            banners.setValue(new ArrayList<>());
            return banners;
        }

        NetworkManager.getInstance()
                .createService(ApiService.class)
                .getMessageBanners()
                .subscribeOn(IoScheduler.get())
                .doOnSubscribe(HomeBannerViewModel::showLoading)
                .observeOn(MainScheduler.get())
                .doOnTerminate(HomeBannerViewModel::hideLoading)
                .subscribe(new CommonSubscriber<BaseEntity<List<HomeInfoBean.BannerListBean>>>() {
                    // Errors are ignored, so the LiveData is left without any value and observers
                    // are never called.
                    @Override
                    public void onErrorResult(ApiException e) {
                    }

                    @Override
                    public void onSuccess(BaseEntity<List<HomeInfoBean.BannerListBean>> target) {
                        // The server's data is passed on as is, so it can be null.
                        banners.setValue(target.getData());
                    }
                });

        return banners;
    }

    /**
     * Runs from doOnTerminate on the main scheduler.
     */
    public static void hideLoading() throws Exception {

    }

    public static void showLoading(Disposable disposable) throws Exception {
    }
}
