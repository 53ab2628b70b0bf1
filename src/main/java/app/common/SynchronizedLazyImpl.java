/*
 * Computes a value once from a Function0 and caches it in b, where UninitializedMarker.INSTANCE
 * means no value yet. getValue runs the initializer without taking a lock and publishes the result
 * through a compare-and-set on b. Racing threads may each run the initializer, but all of them
 * return the first value stored.
 */
package app.common;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SynchronizedLazyImpl implements Lazy, Serializable {
    public volatile Function0 initializer;
    // Looked up by name through UPDATER.
    public volatile Object b = UninitializedMarker.INSTANCE;
    public static final AtomicReferenceFieldUpdater UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(SynchronizedLazyImpl.class, Object.class, "b");

    @Override
    public final Object getValue() {
        Object value = this.b;
        UninitializedMarker uninitialized = UninitializedMarker.INSTANCE;
        if (value == uninitialized) {
            Function0 factory = this.initializer;
            if (factory != null) {
                // Several threads can reach this call at the same time; each result then competes
                // in the compare-and-set below.
                Object obj = factory.invoke();
                AtomicReferenceFieldUpdater updater = UPDATER;
                while (true) {
                    if (updater.compareAndSet(this, uninitialized, obj)) {
                        // Cleared only after b is set, so a thread that reads null here finds b
                        // already filled when it re-reads it.
                        this.initializer = null;
                        return obj;
                    }
                    // The compare-and-set failed because another thread stored first; leave the
                    // loop and return that stored value.
                    if (updater.get(this) != uninitialized) {
                        break;
                    }
                }
            }
            // Reached when the initializer was already cleared or another thread won the race; b
            // holds the winning value in both cases.
            value = this.b;
        }
        return value;
    }

    @Override
    public final boolean isInitialized() {
        return this.b != UninitializedMarker.INSTANCE;
    }

    @Override
    public final String toString() {
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
