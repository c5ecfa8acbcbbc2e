package app.util3;

/** Whole numbers written out in Chinese numerals, as the day rows label themselves (1 is 一, 12 is 十二). */
public final class ChineseNumbers {

    private static final String DIGITS = "零一二三四五六七八九";
    private static final String[] UNITS = {"", "十", "百", "千"};

    private ChineseNumbers() {
    }

    /** Numbers from 0 to 9999; 10 to 19 are written without the leading 一 (十, 十一, ...). */
    public static String toChineseNumber(int number) {
        if (number == 0) {
            return "零";
        }
        String digits = String.valueOf(Math.abs(number));
        StringBuilder sb = new StringBuilder(number < 0 ? "负" : "");
        boolean zero = false;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            int unit = digits.length() - 1 - i;
            if (d == 0) {
                zero = true;
                continue;
            }
            if (zero) {
                sb.append('零');
                zero = false;
            }
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(DIGITS.charAt(d));
            }
            sb.append(UNITS[unit % 4]);
        }
        return sb.toString();
    }
}
