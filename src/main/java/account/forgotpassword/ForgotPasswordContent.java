/*
 * Renders the forgot-password screen's top bar through one Function2 class used at two levels. The
 * kind-0 instance draws a secondary header and passes it, as its second argument, a remembered
 * kind-1 instance of this same class. That inner instance draws a back button bound to the same
 * SettingsActionInvoker. Both branches skip their body when Compose reports nothing changed.
 */
package account.forgotpassword;

import kotlin.Unit;

import app.navigation4.SettingsActionInvoker;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.header2.HeaderComponentKt2;

import designsystem.icons.AppColors;

import kotlin.jvm.functions.Function2;

public final class ForgotPasswordContent implements Function2 {
    public final SettingsActionInvoker $viewModel;
    // 0 renders the header, any other value renders its back button
    public final int kind;

    public ForgotPasswordContent(SettingsActionInvoker settingsActionInvoker, int i) {
        this.kind = i;
        this.$viewModel = settingsActionInvoker;
    }

    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int i = (Integer) obj2;
        switch (this.kind) {
            case 0:
                // For i = 2 the body may be skipped; i = 0 or any odd i forces it to run.
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(297832815, i, -1, "com.eltevio.android.feature.account.forgotpassword.ForgotPasswordScreen.<anonymous> (ForgotPasswordScreen.kt:59)");
                    }
                    // The remembered lambda's key 838881786 matches the trace key in the default
                    // branch, and it is built with kind 1 so the nested call takes that branch;
                    // the shared forgotPasswordContent lambda fills the third slot.
                    HeaderComponentKt2.secondaryHeader(null, ComposableLambdaKt.rememberComposableLambda(838881786, true, new ForgotPasswordContent(this.$viewModel, 1), composer, 54), ComposableLambdas.forgotPasswordContent, null, true, composer, 25008, 9);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((i & 3) != 2, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(838881786, i, -1, "com.eltevio.android.feature.account.forgotpassword.ForgotPasswordScreen.<anonymous>.<anonymous> (ForgotPasswordScreen.kt:60)");
                    }
                    SettingsActionInvoker settingsActionInvoker = this.$viewModel;
                    long j = AppColors.backButtonColor;
                    // The view model goes straight to backButton, with AppColors.backButtonColor
                    // as the color argument.
                    HeaderComponentKt2.backButton(settingsActionInvoker, j, null, composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
