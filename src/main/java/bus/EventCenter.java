package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus; posts go to the subscribers registered with EventBus.
 */
public class EventCenter {

    private static final EventCenter INSTANCE = new EventCenter();

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    public static EventCenter getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
