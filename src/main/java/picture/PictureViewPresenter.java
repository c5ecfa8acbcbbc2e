package picture;

/**
 * Answers the picture preview's long press: saves the shown picture.
 */
public interface PictureViewPresenter {
    void savePicture(PictureSaveData data);
}
