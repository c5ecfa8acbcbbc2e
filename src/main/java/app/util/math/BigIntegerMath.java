/*
 * Holds a few math constants and a BigInteger division that rounds by a chosen RoundingMode
 * instead of truncating.
 */
package app.util.math;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;
import com.google.common.annotations.VisibleForTesting;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

@GwtCompatible
public final class BigIntegerMath {
    @VisibleForTesting
    public static final BigInteger SQRT2 = new BigInteger(
            "16a09e667f3bcc908b2fb1366ea957d3e3adec17512775099da2f590b0667322a", 16);

    /**
     * The natural log of 10.
     */
    public static final double LN10 = Math.log(10);

    /**
     * The natural log of 2.
     */
    public static final double LN2 = Math.log(2);

    @GwtIncompatible
    public static BigInteger divideRounded(BigInteger M, BigInteger divisor, RoundingMode mode) {
        // Divides at scale 0 with the given mode, so 7/2 gives 4 under HALF_UP and 3 under DOWN,
        // and toBigIntegerExact then has no fraction to reject. A zero divisor throws
        // ArithmeticException, as does UNNECESSARY when there is a remainder.
        return new BigDecimal(M).divide(new BigDecimal(divisor), 0, mode).toBigIntegerExact();
    }
}
