/*
 * Recomposition entry that redraws SubscriptionScreen with the four click callbacks, the modifier
 * and the flag masks captured at construction. Compose calls invoke with the current Composer and
 * a boxed int, which is unboxed but not used.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableActionsAdapter implements Function2 {

    public final Function0 onAcknowledgeClick;
    public final Function0 onBackToHome;
    public final Function0 onAudioClick;
    public final Function0 onRetake;
    public final Modifier modifier;
    /**
     * Captured masks. changed is ORed with 1 before use, changed1 goes through updateChangedFlags
     * without the OR, and defaults goes straight to the screen.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer currentComposer = (Composer) composer;
        ((Number) changed).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Function0 acknowledge = onAcknowledgeClick;
        Function0 backToHome = onBackToHome;
        Function0 audio = onAudioClick;
        Function0 retake = onRetake;
        Modifier modifier = this.modifier;
        SubscriptionScreenKt.SubscriptionScreen(acknowledge, backToHome, audio, retake, modifier, currentComposer, flags, RecomposeScopeImplKt.updateChangedFlags(changed1), defaults);
        return Unit.INSTANCE;
    }

    public ComposableActionsAdapter(Function0 onAcknowledgeClick, Function0 onBackToHome, Function0 onAudioClick, Function0 onRetake, Modifier modifier, int changed, int changed1, int defaults) {
        this.onAcknowledgeClick = onAcknowledgeClick;
        this.onBackToHome = onBackToHome;
        this.onAudioClick = onAudioClick;
        this.onRetake = onRetake;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }
}
