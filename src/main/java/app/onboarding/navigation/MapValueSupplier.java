/*
 * Function that ignores its argument and returns the map it was built with, whatever value classId
 * holds.
 */
package app.onboarding.navigation;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

public final class MapValueSupplier implements Function1 {
    public final int classId;
    /**
     * Stored as given, so later changes made through the caller's reference show up in every
     * result.
     */
    public final LinkedHashMap values;

    public MapValueSupplier(LinkedHashMap linkedHashMap, int i) {
        this.classId = i;
        this.values = linkedHashMap;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // All ten branches, including default, return the same reference; for example, classId 3
        // and classId 42 both yield values.
        switch (this.classId) {
            case 0:
                return this.values;
            case 1:
                return this.values;
            case 2:
                return this.values;
            case 3:
                return this.values;
            case 4:
                return this.values;
            case 5:
                return this.values;
            case 6:
                return this.values;
            case 7:
                return this.values;
            case 8:
                return this.values;
            default:
                return this.values;
        }
    }
}
