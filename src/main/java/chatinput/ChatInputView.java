package chatinput;

/**
 * The chat input dialog, driven by a ChatInputPresenter.
 */
public interface ChatInputView {
    void setPresenter(ChatInputPresenter presenter);
}
