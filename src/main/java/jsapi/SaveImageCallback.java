package jsapi;

/**
 * Told when a page hands over a screen image to publish: the publish type and id it belongs to and
 * the image (base64 data).
 */
public interface SaveImageCallback {
    void onSaveImage(int publishType, int publishId, String imgUrl);
}
