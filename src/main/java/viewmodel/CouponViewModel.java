/*
 * Sends the source and goodsId to getTeacherUseCoupon on the io scheduler and posts the answer to
 * couponResult on the main thread. Observers get one LiveData for both outcomes. On success they
 * receive the server's entity. On failure they receive a locally built entity with success false
 * and the error's server message, so the success flag tells the two apart. Subscriptions go into a
 * CompositeDisposable that onCleared clears.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.order.bean.TeacherUseCouponResultBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The coupons a goods item can and can't use (server: getTeacherUseCoupon); a failed load is
 * posted as an unsuccessful entity with the error's message.
 */
public class CouponViewModel extends ViewModel {

    /** The source the coupons are asked for: the listener's talk goods. */
    public String sourceKey = "teacher";
    public final MutableLiveData<BaseEntity<TeacherUseCouponResultBean>> couponResult = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The source comes from the argument; sourceKey is not read here.
     */
    public void loadCoupons(String source, String goodsId) {
        Map<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("goodsId", goodsId);
        // Each call adds another subscription, and an earlier one still running is not cancelled.
        // Whichever answers last sets couponResult.
        NetworkManager.getInstance().createService(ApiService.class).getTeacherUseCoupon(params)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<TeacherUseCouponResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        // Built here because a failed call has no entity of its own to pass on.
                        BaseEntity<TeacherUseCouponResultBean> failed = new BaseEntity<>();
                        failed.setSuccess(false);
                        failed.setMessage(e.getServerMessage());
                        couponResult.setValue(failed);
                    }

                    @Override
                    public void onSuccess(BaseEntity<TeacherUseCouponResultBean> entity) {
                        couponResult.setValue(entity);
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Cancels requests still running, so couponResult is not set after the view model is gone.
        disposables.clear();
    }
}
