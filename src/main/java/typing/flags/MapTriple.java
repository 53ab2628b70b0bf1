/*
 * Immutable holder for three HashMap references; the constructor stores each one directly as a
 * final field.
 */
package typing.flags;

import java.util.HashMap;

public final class MapTriple {
    public final HashMap first;
    public final HashMap second;
    public final HashMap third;
    public MapTriple(HashMap first, HashMap second, HashMap third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
