/*
 * Helpers for Punycode encoding: the xn-- prefix as bytes, bias adaptation and digit-to-letter
 * mapping.
 */
package punycode;

import app.signals.SignalCollector;
import app.io.ByteString;

public abstract class Punycode {

    public static final ByteString ACE_PREFIX;

    static {
        // Touches ByteString so its static state is initialised first.
        ByteString preloaded = ByteString.d;
        ACE_PREFIX = SignalCollector.encodeUtf8("xn--");
    }

    /**
     * Uses damp 700 on the first delta and 2 afterwards, with base 36 and skew 38; 455 is 35 times
     * 26, halved. For example, delta 1400 with 1 point on the first pass gives scaled 2, biased 4,
     * and a result of 144/42 = 3.
     */
    public static int adapt(int delta, int numPoints, boolean first) {
        int k = 0;
        int scaled = first ? delta / 700 : delta / 2;
        int biased = (scaled / numPoints) + scaled;
        while (biased > 455) {
            biased /= 35;
            k += 36;
        }
        return ((biased * 36) / (biased + 38)) + k;
    }

    /**
     * Digits 0 to 25 map to 'a' to 'z', and 26 to 35 map to '0' to '9'; so 26 becomes 48, the code
     * of '0'.
     */
    public static int digitToChar(int digit) {
        if (digit < 26) {
            return digit + 97;
        }
        if (digit >= 36) {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
        }
        return digit + 22;
    }
}
