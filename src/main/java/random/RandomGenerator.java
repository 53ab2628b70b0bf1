/*
 * Base class whose nextInt(origin, bound) returns a uniform value in [origin, bound) built from a
 * subclass's nextInt and nextBits; a static block picks the shared source by SDK level.
 */
package random;

import errors.ErrorTextResolver;

import platform.DefaultPlatformRandom;

import versions.SdkVersion;

public abstract class RandomGenerator {
    public static final PlatformRandom source;

    public int nextInt(int origin, int bound) {
        // Empty or inverted ranges throw, e.g. nextInt(5, 5).
        if (bound <= origin) {
            String message = ErrorTextResolver.rangeError(origin, bound);
            throw new IllegalArgumentException(message.toString());
        }
        int range = bound - origin;
        // range goes negative when the span overflows int; MIN_VALUE, a span of exactly 2^31, is
        // still a power of two.
        if (range > 0 || range == Integer.MIN_VALUE) {
            int offset;
            // Example: range 8 gives nextBits(31 - 28), i.e. 3 bits, so 0 to 7.
            if (((-range) & range) == range) {
                // Power-of-two range: take the needed number of high bits directly.
                offset = nextBits(31 - Integer.numberOfLeadingZeros(range));
            } else {
                int candidate;
                // Reject values from the incomplete last block to keep the result uniform.
                do {
                    candidate = nextInt() >>> 1;
                    offset = candidate % range;
                } while ((range - 1) + (candidate - offset) < 0);
            }
            return origin + offset;
        }
        int value;
        // Spans too wide for int: draw whole ints until one lies in range.
        do {
            value = nextInt();
        } while (origin > value || value >= bound);
        return value;
    }

    public abstract int nextInt();

    public abstract int nextBits(int bitCount);

    static {
        PlatformRandom platformRandom;
        Integer sdkVersion = SdkVersion.current;
        // A null SDK version selects DefaultPlatformRandom too.
        if (sdkVersion == null || sdkVersion.intValue() >= 34) {
            platformRandom = new DefaultPlatformRandom();
        } else {
            platformRandom = new PerThreadRandom();
        }
        source = platformRandom;
    }

    public RandomGenerator() {
    }

    public RandomGenerator(int i) {
    }
}
