package textutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks on the time texts ("yyyy-MM-dd HH:mm:ss") the app stores.
 */
public class StringUtils {

    /** How long a stored reminder time holds: one day. */
    public static final long EXPIRY_MS = 24L * 60 * 60 * 1000;

    /** Whether more than a day has passed since the time in the text; an unreadable text counts as passed. */
    public static boolean isTimeExpired(String time) {
        try {
            long then = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time).getTime();
            return System.currentTimeMillis() - then > EXPIRY_MS;
        } catch (ParseException | NullPointerException e) {
            return true;
        }
    }
}
