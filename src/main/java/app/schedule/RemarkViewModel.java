package app.schedule;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api2.TeacherServiceClient;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Saves the remark a listener gives one of their users: the server keeps it as the user's alias
 * name (saveAliasName).
 */
public class RemarkViewModel extends ViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** Tells, once the server answered, whether the remark of user userId was saved. */
    public LiveData<Boolean> saveRemark(int userId, String remark) {
        MutableLiveData<Boolean> saved = new MutableLiveData<>();
        new TeacherServiceClient().queryByIntAndString(userId, remark)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<Object>>(true) {
                    @Override
                    public void onErrorResult(ApiException e) {
                        saved.setValue(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                        saved.setValue(true);
                    }
                });
        return saved;
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
