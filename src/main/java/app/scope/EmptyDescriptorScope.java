/*
 * Provides a shared scope with nothing in it. Each of its three name sets is Kotlin's empty set,
 * and other lookups come from StateUpdateLambda.
 */
package app.scope;

import java.util.Set;

import kotlin.collections.EmptySet;

public final class EmptyDescriptorScope extends StateUpdateLambda {
    public static final EmptyDescriptorScope INSTANCE = new EmptyDescriptorScope();

    @Override
    public final Set getNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getAdditionalNames() {
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getOtherNames() {
        return EmptySet.INSTANCE;
    }
}
