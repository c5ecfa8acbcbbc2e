package app.reactive;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * A call of one of the app's Retrofit services, as an Observable of its answer (see w30.h_2): it
 * emits what its source emits.
 */
public class ApiCall<T> extends Observable<T> {
    public final ObservableSource<T> source;

    public ApiCall(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
