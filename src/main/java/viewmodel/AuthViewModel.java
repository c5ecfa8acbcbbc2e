/*
 * Both server calls go through one private request helper. It subscribes on the io scheduler, adds
 * each subscription to a shared CompositeDisposable and delivers the result on the main thread. On
 * success a per-call consumer runs. Any failure writes the server message to errorMsg, so the load
 * and the submit report errors on the same LiveData. onCleared cancels whatever is still pending,
 * so a late answer never reaches a screen that has gone.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.mainMine.bean.AuthState;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import api.ApiService;
import app.error.ApiException;
import app.http.ApiClient;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The user's real-name certification (server: getCertState / saveUserCert): the loaded state, the
 * ID types it offers (type code to name), and the answer to a submission. Failures are posted as
 * their message.
 */
public class AuthViewModel extends ViewModel {

    private final MutableLiveData<AuthState> authState = new MutableLiveData<>();
    private final MutableLiveData<String> errorMsg = new MutableLiveData<>();
    private final MutableLiveData<Boolean> submitSuccess = new MutableLiveData<>();
    /**
     * Insertion-ordered, so the types keep the order in which getTypeList yields them. It is
     * emptied and refilled on each load rather than replaced.
     */
    private final Map<Integer, String> idTypeMap = new LinkedHashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<AuthState> getAuthState() {
        return authState;
    }

    public LiveData<String> getErrorMsg() {
        return errorMsg;
    }

    public LiveData<Boolean> getSubmitSuccess() {
        return submitSuccess;
    }

    /**
     * Returns the live map itself, so a caller holding it sees the entries of later loads.
     */
    public Map<Integer, String> getIdTypeMap() {
        return idTypeMap;
    }

    private ApiService api() {
        return ApiClient.getInstance().createService(ApiService.class);
    }

    public void loadAuthInfo() {
        request(api().getCertState(), entity -> {
            // A missing data field becomes an empty AuthState, so observers still receive a value.
            AuthState state = entity.getData() != null ? entity.getData() : new AuthState();
            // Clearing before putAll keeps types from an earlier load from lingering.
            idTypeMap.clear();
            idTypeMap.putAll(state.getTypeList());
            authState.setValue(state);
        });
    }

    public void submitAuth(int type, String trueName, String idNo) {
        Map<String, Object> data = new HashMap<>();
        data.put("type", type);
        data.put("trueName", trueName);
        data.put("idNo", idNo);
        // Only success is posted, always as true. A failure goes to errorMsg, and submitSuccess
        // keeps its previous value.
        request(api().saveUserCert(data), entity -> submitSuccess.setValue(true));
    }

    private <T> void request(Observable<BaseEntity<T>> call, java.util.function.Consumer<BaseEntity<T>> onSuccess) {
        call.subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<T>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        errorMsg.setValue(e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<T> entity) {
                        onSuccess.accept(entity);
                    }
                });
    }

    @Override
    protected void onCleared() {
        // clear cancels pending calls but, unlike dispose, leaves the composite able to take new
        // ones.
        disposables.clear();
    }
}
