/*
 * Read-only list view over the list b held by an S_2. size and d read b directly, while get goes
 * through S_2's own get. Iteration uses r0_2 and q0_2.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * add, set and remove are not overridden, so AbstractList makes them throw
 * UnsupportedOperationException.
 */
public final class s0_2 extends AbstractList implements RandomAccess, T_2 {
    public final S_2 a;

    public s0_2(S_2 a) {
        this.a = a;
    }

    @Override
    public final Object d(int index) {
        return this.a.b.get(index);
    }

    @Override
    public final Object get(int index) {
        return this.a.get(index);
    }

    @Override
    public final Iterator iterator() {
        return new r0_2(this);
    }

    @Override
    public final ListIterator listIterator(int index) {
        return new q0_2(this, index);
    }

    @Override
    public final int size() {
        return this.a.b.size();
    }

    @Override
    public final T_2 zzd() {
        return this;
    }

    @Override
    public final List zzh() {
        // The wrapper is a view rather than a copy, so later changes to b show through it.
        return Collections.unmodifiableList(this.a.b);
    }
}
