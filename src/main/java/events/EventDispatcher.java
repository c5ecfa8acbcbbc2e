package events;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event dispatcher: posts go to EventBus's default bus, so the @Subscribe methods of
 * registered objects (the call services, screens) receive them.
 */
public class EventDispatcher {

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventDispatcher getDefault() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
