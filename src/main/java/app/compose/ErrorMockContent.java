/*
 * Builds header content as composable lambdas, with the content chosen by kind. Kind 0 draws a
 * secondary header. One of its slots is another ErrorMockContent with kind 1, remembered under key
 * -1314105411, and another slot is the shared errorHeaderLambda. Any other kind draws a back
 * button bound to the SettingsActionInvoker, using the back icon colour. The outer and nested
 * instances share the same state object.
 */
package app.compose;

import kotlin.Unit;

import app.navigation4.SettingsActionInvoker;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import designsystem.icons.AppColors;
import app.ui.header2.HeaderComponentKt2;

public final class ErrorMockContent implements Function2 {
    public final int kind;
    /**
     * Passed unchanged from the kind 0 instance into the nested one, and from there to backButton.
     */
    public final SettingsActionInvoker state;

    public ErrorMockContent(SettingsActionInvoker state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int changed = (Integer) changedValue;
        SettingsActionInvoker state = this.state;
        switch (kind) {
            case 0:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(673331122, changed, -1, "com.eltevio.android.feature.account.error.ErrorMockScreen.<anonymous> (ErrorMockScreen.kt:45)");
                    }
                    // rememberComposableLambda keeps one lambda across recompositions under a key
                    // that matches the trace key of the default branch. Although a new
                    // ErrorMockContent is built on each run, secondaryHeader receives the lambda
                    // returned from the composition.
                    HeaderComponentKt2.secondaryHeader(null, ComposableLambdaKt.rememberComposableLambda(-1314105411, true, new ErrorMockContent(state, 1), composer, 54), ErrorScreenLambdas.errorHeaderLambda, null, true, composer, 25008, 9);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1314105411, changed, -1, "com.eltevio.android.feature.account.error.ErrorMockScreen.<anonymous>.<anonymous> (ErrorMockScreen.kt:46)");
                    }
                    HeaderComponentKt2.backButton(state, AppColors.backIconColor, null, composer, 0, 4);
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
