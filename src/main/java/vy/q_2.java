package vy;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

/**
 * The app's Observable type that its services return: it emits what its source emits.
 */
public class q_2<T> extends Observable<T> {
    public final ObservableSource<T> source;

    public q_2(ObservableSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
