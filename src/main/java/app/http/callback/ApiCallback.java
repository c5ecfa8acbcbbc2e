package app.http.callback;

import app.error.ApiException;
import app.http.error.ApiError;
import app.rx.observer.CommonSubscriber;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of a service call that gets the answer in onSuccess and any failure as an ApiError
 * in onError (or onFailure): answers and errors are sorted exactly as CommonSubscriber sorts them
 * (an envelope with a code other than 0 is a failure).
 */
public interface ApiCallback<T> extends Observer<T> {

    void onSuccess(T t);

    default void onError(ApiError error) {
        onFailure(error);
    }

    default void onFailure(ApiError error) {
    }

    @Override
    default void onSubscribe(Disposable d) {
    }

    @Override
    default void onNext(T t) {
        sorter(this).onNext(t);
    }

    @Override
    default void onError(Throwable e) {
        sorter(this).onError(e);
    }

    @Override
    default void onComplete() {
    }

    static <T> CommonSubscriber<T> sorter(ApiCallback<T> callback) {
        return new CommonSubscriber<T>() {
            @Override
            public void onSuccess(T t) {
                callback.onSuccess(t);
            }

            @Override
            public void onErrorResult(ApiException e) {
                callback.onError(new ApiError(e));
            }
        };
    }
}
