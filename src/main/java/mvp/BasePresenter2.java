package mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter that holds its screen and the subscriptions of the requests it starts; detach()
 * cancels them and lets the screen go, so later results find no view.
 */
public class BasePresenter2<V> implements BasePresenter3 {
    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter2(V view) {
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void detach() {
        disposables.clear();
        view = null;
    }
}
