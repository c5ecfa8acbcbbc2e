package app.reactive;

import io.reactivex.ObservableSource;

import vy.q_2;

/**
 * A call of one of the app's Retrofit services, as an Observable of its answer (see w30.h_2).
 */
public class ApiCall<T> extends q_2<T> {
    public ApiCall(ObservableSource<T> source) {
        super(source);
    }
}
