package eg;

/**
 * The letter a choice is shown under: its 0-based index as a string ("0" is A, "1" is B ...).
 */
public class ChoiceLabelFormatter {

    public static String format(String index) {
        return String.valueOf((char) ('A' + Integer.parseInt(index)));
    }
}
