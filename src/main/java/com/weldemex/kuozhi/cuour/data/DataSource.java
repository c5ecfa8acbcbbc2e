/*
 * Runs an API call on the IO scheduler, where unsubscription also happens. It delivers results to
 * the observer on a background scheduler when isLoading is true and on the main thread otherwise.
 */
package com.weldemex.kuozhi.cuour.data;

import io.reactivex.observers.DisposableObserver;

import app.rx.scheduler.MainScheduler;

import app.reactive.ApiCall;

import app.rx.scheduler.IoScheduler;

public class DataSource {

    public <T> void executeRequest(ApiCall<T> request, DisposableObserver<T> observer, boolean isLoading) {
        request.subscribeOn(IoScheduler.io())
                .unsubscribeOn(IoScheduler.io())
                .observeOn(isLoading?IoScheduler.background():MainScheduler.mainThread())
                .subscribe(observer);
    }

    public interface GetDataCallBack<T>{
        public void onResult(T t);
        public void onError(String message, int code);
    }
}
