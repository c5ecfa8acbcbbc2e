package mvp;

/**
 * What a presenter may ask of its screen. Each call does nothing unless the screen overrides it.
 */
public interface BaseView {

    default void showLoading(String message) {
    }

    default void hideLoading(String message) {
    }

    default void showError(String message) {
    }

    default void showToast(String message) {
    }
}
