package sg;

import picture.PictureSaveData;

/**
 * A chat picture to save: an animated picture by its url, any other by its encoded bytes.
 */
public class ImageInfo {
    private final boolean gif;
    private final String url;
    private final byte[] bytes;

    public ImageInfo(boolean gif, String url, byte[] bytes) {
        this.gif = gif;
        this.url = url;
        this.bytes = bytes;
    }

    public static ImageInfo from(PictureSaveData data) {
        if (data.isUrl()) {
            return new ImageInfo(true, (String) data.getData(), null);
        }
        return new ImageInfo(false, null, (byte[]) data.getData());
    }

    public boolean isGif() {
        return gif;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
