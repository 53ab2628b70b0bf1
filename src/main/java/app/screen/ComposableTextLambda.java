/*
 * Calls one of four Compose functions that take a string, picked by a stored id. Each receives the
 * stored modifier and text together with the Composer given to invoke and the adjusted changed
 * flags. Ids 0 to 2 select fixed targets, and every other id selects the last one.
 */
package app.screen;

import app.common.Unit;

import app.functions.Function2;

import app.accessibility.OnboardingComponentsKt;
import app.billing5.SubscriptionPaywallScreenKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposableTextLambda implements Function2 {
    public final Modifier.Companion modifier;
    public final int classId;
    public final int changedFlags;
    /**
     * Passed unchanged as the last argument of every target.
     */
    public final String text;

    /**
     * Both constructors fill the same fields. They differ only in whether the modifier or the
     * string comes first, and in both the trailing ints are the changed flags followed by the id.
     */
    public ComposableTextLambda(Modifier.Companion companion, String str, int i, int i2) {
        this.classId = i2;
        this.modifier = companion;
        this.text = str;
        this.changedFlags = i;
    }

    public ComposableTextLambda(String str, Modifier.Companion companion, int i, int i2) {
        this.classId = i2;
        this.text = str;
        this.modifier = companion;
        this.changedFlags = i;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // The cast and the Integer check run once, before the switch, so a bad argument fails the
        // same way whatever the id.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                // These targets take flags first and text last, the reverse of the modifier-first
                // order used in the other switch. The flags are the stored value with bit 0 set,
                // passed through updateChangedFlags.
                ElectionCountdownKt.ExpiredContent(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, this.modifier, this.text);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str = this.text;
                OnboardingComponentsKt.OnboardingDescription(updateChangedFlags, composer, this.modifier, str);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                String str2 = this.text;
                SubscriptionPaywallScreenKt.PercentSavingsChip(updateChangedFlags2, composer, this.modifier, str2);
                return Unit.INSTANCE;
            // Id 3 ends here, and so does any value outside 0 to 2.
            default:
                SubscriptionPaywallScreenKt.BenefitItem(RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), composer, this.modifier, this.text);
                return Unit.INSTANCE;
        }
    }
}
