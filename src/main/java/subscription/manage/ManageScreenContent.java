/*
 * Supplies two composable bodies for the subscription-management header, chosen by kind. Kind 0
 * draws a secondary header whose slot is a kind-1 instance sharing the same invoker. Any other
 * kind draws a back button wired to that invoker. Both skip their work when the composer says not
 * to execute, and record trace events only while tracing is on.
 */
package subscription.manage;

import app.common.Unit;

import app.navigation4.SettingsActionInvoker;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.HeaderComponentKt2;

import designsystem.icons.AppColors;

public final class ManageScreenContent implements Function2
{
    public final int kind;
    public final SettingsActionInvoker invoker;
    
    public ManageScreenContent(SettingsActionInvoker invoker, int kind) {
        this.kind = kind;
        this.invoker = invoker;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        final SettingsActionInvoker settingsActionInvoker = this.invoker;
        // Only 0 selects the header; every other value, not just 1, falls to the back-button body.
        switch (kind) {
            case 0: {
                final Composer composer = (Composer)o;
                final int intValue = (int)o2;
                // The first argument is false only when the low two bits of intValue equal 2 (for
                // example 2 or 6), and true for 0, 1 or 3; the lowest bit is passed as the second
                // argument.
                if (composer.shouldExecute((((intValue & 0x3) ^ 0x2) != 0x0) ? true : false, intValue & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(218481318, intValue, -1, "com.eltevio.android.feature.subscription.manage.ManageSubscriptionScreen.<anonymous> (ManageSubscriptionScreen.kt:36)");
                    }
                    // The slot is remembered under key 2086563451, the same key the kind-1 body
                    // passes to traceEventStart.
                    HeaderComponentKt2.secondaryHeader(null, ComposableLambdaKt.rememberComposableLambda(2086563451, true, (Function2)new ManageScreenContent(settingsActionInvoker, 1), composer, 54), ManageScreenLambdas.headerContent, null, true, composer, 25008, 9);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer)o;
                final int intValue2 = (int)o2;
                if (composer2.shouldExecute((((intValue2 & 0x3) ^ 0x2) != 0x0) ? true : false, intValue2 & 0x1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2086563451, intValue2, -1, "com.eltevio.android.feature.subscription.manage.ManageSubscriptionScreen.<anonymous>.<anonymous> (ManageSubscriptionScreen.kt:38)");
                    }
                    final long color = AppColors.contentColor;
                    // The back button receives the invoker shared from the outer instance, along
                    // with AppColors.contentColor.
                    HeaderComponentKt2.backButton(settingsActionInvoker, color, null, composer2, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
