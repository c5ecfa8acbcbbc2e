/*
 * Adapts a LifecycleOwner to LifecycleScopeProvider. Each lifecycle event is pushed into a
 * BehaviorSubject, which serves both as the scope's event stream and as its latest value. Anything
 * bound ends at the single event given at creation, whatever event it was bound at.
 */
package mx;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import nx.CorrespondingEventsFunction;
import nx.LifecycleScopeProvider;

/** A scope over an Android lifecycle that ends at the given event. */
public final class b_2 implements LifecycleScopeProvider<Lifecycle.Event> {
    private final BehaviorSubject<Lifecycle.Event> events = BehaviorSubject.create();
    private final Lifecycle.Event untilEvent;

    private b_2(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        this.untilEvent = untilEvent;
        // addObserver replays the states up to the current one, so the subject gets events at
        // once, and the observer stays registered afterwards.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> events.onNext(event));
    }

    public static b_2 f(LifecycleOwner owner, Lifecycle.Event untilEvent) {
        return new b_2(owner, untilEvent);
    }

    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        return events.hide();
    }

    @Override
    public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() {
        // Every event maps to untilEvent; e.g. with ON_DESTROY, a binding made at ON_RESUME still
        // lasts until ON_DESTROY.
        return event -> untilEvent;
    }

    @Override
    public Lifecycle.Event peekLifecycle() {
        // This is null until the first event arrives.
        return events.getValue();
    }
}
