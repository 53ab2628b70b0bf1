/*
 * Restart callback for two toggle composables: when Compose calls it again with a composer, it
 * repeats the original call with the captured arguments. The constructor used fixes the kind: the
 * one taking the modifier first gives kind 0, which calls RegisterScreenKt.AgreementCheckbox, and
 * the one taking enabled first gives kind 1, which calls FollowComposables.FollowToggle. Both
 * calls take the same argument order, with the recomputed flags first.
 */
package account.register;

import app.common.Unit;

import app.follow.FollowComposables;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class RegisterScreenWrapper implements Function2 {

    public final int kind;
    /**
     * Changed flags of the original call, recomputed on each restart instead of being taken from
     * the invoke argument.
     */
    public final int flags;
    public final boolean enabled;
    public final Function1 onClick;
    public final Modifier.Companion modifier;
    public final Function0 onAction;
    public final String label;

    public RegisterScreenWrapper(Modifier.Companion modifier, boolean enabled, String label, Function1 onClick, Function0 onAction, int flags) {
        this.kind = 0;
        this.modifier = modifier;
        this.enabled = enabled;
        this.label = label;
        this.onClick = onClick;
        this.onAction = onAction;
        this.flags = flags;
    }

    public RegisterScreenWrapper(boolean enabled, String label, Modifier.Companion modifier, Function1 onClick, Function0 onAction, int flags) {
        this.kind = 1;
        this.enabled = enabled;
        this.label = label;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0: {
                Composer composer2 = (Composer) composer;
                ((Integer) flags).getClass();

                // The incoming flags argument is only touched by getClass, which throws if it is
                // null; the flags passed on are the captured ones with bit 0 ORed in, run through
                // updateChangedFlags, so stored flags of 6 become updateChangedFlags(7).
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function1 onClick = this.onClick;
                Function0 onAction = this.onAction;
                Modifier.Companion modifier = this.modifier;
                String label = this.label;
                boolean enabled = this.enabled;

                RegisterScreenKt.AgreementCheckbox(updatedFlags, onAction, composer2, modifier, label, onClick, enabled);

                return Unit.INSTANCE;
            }

            default: {
                Composer composer2 = (Composer) composer;
                ((Integer) flags).getClass();

                // Same flag rule as kind 0.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                Function1 onClick = this.onClick;
                Function0 onAction = this.onAction;
                String label = this.label;
                boolean enabled = this.enabled;

                FollowComposables.FollowToggle(updatedFlags, onAction, composer2, this.modifier, label, onClick, enabled);

                return Unit.INSTANCE;
            }
        }
    }
}
