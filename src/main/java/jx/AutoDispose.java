package jx;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;

import nx.LifecycleScopeProvider;

/**
 * Binds a stream to a scope: the stream ends at the event that corresponds to the scope's current
 * one. Binding outside the scope throws OutsideScopeException.
 */
public final class AutoDispose {
    private AutoDispose() {
    }

    public static <T> ObservableConverter<T, Observable<T>> autoDisposable(LifecycleScopeProvider<?> provider) {
        return upstream -> upstream.takeUntil(endOf(provider));
    }

    private static <E> Observable<E> endOf(LifecycleScopeProvider<E> provider) {
        E end = provider.correspondingEvents().apply(provider.peekLifecycle());
        return provider.lifecycle().filter(event -> event.equals(end));
    }
}
