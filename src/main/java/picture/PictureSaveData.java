package picture;

/**
 * A picture to save: either its encoded bytes, or (for an animated picture) its url.
 */
public class PictureSaveData {

    private final boolean url;
    private final Object data;

    public PictureSaveData(boolean isUrl, Object data) {
        this.url = isUrl;
        this.data = data;
    }

    public boolean isUrl() {
        return url;
    }

    public Object getData() {
        return data;
    }
}
