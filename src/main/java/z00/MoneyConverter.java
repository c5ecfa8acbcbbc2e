package z00;

/** Turns an amount already scaled to cents (a float that may carry rounding error) into whole cents. */
public final class MoneyConverter {
    private MoneyConverter() {
    }

    public static int toCents(float scaledAmount) {
        return Math.round(scaledAmount);
    }
}
