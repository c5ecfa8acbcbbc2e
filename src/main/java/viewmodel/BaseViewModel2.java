package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the list pages' view models: the page to load next (1 is the first; the list pages
 * set it back to 1 to reload), the page size, whether more pages follow, the loaded list, the
 * page state (1 failed, 3 nothing on the first page, 4 content) and the requests that end with
 * the view model.
 */
public class BaseViewModel2<T> extends ViewModel {

    public int page = 1;
    public int pageSize = 10;
    public boolean hasMore;
    public final MutableLiveData<List<T>> listData = new MutableLiveData<>();
    public final MutableLiveData<Integer> pageState = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
