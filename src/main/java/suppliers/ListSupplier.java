/*
 * Returns the list given to the constructor on every invoke, whatever the variant. It hands out
 * the same instance, not a copy, so a change made by one caller is seen by all callers.
 */
package suppliers;

import Wm.Function0;

import java.util.ArrayList;

public final class ListSupplier implements Function0 {

    public final int variant;
    public final ArrayList singletonList;

    public ListSupplier(ArrayList arrayList, int variant) {
        this.variant = variant;
        this.singletonList = arrayList;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                return singletonList;
            }
            case 1: {
                return singletonList;
            }
            default: {
                return singletonList;
            }
        }
    }
}
