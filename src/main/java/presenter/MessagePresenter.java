package presenter;

import mvp.MessageContract;

/**
 * The presenter type of the listener's message settings pages (the welcome greeting keeps its
 * state in a view model and has none).
 */
public interface MessagePresenter extends MessageContract {
}
