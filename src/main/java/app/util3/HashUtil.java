/*
 * Hashes the bytes with MD5 and writes each digest byte as two lower-case hex digits, giving 32
 * characters. The String overloads encode the text as UTF-8 first. hash, digest and md forward to
 * md5 with no other logic.
 */
package app.util3;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text, used to sign requests.
 */
public class HashUtil {

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte such as -1 into 255, so it prints as "ff" instead
                // of a sign-extended int. %02x pads 0x0a to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to run; the unchecked
            // wrap spares callers a try block.
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        // A null text throws NullPointerException here.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hash(byte[] data) {
        return md5(data);
    }

    public static String hash(String text) {
        return md5(text);
    }

    public static String digest(String text) {
        return md5(text);
    }

    public static String md(String text) {
        return md5(text);
    }
}
