/*
 * Base for presenters that run Rx requests. request subscribes the call on the I/O scheduler,
 * delivers results on the main thread, and records each subscription so detach can cancel it.
 * Handlers run only while view is non-null and receive the view as an argument, so they need no
 * reference of their own to the screen.
 */
package mvp;

import java.util.function.BiConsumer;

import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.rx.scheduler.IoScheduler;
import app.rx.scheduler.MainScheduler;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A presenter whose requests run on the I/O scheduler and answer its screen on the main thread, as
 * long as the screen is attached; detach() drops the screen and cancels the requests.
 */
public abstract class RequestPresenter<V> implements BasePresenter3 {

    protected V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected RequestPresenter(V view) {
        this.view = view;
    }

    /**
     * Both handlers get the current view; a result that arrives after detach is dropped.
     */
    protected <T> void request(Observable<T> call, BiConsumer<V, T> onSuccess, BiConsumer<V, ApiException> onError) {
        call.subscribeOn(IoScheduler.io())
                .observeOn(MainScheduler.mainThread())
                .subscribe(new CommonSubscriber<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Recording the subscription here is what lets detach cancel a request
                        // that is still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(T result) {
                        if (view != null) {
                            onSuccess.accept(view, result);
                        }
                    }

                    @Override
                    public void onErrorResult(ApiException e) {
                        if (view != null) {
                            onError.accept(view, e);
                        }
                    }
                });
    }

    @Override
    public void detach() {
        // Once view is null, any result delivered afterwards is ignored, even if its cancellation
        // comes too late.
        view = null;
        // clear, unlike dispose, leaves the container usable, so a later request is still tracked.
        disposables.clear();
    }
}
