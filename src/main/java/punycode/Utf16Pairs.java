/*
 * unitAt returns the char at index shifted left 7 bits plus the next char, so index + 1 must lie
 * inside the string.
 */
package punycode;

import app.onetrust.consent.OtPropertyMerger;

public abstract class Utf16Pairs {

    public static final OtPropertyMerger pairCodec = new OtPropertyMerger(17);

    public static final int unitAt(int index, String str) {
        return str.charAt(index + 1) + (str.charAt(index) << 7);
    }
}
