package live.launch;

/**
 * A view (dialog, fragment) that a presenter drives.
 */
public interface PresenterView {
}
