/*
 * Restart lambda for six composables that each take a Modifier and a no-argument action, such as
 * subscription plan cards, a forgot-password link and a play button. invoke receives the Composer
 * and a boxed int from Compose, unboxes and discards that int, and recomposes the composable
 * chosen by type with the captured modifier, action and change mask.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.thereset.TheResetPlayButtonKt;
import app.ui.content.TopicModalDrawerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposes one of several composables taking a modifier and an action; {@code type} selects which. */
public final class ComposableCallAdapter implements Function2 {

    /**
     * Codes 0 to 4 name explicit branches. 5 and any other value fall to the default,
     * topicModalSheetHeader.
     */
    public final int type;
    /**
     * The invoke parameter named changed shadows this field, which is why the captured mask is
     * always read as this.changed.
     */
    public final int changed;
    public final Function0 action;
    public final Modifier modifier;

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.type) {
        case 0: {
            ((Number) changed).intValue();
            // ORing in 1 sets the lowest bit of the mask before updateChangedFlags. A captured
            // mask of 0 becomes 1 here, so the value passed on is updateChangedFlags(1).
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            // Every branch passes modifier, action, composer and flags in that order, then returns
            // Unit.
            SubscriptionScreenKt.MemberPlan(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        case 1: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            SubscriptionScreenKt.FeaturedYearlyPlan(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        case 2: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            SubscriptionScreenKt.FounderPlan(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        case 3: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            WelcomeBackScreenKt.ForgotPasswordLink(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        case 4: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ((Number) changed).intValue();
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            TheResetPlayButtonKt.theResetPlayButton(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        default: {
            ((Number) changed).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Function0 action = this.action;
            Modifier modifier = this.modifier;
            TopicModalDrawerKt.topicModalSheetHeader(modifier, action, (Composer) composer, flags);
            return Unit.INSTANCE;
        }
        }
    }

    /**
     * Arguments are stored without checks. type is not range-checked, so a mistyped code quietly
     * selects the default branch.
     */
    public ComposableCallAdapter(Function0 action, Modifier modifier, int changed, int type) {
        this.type = type;
        this.action = action;
        this.modifier = modifier;
        this.changed = changed;
    }
}
