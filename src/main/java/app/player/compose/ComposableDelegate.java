/*
 * Replays one of two composables with stored arguments: invoke null-checks its Integer argument
 * without using its value, ORs 1 into the stored $changed mask, normalizes it with
 * updateChangedFlags, then calls defaultBackground for variant 0 or onboardingCardBack for any
 * other variant, both with $index.
 */
package app.player.compose;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.onboarding.OnboardingScreenContentKt;

public final class ComposableDelegate implements Function2 {
    public final int variant;
    public final int $index;
    public final int $changed;

    /**
     * The variant comes last among the arguments, after the index and the changed mask, unlike the
     * field order.
     */
    public ComposableDelegate(int i, int i2, int i3) {
        this.variant = i3;
        this.$index = i;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                BreatheComponents.defaultBackground(this.$index, composer, updatedFlags);
                return Unit.INSTANCE;
            }
            default: {
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                OnboardingScreenContentKt.onboardingCardBack(this.$index, composer, updatedFlags);
                return Unit.INSTANCE;
            }
        }
    }
}
