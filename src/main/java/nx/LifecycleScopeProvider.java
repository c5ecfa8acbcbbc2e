package nx;

import io.reactivex.Observable;

/**
 * A scope with a lifecycle: its events, the event that ends what was bound at a given event, and
 * the latest event.
 */
public interface LifecycleScopeProvider<E> {
    Observable<E> lifecycle();

    CorrespondingEventsFunction<E> correspondingEvents();

    E peekLifecycle();
}
