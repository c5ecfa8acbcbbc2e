package app.util.date;

/**
 * Date patterns: the plain ones as the server writes dates (yyyy-MM-dd HH:mm:ss), the _EN ones
 * with slashes for display.
 */
public enum DateFormat2 {
    YYYY_MM_DD_HH_MM_SS("yyyy-MM-dd HH:mm:ss"),
    YYYY_MM_DD_HH_MM_SS_EN("yyyy/MM/dd HH:mm:ss"),
    MM_DD_HH_MM_SS_EN("MM/dd HH:mm:ss"),
    MM_DD_HH_MM_EN("MM/dd HH:mm");

    private final String pattern;

    DateFormat2(String pattern) {
        this.pattern = pattern;
    }

    public String getPattern() {
        return pattern;
    }
}
