/*
 * Abstract iterator base that keeps an int a given by its subclass and refuses element removal.
 */
package com.google.android.gms.internal.atv_ads_framework;

import java.util.Iterator;

public abstract class UnmodifiableIterator implements Iterator {
    public final int a;

    public UnmodifiableIterator(int i) {
        this.a = i;
    }

    @Override
    public final void remove() {
        // Both cases throw UnsupportedOperationException, so remove fails whatever value a holds.
        switch (this.a) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
