package g30;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: d() is the shared instance; o registers a subscriber, q unregisters it,
 * i tells whether it is registered, k posts an event to the registered subscribers.
 */
public class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public static c_2 d() {
        return INSTANCE;
    }

    public void o(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void q(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public boolean i(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void k(Object event) {
        EventBus.getDefault().post(event);
    }
}
