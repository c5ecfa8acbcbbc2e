package io.reactivex.observers;

/**
 * The observer that the app hands to its requests (DataSource.executeRequest): a disposable
 * observer whose onNext, onError and onComplete the caller writes.
 */
public abstract class b_2<T> extends DisposableObserver<T> {
}
