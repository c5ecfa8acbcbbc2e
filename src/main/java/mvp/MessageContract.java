package mvp;

/**
 * A screen's presenter: the screen detaches it when the screen is destroyed.
 */
public interface MessageContract {

    void detach();
}
