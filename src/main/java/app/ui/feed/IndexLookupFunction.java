/*
 * Looks up the element at a given index in the captured list and returns null, and both kinds do
 * the same thing.
 */
package app.ui.feed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexLookupFunction implements Function1 {
    public final int kind;
    public final ArrayList items;

    public IndexLookupFunction(ArrayList items, int kind) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                // An index outside 0..size-1 throws IndexOutOfBoundsException, and a non-Number
                // argument throws ClassCastException.
                this.items.get(intValue);
                return null;
            default:
                int intValue2 = ((Number) obj).intValue();
                this.items.get(intValue2);
                return null;
        }
    }
}
