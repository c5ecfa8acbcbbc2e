/*
 * Asks VipRepository for the membership info on the IO scheduler and handles the answer on the
 * main thread. resultLiveData receives the server's entity on success, or on failure a built
 * entity with success false and the server's message.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.vip.bean.VipResultBean;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import vip.VipRepository;

/**
 * The membership page's data: each load posts the server's answer, or on failure an unsuccessful
 * answer carrying the error message.
 */
public class VipViewModel extends BaseViewModel2<VipResultBean> {

    /**
     * Declared with the raw BaseEntity type, so observers get getData() as Object and must cast it
     * themselves.
     */
    public final MutableLiveData<BaseEntity> resultLiveData = new MutableLiveData<>();

    public void loadData() {
        // Each call builds a new repository and starts a new request, whose subscription is passed
        // to addDisposable when it is subscribed.
        new VipRepository().fetchVipInfo()
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(this::addDisposable)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<VipResultBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        BaseEntity<VipResultBean> failed = new BaseEntity<>();
                        failed.setSuccess(false);
                        failed.setMessage(e.getServerMessage());
                        resultLiveData.setValue(failed);
                    }

                    @Override
                    public void onSuccess(BaseEntity<VipResultBean> entity) {
                        resultLiveData.setValue(entity);
                    }
                });
    }
}
