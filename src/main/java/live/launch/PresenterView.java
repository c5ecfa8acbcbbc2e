package live.launch;

/**
 * Binds a view to a presenter, which must implement this package's BasePresenter2.
 */
public interface PresenterView<T extends BasePresenter2> {

    // 设置这个view的presenter
    void setPresenter(T t);
}
