/*
 * Double helpers built on the binary exponent and significand. log2Ceiling returns the smallest n
 * with 2^n >= d for positive finite d. It takes Math.getExponent and adds one unless isPowerOfTwo
 * finds a single significand bit set.
 */
package app.math;

import com.google.android.gms.internal.measurement.K1_2;

import java.math.RoundingMode;

public abstract class DoubleMathUtils {
    public static final int MARKER;

    public static int log2Ceiling(double d) {
        // The mode is fixed at CEILING, so the switch always takes the CEILING branch.
        RoundingMode roundingMode = RoundingMode.CEILING;
        boolean increment = false;
        K1_2.h("x must be positive and finite", d > 0.0d && K1_2.D(d));
        // For a normal double, getExponent is floor(log2 d). For example, 5.0 gives 2, and because
        // it is not a power of two the result becomes 3; 8.0 gives 3 and stays 3.
        int exponent = Math.getExponent(d);
        if (Math.getExponent(d) < -1022) {
            // Subnormal values are scaled by 2^52 into the normal range first
            return log2Ceiling(d * 4.503599627370496E15d) - 52;
        }
        switch (roundingMode) {
            case UNNECESSARY:
                if (!isPowerOfTwo(d)) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                break;
            case FLOOR:
                break;
            case CEILING:
                // Only an exact power of two already equals 2^exponent; every other value lies
                // strictly above it and needs one more.
                increment = !isPowerOfTwo(d);
                break;
            case DOWN:
                increment = (exponent < 0) & !isPowerOfTwo(d);
                break;
            case UP:
                increment = (exponent >= 0) & !isPowerOfTwo(d);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                double longBitsToDouble = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 4503599627370495L) | 4607182418800017408L);
                increment = longBitsToDouble * longBitsToDouble > 2.0d;
                break;
            default:
                throw new AssertionError();
        }
        return increment ? exponent + 1 : exponent;
    }

    public static boolean isMathematicalInteger(double d) {
        return K1_2.D(d) && (d == 0.0d || 52 - Long.numberOfTrailingZeros(K1_2.z(d)) <= Math.getExponent(d));
    }

    public static boolean isPowerOfTwo(double d) {
        if (d > 0.0d && K1_2.D(d)) {
            long significand = K1_2.z(d);
            // x & (x - 1) clears the lowest set bit, so the test is true only when the value from
            // K1_2.z has at most one bit set.
            return (significand & (significand - 1)) == 0;
        }
        return false;
    }

    static {
        MARKER = 0;
        Math.log(2.0d);
    }
}
