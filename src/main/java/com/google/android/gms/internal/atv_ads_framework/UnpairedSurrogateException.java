/*
 * Signals an unpaired surrogate, giving its index and the total length in the message.
 */
package com.google.android.gms.internal.atv_ads_framework;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
