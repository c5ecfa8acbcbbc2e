package g30;

/**
 * The same bus as c_2 under the other short names: a the default bus, d post.
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus a() {
        return DEFAULT;
    }

    public void d(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
