/*
 * Captures the arguments of one of two composable calls so that they can be replayed later through
 * a two-argument function that takes a Composer and an Integer. Each constructor records which
 * call it is for in variant and parks its arguments in shared Object fields. invoke switches on
 * variant, casts the fields back to their types and calls SlotContainer or SecondaryHeader. The
 * stored changed flags, with the lowest bit set, go through updateChangedFlags on each call.
 */
package app.playersheet;

import app.common.Unit;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.ui.header2.HeaderComponentKt;

public final class SlotComposableAdapter implements Function2 {
    public final int variant;
    public final Object first;
    public final Object second;
    public final long value;
    public final Object third;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    /**
     * Variant 0 stores the SlotContainer arguments: first is the Modifier, third the Function3
     * slot and second the trailing lambda, so second and third are swapped relative to the
     * parameter order.
     */
    public SlotComposableAdapter(Modifier modifier, long value, ComposableLambda content, Function3 slot, ComposableLambda trailing, int changed, int defaults) {
        this.variant = 0;
        this.first = modifier;
        this.value = value;
        this.content = content;
        this.third = slot;
        this.second = trailing;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * In this variant first holds the Function0, second the Modifier.Companion and third the
     * label. The default branch casts them back accordingly.
     */
    public SlotComposableAdapter(Function0 nodeFactory, Modifier.Companion modifier, long value, String label, ComposableLambda content, int changed, int defaults) {
        this.variant = 1;
        this.first = nodeFactory;
        this.second = modifier;
        this.value = value;
        this.third = label;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The passed-in changed value is unboxed and then discarded, and a non-Integer
                // throws ClassCastException. The stored changed value, with its lowest bit set,
                // goes through updateChangedFlags instead, so a stored 4 becomes 5 first.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ComposableLambda trailing = (ComposableLambda) this.second;
                int defaults = this.defaults;
                // SlotContainer gets its arguments back in the constructor's order, with slot
                // restored from third and trailing from second; defaults passes through unchanged.
                SlotContainerKt.SlotContainer((Modifier) first, value, this.content, (Function3) third, trailing, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
            // Only the second constructor sets a variant other than 0, namely 1, so this branch
            // always serves SecondaryHeader.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                ComposableLambda content = this.content;
                int defaults = this.defaults;
                HeaderComponentKt.SecondaryHeader((Function0) first, (Modifier.Companion) this.second, value, (String) third, content, composer, updateChangedFlags, defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
