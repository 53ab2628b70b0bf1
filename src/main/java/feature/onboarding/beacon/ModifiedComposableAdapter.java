/*
 * Restart lambda for five composables that take a composable content lambda and a modifier,
 * including subscription containers, an onboarding background and an accordion section. invoke
 * unboxes and discards the int from Compose, ORs the captured mask with 1, and runs it through
 * updateChangedFlags. It then passes flags, composer, content and modifier to the branch chosen by
 * type.
 */
package feature.onboarding.beacon;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

import app.ui.content.TopicModalDrawerKt;
import onboarding.components.OnboardingBackground;
import ui.accordion.Accordion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes one of several composables taking content and a modifier; {@code type} selects which. */
public final class ModifiedComposableAdapter implements Function2 {

    /**
     * Codes 0 to 3 choose explicit branches. 4, set by the three-argument constructor, and any
     * other value reach topicModalSheetContent.
     */
    public final int type;
    public final int changed;
    public final ComposableLambda content;
    public final Modifier modifier;

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Number) changed).intValue();
        // Unboxing happens before the switch, so a null or non-Number second argument throws
        // before any branch runs.
        switch (this.type) {
        case 0: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Modifier modifier = this.modifier;
            SubscriptionScreenKt.ContentContainer(flags, (Composer) composer, this.content, modifier);
            return Unit.INSTANCE;
        }
        case 1: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Modifier modifier = this.modifier;
            SubscriptionScreenKt.ContentCard(flags, (Composer) composer, this.content, modifier);
            return Unit.INSTANCE;
        }
        case 2: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Modifier modifier = this.modifier;
            OnboardingBackground.Content(flags, (Composer) composer, this.content, modifier);
            return Unit.INSTANCE;
        }
        case 3: {
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
            Modifier modifier = this.modifier;
            Accordion.Section(flags, (Composer) composer, this.content, modifier);
            return Unit.INSTANCE;
        }
        default:
            TopicModalDrawerKt.topicModalSheetContent(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                    (Composer) composer, this.content, this.modifier);
            return Unit.INSTANCE;
        }
    }

    /**
     * Fixes type 4, the topicModalSheetContent branch. The four-argument overload instead accepts
     * any code, and out-of-range codes also land there.
     */
    public ModifiedComposableAdapter(int changed, ComposableLambda content, Modifier modifier) {
        this.type = 4;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
    }

    /**
     * Nothing validates type, so for example 7 behaves exactly like 4.
     */
    public ModifiedComposableAdapter(Modifier modifier, ComposableLambda content, int changed, int type) {
        this.type = type;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }
}
