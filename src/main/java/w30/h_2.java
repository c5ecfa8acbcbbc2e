/*
 * Adapts Retrofit service calls for RxJava 2. get passes every return type except ApiCall straight
 * to the wrapped RxJava2CallAdapterFactory. For ApiCall<T> it asks that same factory for an
 * adapter of Observable<T>, then returns an adapter that reports the delegate's response type and
 * wraps each adapted Observable in an ApiCall. The static a only returns a new instance.
 */
package w30;

import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.reactive.ApiCall;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The call adapter of the app's services: calls come back as RxJava 2 Observables. A service
 * method declared to return the app's own ApiCall gets the same Observable wrapped in an ApiCall.
 */
public class h_2 extends CallAdapter.Factory {
    /**
     * One RxJava 2 factory serves both paths, so plain Observable returns and ApiCall returns are
     * adapted the same way.
     */
    private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.create();

    public static CallAdapter.Factory a() {
        return new h_2();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw != ApiCall.class) {
            return rx.get(returnType, annotations, retrofit);
        }
        // The cast needs a parameterized ApiCall. getParameterUpperBound turns a wildcard such as
        // ? extends User into User, so ApiCall<User> gives inner = User.
        Type inner = getParameterUpperBound(0, (ParameterizedType) returnType);
        // Builds the type Observable<inner>, for example Observable<User>, so the RxJava factory
        // returns its Observable adapter for the same body type.
        Type observableType = TypeToken.getParameterized(Observable.class, inner).getType();
        @SuppressWarnings("unchecked")
        final CallAdapter<Object, Object> delegate =
                (CallAdapter<Object, Object>) rx.get(observableType, annotations, retrofit);
        // Retrofit uses responseType to pick the body converter, and adapt runs the delegate and
        // wraps its Observable.
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return delegate.responseType();
            }

            @SuppressWarnings("unchecked")
            @Override
            public Object adapt(Call<Object> call) {
                return new ApiCall<>((Observable<Object>) delegate.adapt(call));
            }
        };
    }
}
