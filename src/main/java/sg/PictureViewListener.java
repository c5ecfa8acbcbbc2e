package sg;

import bh.PlaybackState;
import picture.PictureSaveData;
import picture.PictureViewPresenter;

/**
 * The chat picture preview's long press: asks the chat to offer saving the shown picture.
 */
public class PictureViewListener implements PictureViewPresenter {
    private final PlaybackState chatViewModel;

    public PictureViewListener(PlaybackState chatViewModel) {
        this.chatViewModel = chatViewModel;
    }

    @Override
    public void savePicture(PictureSaveData data) {
        chatViewModel.getShowSavePicDialog().setValue(ImageInfo.from(data));
    }
}
