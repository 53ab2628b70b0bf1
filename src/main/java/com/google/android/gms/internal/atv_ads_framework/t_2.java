/*
 * Immutable set that keeps an ordered element array plus a separate open-addressing table of the
 * same elements. contains probes the table linearly from the element's mixed hash. Size, copying
 * and hashing use the array and a hash code stored at construction.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.Iterator;

import app.util2.CommonUtils2;

public final class t_2 extends l_2 {
    public static final Object[] h;
    public static final t_2 i;
    public final transient Object[] c;
    public final transient int d;
    public final transient Object[] e;
    public final transient int f;
    public final transient int g;

    /**
     * mask has to be the table length minus one. hashCode is taken as given and is not recomputed.
     */
    public t_2(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.c = elements;
        this.d = hashCode;
        this.e = table;
        this.f = mask;
        this.g = size;
    }

    @Override
    public final j_2 G() {
        Object[] elements = this.c;
        return j_2.F(this.g, elements);
    }

    @Override
    public final boolean contains(Object obj) {
        Object[] table = this.e;
        // Null and the zero-length table both return false before the mask is used.
        if (obj == null || table.length == 0) {
            return false;
        }
        int mask = this.f;
        int hash = CommonUtils2.murmurMix(obj.hashCode());
        while (true) {
            int index = hash & mask;
            Object candidate = table[index];
            if (candidate == null) {
                return false;
            }
            if (candidate.equals(obj)) {
                return true;
            }
            // The probe moves to the next slot, wrapping through the mask, and stops at the first
            // null slot.
            hash = index + 1;
        }
    }

    @Override
    public final int e(Object[] target) {
        Object[] elements = this.c;
        int size = this.g;
        System.arraycopy(elements, 0, target, 0, size);
        return size;
    }

    @Override
    public final int hashCode() {
        return this.d;
    }

    @Override
    public final Iterator iterator() {
        return u().listIterator(0);
    }

    @Override
    public final Object[] D() {
        return this.c;
    }

    @Override
    public final int m() {
        return this.g;
    }

    @Override
    public final int q() {
        return 0;
    }

    @Override
    public final int size() {
        return this.g;
    }

    @Override
    public final UnmodifiableIterator E() {
        return u().listIterator(0);
    }

    static {
        Object[] emptyArray = new Object[0];
        h = emptyArray;
        // The empty singleton uses one zero-length array for both elements and table.
        i = new t_2(emptyArray, 0, emptyArray, 0, 0);
    }
}
