package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's message bus: posts and subscriptions go to EventBus's default bus, so @Subscribe
 * methods of registered objects receive what is posted here.
 */
public class MessageBus {

    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public static MessageBus getDefault() {
        return INSTANCE;
    }

    public static MessageBus instance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }

    public void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
