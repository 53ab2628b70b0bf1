/*
 * Abstract base with a protected int and one abstract int-returning method.
 */
package com.google.android.gms.internal.atv_ads_framework;

public abstract class y {
    protected int zza;

    public abstract int a(l0_2 value);
}
