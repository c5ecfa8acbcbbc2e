/*
 * Loads the subjects of a given type from getShowTags into subjects and records the user's choice.
 * saveSelectedId first writes the id to preferences, then posts it to selectedId, and only when a
 * token exists sends it to the server without waiting on the answer. Every request runs on the IO
 * scheduler and is added to disposables, which onCleared clears.
 */
package viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ralronex.wujiaxinli.module.guide.bean.SubjectBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.List;

import app.api3.ApiService;
import app.error.ApiException;
import app.network.NetworkManager;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import app.util.PrefKeys;
import app.util.SearchHistoryPrefs;
import app.util.UserSession;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The subjects the user may follow (the guide's choice): the server's list, a failure as an
 * answer with its message, and the chosen subject, kept on the device and, when signed in, told
 * to the server.
 */
public class SubjectChooseViewModel extends ViewModel {

    /**
     * Holds either the server's entity or a failure entity with code -1 and the server's message.
     * Observers must check the code before reading data.
     */
    public final MutableLiveData<BaseEntity<List<SubjectBean>>> subjects = new MutableLiveData<>();
    public final MutableLiveData<Integer> selectedId = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A service is created on each call rather than kept in a field.
     */
    private ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public void loadSubjects(String type) {
        api().getShowTags(type)
                .subscribeOn(IoScheduler.io())
                .doOnSubscribe(disposables::add)
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<BaseEntity<List<SubjectBean>>>() {
                    @Override
                    public void onSuccess(BaseEntity<List<SubjectBean>> entity) {
                        subjects.setValue(entity);
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        BaseEntity<List<SubjectBean>> failed = new BaseEntity<>();
                        // Code -1 marks this as a failure for observers, and data stays unset.
                        failed.setCode(-1);
                        failed.setMessage(e.getServerMessage());
                        subjects.setValue(failed);
                    }
                });
    }

    /**
     * Writing the preference before the server call means the device keeps the choice even when
     * signed out or when the server call fails.
     */
    public void saveSelectedId(Context context, int id) {
        SearchHistoryPrefs.getInstance(context).openPrefs(SearchHistoryPrefs.prefName)
                .putInt(PrefKeys.subjectChooseId, id);
        // setValue must run on the main thread, so saveSelectedId has to be called from it.
        selectedId.setValue(id);
        if (UserSession.hasToken()) {
            // There is no observeOn here and both callbacks are empty, so the server's answer and
            // any error are ignored.
            api().editUserTag(String.valueOf(id))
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
    }

    @Override
    protected void onCleared() {
        // Disposes every pending request. clear, unlike dispose, leaves the container usable.
        disposables.clear();
    }
}
