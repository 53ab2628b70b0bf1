/*
 * On each invoke, starts a PagerScrollEffect coroutine in the stored scope, aimed at one
 * ForgotPasswordKt step and carrying the pager state and effect key. invoke returns Unit as soon
 * as the coroutine is launched and does not wait for the scroll to end.
 */
package minotro.components;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import app.effect.EffectKey;

// Launches a pager scroll to the forgot-password step chosen by variant.
public final class ForgotPasswordStepAction implements Function0 {
    public final CoroutineScope scope;
    public final PagerState pagerState;
    public final EffectKey effectKey;
    /**
     * Picks the step: 0 is Verification, 1 is NewPassword, and every other value, negative ones
     * included, is Success.
     */
    public final int variant;

    public ForgotPasswordStepAction(CoroutineScope coroutineScope, PagerState pagerState, EffectKey effectKey, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.pagerState = pagerState;
        this.effectKey = effectKey;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ForgotPasswordKt forgotPasswordKt = ForgotPasswordKt.Verification;
                // In launch$default the mask 3 leaves both the context and the start arguments at
                // their defaults, so the coroutine uses the scope's own context and the default
                // start.
                BuildersKt.launch$default(this.scope, null, null, new PagerScrollEffect(this.pagerState, this.effectKey, forgotPasswordKt, null), 3, null);
                return Unit.INSTANCE;
            case 1:
                ForgotPasswordKt forgotPasswordKt2 = ForgotPasswordKt.NewPassword;
                BuildersKt.launch$default(this.scope, null, null, new PagerScrollEffect(this.pagerState, this.effectKey, forgotPasswordKt2, null), 3, null);
                return Unit.INSTANCE;
            default:
                ForgotPasswordKt forgotPasswordKt3 = ForgotPasswordKt.Success;
                BuildersKt.launch$default(this.scope, null, null, new PagerScrollEffect(this.pagerState, this.effectKey, forgotPasswordKt3, null), 3, null);
                return Unit.INSTANCE;
        }
    }
}
