/*
 * Loads the subject list from the server into subjectListData. A failed load becomes an entity
 * with code -1 that carries the server's message. The chosen subject id is kept in preferences
 * under PrefKeys.subjectChooseId and copied into selectedSubjectData. Each request's disposable
 * joins one CompositeDisposable, which onCleared empties.
 */
package subject;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.pickmedia.AppConfig;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The subjects of the home drawer: the server's list (a failure as an answer with its message),
 * the subject kept on the device, a new pick kept there, and the pick told to the server.
 */
public class SubjectViewModel extends ViewModel {

    /**
     * Receives both outcomes of loadSubjects: the server's entity on success, or an entity with
     * code -1 on failure.
     */
    public final MutableLiveData<BaseEntity> subjectListData = new MutableLiveData<>();
    /**
     * Set after each successful load and after each saveSubjectId; it is 0 when no subject was
     * ever saved.
     */
    public final MutableLiveData<Integer> selectedSubjectData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    private static SearchHistoryPrefs prefs(Context context) {
        return SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName);
    }

    private static ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public void loadSubjects(String type) {
        // The request runs on the IO scheduler and the results come back on the main thread, which
        // setValue in the callbacks requires.
        api().getShowTags(type)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<java.util.List<com.ralronex.wujiaxinli.module.guide.bean.SubjectBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<java.util.List<com.ralronex.wujiaxinli.module.guide.bean.SubjectBean>> entity) {
                        subjectListData.setValue(entity);
                        // Read only after the list is published, so the stored pick always follows
                        // the list it refers to.
                        selectedSubjectData.setValue(prefs(AppConfig.getAppContext()).getInt(PrefKeys.subjectChooseId, 0));
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        BaseEntity<Object> failed = new BaseEntity<>();
                        failed.setCode(-1);
                        failed.setMessage(e.getServerMessage());
                        subjectListData.setValue(failed);
                    }
                });
    }

    public void saveSubjectId(Context context, int id) {
        // Stored first, then published; because it uses setValue, this must be called on the main
        // thread.
        prefs(context).putInt(PrefKeys.subjectChooseId, id);
        selectedSubjectData.setValue(id);
    }

    public void setSubjectId(String id) {
        // The answer is not read here; a failure leaves the locally saved pick as it is.
        api().editUserTag(id)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                    @Override
                    public void onSuccess(BaseEntity<Object> entity) {
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Clearing disposes of any running request, so no callback sets LiveData after the model
        // is gone.
        disposables.clear();
    }
}
