/*
 * Immutable set holding exactly one element. Its size is 1, membership is tested with equals, and
 * its hash code is the element's own.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.Iterator;

import app.dispatch.ComposeNodeHelper;

public final class u_2 extends l_2 {
    public final transient Object c;

    public u_2(Object element) {
        this.c = element;
    }

    @Override
    public final j_2 u() {
        // Builds a one-element array and rejects a null element with NullPointerException before
        // wrapping it in a j_2.
        Object[] elements = {this.c};
        int i = 0;
        while (i < 1) {
            if (elements[i] != null) {
                i++;
            } else {
                throw new NullPointerException(androidx.recyclerview.widget.j_2.j(i, "at index "));
            }
        }
        return j_2.F(1, elements);
    }

    @Override
    public final boolean contains(Object obj) {
        // A null argument gives false, per the equals contract.
        return this.c.equals(obj);
    }

    @Override
    public final int e(Object[] target) {
        // target must have room for at least one slot.
        target[0] = this.c;
        return 1;
    }

    @Override
    public final int hashCode() {
        return this.c.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new m(this.c);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final UnmodifiableIterator E() {
        return new m(this.c);
    }

    @Override
    public final String toString() {
        return ComposeNodeHelper.concatStrings("[", this.c.toString(), "]");
    }
}
