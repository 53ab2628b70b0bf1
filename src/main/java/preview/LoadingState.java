/*
 * Stateless loading marker for StateTransform: one shared instance that is equal to any
 * LoadingState, prints as Loading, and returns itself from transform without calling the function.
 */
package preview;

import kotlin.jvm.functions.Function1;

public final class LoadingState implements StateTransform {

    public static final LoadingState instance = new LoadingState();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash stays consistent with equals, which treats every LoadingState as equal.
        return -1862983606;
    }

    @Override
    public final String toString() {
        return "Loading";
    }

    @Override
    public final StateTransform transform(Function1 f2) {
        return this;
    }
}
