package app.util3;

/**
 * Compares dotted version names ("1.10.2"), part by part as numbers.
 */
public class VersionComparator {

    /**
     * Positive when latest is newer than current (an update is there), 0 when equal, negative when
     * older. A part that is no number counts as 0; null counts as "0".
     */
    public static int compareVersions(String current, String latest) {
        String[] a = (current == null ? "0" : current).split("\\.");
        String[] b = (latest == null ? "0" : latest).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return y > x ? 1 : -1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
