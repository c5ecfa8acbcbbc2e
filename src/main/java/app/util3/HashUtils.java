package app.util3;

/**
 * The request signature's digest: MD5 as lower-case hex text.
 */
public class HashUtils {

    public static String hash(byte[] data) {
        return HashUtil.md5(data);
    }
}
