/*
 * A Retrofit call adapter factory that wraps whichever adapter would otherwise handle an
 * Observable return type. It sends that adapter's items through a flatMap that substitutes a plain
 * Object for a null item, and gives other return types the next adapter unchanged.
 */
package com.baijiayun.network;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;

import retrofit2.CallAdapter;
import retrofit2.Call;
import retrofit2.Retrofit;

public class EmptyResponseCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, Retrofit retrofit) {
        // nextCallAdapter looks only at factories registered after this one. An adapter that
        // produces Observable must therefore be added to the Retrofit builder later, or this call
        // throws.
        CallAdapter<?, ?> adapter = retrofit.nextCallAdapter(this, returnType, annotations);

        if (CallAdapter.Factory.getRawType(returnType) == Observable.class) {
            return new EmptyResponseObservableCallAdapter((CallAdapter<Observable<?>, ?>) adapter);
        }

        return adapter;
    }

    public static class EmptyResponseObservableCallAdapter implements CallAdapter<Observable<?>, Object> {

        private final CallAdapter<Observable<?>, ?> delegate;

        public EmptyResponseObservableCallAdapter(CallAdapter<Observable<?>, ?> delegate) {
            this.delegate = delegate;
        }

        @NonNull
        @Override
        public Object adapt(Call<Observable<?>> call) {
            Observable<Object> appApi = (Observable<Object>) delegate.adapt(call);
            return appApi.flatMap(o -> {
                if (o == null) {
                    return Observable.just(new Object());
                } else {
                    return Observable.just(o);
                }
            });
        }

        @NonNull
        @Override
        public Type responseType() {
            // Reporting the delegate's response type keeps body conversion the same as it would be
            // without this wrapper.
            return delegate.responseType();
        }
    }
}
