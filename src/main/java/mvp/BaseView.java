package mvp;

/**
 * What a presenter can tell any screen: an error and a short message.
 */
public interface BaseView {
    void showError(String msg);

    void showToast(String msg);
}
