/*
 * Restarts one of six text composables with a stored string, modifier and changed-flags value,
 * choosing the target by kind. Each branch casts the first argument to a Composer, unboxes the
 * second argument without using its value, sets bit 0 of the stored flags, passes them through
 * RecomposeScopeImplKt.updateChangedFlags, and then calls its target. Every branch returns
 * Unit.INSTANCE, so the object can stand wherever a Function2 composable restart callback is
 * expected.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.screen.ElectionCountdownKt;
import app.accessibility.OnboardingComponentsKt;
import ralvalix.VideoPlaylistItemHeader;
import rail.VerticalRailComponent;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ModifierComposableInvoker implements Function2 {
    /**
     * Selects the target. 0 is PlaylistSectionHeading, 1 is countdownLabelText, 2 is
     * countdownValueText, 3 is OnboardingTitle and 4 is headerText. Any other value, negative ones
     * included, falls to renderVideoMetaData.
     */
    public final int kind;
    public final Modifier modifier;
    /**
     * These are the changed flags from the original call. They are reused unchanged on every
     * invocation, so repeated restarts all start from the same flags.
     */
    public final int $$changed;
    public final String $text;

    /**
     * The constructor takes text first and kind last, which differs from the field order. Call
     * sites must pass arguments in this order.
     */
    public ModifierComposableInvoker(String text, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.$text = text;
        this.modifier = modifier;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Setting bit 0 marks the restarted call as forced. For example, a stored value of
                // 6 (binary 110) becomes 7.
                int changed = this.$$changed | 1;
                VodComponentsKt.PlaylistSectionHeading(this.$text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                ElectionCountdownKt.countdownLabelText(this.$text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                ElectionCountdownKt.countdownValueText(this.$text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Kind 3 does the same flag computation as the other branches, only inlined into
                // one expression.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                OnboardingComponentsKt.OnboardingTitle(this.$text, this.modifier, composer, updateChangedFlags);
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                VideoPlaylistItemHeader.headerText(this.$text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            // Reached for every kind outside 0 to 4, so a wrong kind still renders something
            // instead of failing.
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                VerticalRailComponent.renderVideoMetaData(this.$text, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
        }
    }
}
