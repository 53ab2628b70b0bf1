/*
 * Restart lambda for two composables that each take two composable lambdas and a modifier. The
 * constructor overload chosen fixes which one invoke redraws.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.ui.composables2.DiscussionTopicKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableLambdaPairAdapter implements Function2 {

    public final int type;
    public final int changed;
    public final ComposableLambda bodyContent;
    public final ComposableLambda content;
    public final Modifier modifier;

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // The boxed int is unboxed before branching, so a non-Number argument fails before any
        // composable runs. Both branches pass flags, composer, content, bodyContent and modifier
        // in that order.
        switch (this.type) {
        case 0: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ComposableLambda bodyContent = this.bodyContent;
            Modifier modifier = this.modifier;
            SubscriptionScreenKt.BenefitItem(flags, (Composer) composer, content, bodyContent, modifier);
            return Unit.INSTANCE;
        }
        // Only type 1 reaches here, since the constructors set type only to 0 or 1 and the field
        // is final.
        default: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            ComposableLambda bodyContent = this.bodyContent;
            Modifier modifier = this.modifier;
            DiscussionTopicKt.issueTopicContent(flags, (Composer) composer, content, bodyContent, modifier);
            return Unit.INSTANCE;
        }
        }
    }

    /**
     * The overloads differ only in where the Modifier sits. Placing it after both lambdas gives
     * type 1 (issueTopicContent); placing it between them gives type 0 (BenefitItem).
     */
    public ComposableLambdaPairAdapter(ComposableLambda content, ComposableLambda bodyContent, Modifier modifier, int changed) {
        this.type = 1;
        this.content = content;
        this.bodyContent = bodyContent;
        this.modifier = modifier;
        this.changed = changed;
    }

    public ComposableLambdaPairAdapter(ComposableLambda content, Modifier modifier, ComposableLambda bodyContent, int changed) {
        this.type = 0;
        this.content = content;
        this.modifier = modifier;
        this.bodyContent = bodyContent;
        this.changed = changed;
    }
}
