package picture;

/**
 * Answers the save-picture sheet's save button.
 */
public interface SavePicListener {
    void onSave();
}
