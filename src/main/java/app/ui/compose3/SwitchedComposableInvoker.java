/*
 * Restarts one of nine composables, chosen by kind. Each target takes two loosely typed objects
 * cast to its own parameter types, a long and the changed flags. The three constructors store the
 * same fields and differ only in argument order, so callers can pass (long, Object,
 * ComposableLambda), (Object, long, Object) or (Object, Object, long). Each branch casts the
 * composer, unboxes the ignored Integer and sets bit 0 of the stored flags before calling
 * updateChangedFlags. kind must agree with the stored types, because a mismatch surfaces as
 * ClassCastException only on invocation.
 */
package app.ui.compose3;

import kotlin.Unit;

import app.ui.components.ComposableScaffold;
import app.accessibility.OnboardingComponentsKt;
import brinerel.CardData;
import brinerel.TimeIndicators;
import designsystem.component.SecondaryActionButtonKt;
import app.ui.form.PasswordRulesKt;
import app.util2.CommonUtils2;
import app.util4.SharedUtils;
import app.compose.singletons2.ListenCardDimensions;
import app.compose.singletons2.PoweredByTuneInKt;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import kotlin.Pair;

public final class SwitchedComposableInvoker implements Function2 {
    /**
     * 0 is Player, 1 StyledContent, 2 OnboardingDivider, 3 TimeIndicator, 4 SecondaryActionButton,
     * 5 BulletRow, 6 TwoSlotContent and 7 HighlightedText. Any other value is PoweredByTuneIn.
     */
    public final int kind;
    /**
     * Its position in the target's argument list varies. It is first for kinds 1 and 6, second for
     * kinds 2, 3 and 4, and third for kinds 0, 5, 7 and the default.
     */
    public final long value;
    public final Object first;
    public final Object second;
    public final int $$changed;

    /**
     * This form types second as ComposableLambda, which suits kinds 1 and 6 where second is cast
     * to ComposableLambda.
     */
    public SwitchedComposableInvoker(long value, Object first, ComposableLambda second, int changed, int kind) {
        this.kind = kind;
        this.value = value;
        this.first = first;
        this.second = second;
        this.$$changed = changed;
    }

    /**
     * Argument order only. The stored fields are identical to the other constructors.
     */
    public SwitchedComposableInvoker(Object first, long value, Object second, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.value = value;
        this.second = second;
        this.$$changed = changed;
    }

    /**
     * Same fields again, with the long passed last.
     */
    public SwitchedComposableInvoker(Object first, Object second, long value, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.value = value;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // first must be a String and second the bare Modifier.Companion. A chained
                // modifier would fail this cast.
                VodComponentsKt.Player((String) this.first, (Modifier.Companion) this.second, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                TextStyle textStyle = (TextStyle) this.first;
                ComposableLambda lambda = (ComposableLambda) this.second;
                // Here value leads the argument list, followed by the TextStyle from first and the
                // lambda from second.
                ComposableScaffold.StyledContent(this.value, textStyle, lambda, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                long value = this.value;
                // second must hold a boxed Dp, because a raw Float would fail this cast.
                Dp dp = (Dp) this.second;
                OnboardingComponentsKt.OnboardingDivider((Modifier) this.first, value, dp, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // first must be a CardData, and second is again restricted to Modifier.Companion.
                TimeIndicators.TimeIndicator((CardData) this.first, this.value, (Modifier.Companion) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 4: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // Unlike kinds 0 and 3, this branch accepts any Modifier for second.
                SecondaryActionButtonKt.SecondaryActionButton((String) this.first, this.value, (Modifier) this.second, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 5: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // first is cast to the text and second to its TextStyle.
                PasswordRulesKt.BulletRow((String) this.first, (TextStyle) this.second, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 6: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // These locals shadow the fields of the same name and hold both slots as
                // composable lambdas.
                ComposableLambda first = (ComposableLambda) this.first;
                ComposableLambda second = (ComposableLambda) this.second;
                CommonUtils2.TwoSlotContent(this.value, first, second, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            case 7: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                // second carries a kotlin Pair, and its element types are left to HighlightedText.
                Pair second = (Pair) this.second;
                long value = this.value;
                SharedUtils.HighlightedText((String) this.first, second, value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            default: {
                // Reached for every kind outside 0 to 7, and requires first to be a
                // ListenCardDimensions.
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                int changed = this.$$changed | 1;
                PoweredByTuneInKt.PoweredByTuneIn((ListenCardDimensions) this.first, (Modifier) this.second, this.value, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
        }
    }
}
