/*
 * Stores a modifier, a value and an action. On invoke it draws one of two composables chosen by
 * kind, casting the stored fields to the types that composable expects.
 */
package app.ui.content;

import Hm.Action;
import kotlin.Unit;

import app.navigation4.SettingsActionInvoker;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import ui.accordion.ExpandableState;

import com.eltevio.android.core.model.billing.SubscriptionTier;

import kotlin.jvm.functions.Function1;

import app.subscription.SubscriptionContent;

public final class SwitchableContent implements Function2 {

    public final int kind;
    public final Modifier modifier;
    public final Object value;
    public final Action action;
    public final int changedFlags;

    /**
     * kind is the last constructor argument, although it is the first field.
     */
    public SwitchableContent(Modifier modifier, Object value, Action action, int changedFlags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.value = value;
        this.action = action;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer p = (Composer) p1;

        // kind 0 draws the topic accordion header. Any other value, such as 1 or -1, draws the
        // subscription tier content.
        switch (kind)
        {
            default:
            {
                int flags =  RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                // These casts throw ClassCastException when the stored modifier, value or action
                // does not fit this branch, for example a plain Modifier in place of
                // Modifier.Companion.
                SubscriptionContent.subscriptionTierContent((Modifier.Companion) modifier,
                        (SubscriptionTier) value, (SettingsActionInvoker) action, p, flags);
                return Unit.INSTANCE;
            }
            case 0:
            {
                int flags =  RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                TopicModalDrawerKt.topicAccordionHeader(modifier,
                        (ExpandableState) value, (Function1) action, p, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
