package com.weldemex.commonlib.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** An observer of one server answer: its value, or the error's message. */
public abstract class BaseSubscribe<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e.getMessage());
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onSuccess(T t);

    protected abstract void onFailure(String message);
}
