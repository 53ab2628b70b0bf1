/*
 * On each invoke, combines a map's current key set with a group of values through
 * CollectionUtils.plus. Variant 0 uses MapHolder's first map with IterableHolder's first values,
 * and any other variant uses the second pair.
 */
package suppliers;

import Q4.CollectionUtils;
import Wm.Function0;

public final class KeySetSupplier implements Function0 {

    public final int variant;
    public final MapHolder mapHolder;
    public final IterableHolder iterableHolder;

    public KeySetSupplier(MapHolder mapHolder, IterableHolder iterableHolder, int variant) {
        this.variant = variant;
        this.mapHolder = mapHolder;
        this.iterableHolder = iterableHolder;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                return CollectionUtils.plus(this.mapHolder.firstMap.keySet(), (Iterable) this.iterableHolder.firstValues());
            }
            default: {
                return CollectionUtils.plus(this.mapHolder.secondMap.keySet(), (Iterable) this.iterableHolder.secondValues());
            }
        }
    }
}
