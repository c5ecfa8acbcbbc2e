package sg;

import bh.PlaybackState;
import picture.SavePicListener;

/**
 * The save-picture sheet's save button: asks the chat to save this picture.
 */
public class SavePicDialogListener implements SavePicListener {
    private final ImageInfo info;
    private final PlaybackState chatViewModel;

    public SavePicDialogListener(ImageInfo info, PlaybackState chatViewModel) {
        this.info = info;
        this.chatViewModel = chatViewModel;
    }

    @Override
    public void onSave() {
        chatViewModel.getSavePicture().setValue(info);
    }
}
