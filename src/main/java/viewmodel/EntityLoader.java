package viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.weldemex.commonlib.base.bean.BaseEntity;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The view models' one loader of a server entity into LiveData: the call runs on the io
 * scheduler, its subscription ends with the view model's disposables, and the answer is posted
 * on the main thread; a failed load is posted as an unsuccessful entity with the error's message.
 */
public final class EntityLoader {

    private EntityLoader() {
    }

    public static <T> void load(Observable<BaseEntity<T>> call, MutableLiveData<BaseEntity<T>> target,
                                CompositeDisposable disposables) {
        call.subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<T>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        target.setValue(failed(e));
                    }

                    @Override
                    public void onSuccess(BaseEntity<T> entity) {
                        target.setValue(entity);
                    }
                });
    }

    public static <T> BaseEntity<T> failed(ApiException e) {
        BaseEntity<T> failed = new BaseEntity<>();
        failed.setSuccess(false);
        failed.setMessage(e.getServerMessage());
        return failed;
    }
}
