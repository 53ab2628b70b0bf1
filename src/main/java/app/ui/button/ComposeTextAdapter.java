/*
 * Compose restart callback for four text composables, chosen by type: SecondaryButton,
 * TertiaryButton, EmailRow and, for any other value, OutlinedBadge. All take two ints, the content
 * callback, the composer, the modifier and the text in a fixed order, and every branch returns
 * Unit. Which int field acts as the changed mask depends on the branch.
 */
package app.ui.button;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.discussion.component.OutlinedBadgeKt;
import onboarding.components.OnboardingEmailRow;

public final class ComposeTextAdapter implements Function2 {

    public final Modifier modifier;
    public final String text;
    public final int flags;
    public final kotlin.jvm.functions.Function0 content;
    public final int flags2;
    public final int type;

    /**
     * Used for types 0 to 2, where flags is the changed mask and flags2 is forwarded as is. A type
     * of 3 or higher also reaches the OutlinedBadge branch, with the roles swapped.
     */
    public ComposeTextAdapter(String str, kotlin.jvm.functions.Function0 content, Modifier modifier, int flags, int flags2, int i) {
        this.type = i;
        this.text = str;
        this.content = content;
        this.modifier = modifier;
        this.flags = flags;
        this.flags2 = flags2;
    }

    /**
     * Fixes type 3; the third argument lands in flags and the fifth in flags2, which the badge
     * branch treats as the changed mask.
     */
    public ComposeTextAdapter(Modifier companion, String str, int i, kotlin.jvm.functions.Function0 content, int flags) {
        this.type = 3;
        this.modifier = companion;
        this.text = str;
        this.flags = i;
        this.content = content;
        this.flags2 = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Example: flags 4 is passed as 4 | 1 = 5 to updateChangedFlags, while flags2 goes
                // through unchanged.
                ButtonsKt.SecondaryButton(
                        RecomposeScopeImplKt.updateChangedFlags(
                                this.flags | 1), this.flags2, this.content, composer, this.modifier,
                        this.text
                );
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                ButtonsKt.TertiaryButton(
                        RecomposeScopeImplKt.updateChangedFlags(
                                this.flags | 1), this.flags2, this.content, composer2, this.modifier,
                        this.text
                );
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Modifier modifier = this.modifier;
                int defaultFlags = this.flags2;
                String rowText = this.text;
                OnboardingEmailRow.EmailRow(
                        changedFlags, defaultFlags, this.content, composer3, modifier,
                        rowText
                );
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here flags2 gets bit 0 and the update, and flags goes in first unchanged, the
                // reverse of the other branches.
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.flags2 | 1);
                int badgeFlags = this.flags;
                kotlin.jvm.functions.Function0 badgeContent = this.content;
                Modifier badgeModifier = this.modifier;
                String badgeText = this.text;
                OutlinedBadgeKt.OutlinedBadge(badgeFlags, changedFlags2, badgeContent, composer4, badgeModifier, badgeText);
                return Unit.INSTANCE;
        }
    }
}
