/*
 * Composable header content for the register screen, with two kinds sharing one class. Kind 0
 * draws secondaryHeader, building a remembered lambda that is a new RegisterScreenContent of kind
 * 1 over the same viewModel, and supplies RegisterComposables.screenContentLambda as another slot.
 * That nested kind 1 draws backButton tinted with AppColors.iconTint and wired to the viewModel.
 * Both kinds emit trace events only while tracing is active, and both skip to the group end when
 * the composer allows skipping.
 */
package account.register;

import app.common.Unit;

import app.navigation4.SettingsActionInvoker;

import app.ui.header2.HeaderComponentKt2;

import designsystem.icons.AppColors;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class RegisterScreenContent implements Function2 {

    public final int kind;
    public final SettingsActionInvoker viewModel;

    public RegisterScreenContent(SettingsActionInvoker viewModel, int id) {
        this.kind = id;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        int id = this.kind;
        Composer composer2 = (Composer) composer;
        int changed = (Integer) flags;

        Unit unit = Unit.INSTANCE;

        switch (id) {
            case 0: {
                // The body runs unless the two low bits of changed equal 2 and the composer can
                // skip; in that case skipToGroupEnd keeps the previous output.
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1672794307, changed, -1, "com.eltevio.android.feature.account.register.RegisterScreen.<anonymous> (RegisterScreen.kt:66)");
                    }
                    SettingsActionInvoker viewModel = this.viewModel;
                    // The inner lambda is remembered under its own key so recomposition reuses it;
                    // the key is the same one the kind 1 branch traces with.
                    ComposableLambda title = ComposableLambdaKt.rememberComposableLambda(934383758, true, new RegisterScreenContent(viewModel, 1), composer2, 54);
                    ComposableLambda topStart = RegisterComposables.screenContentLambda;

                    HeaderComponentKt2.secondaryHeader(null, title, topStart, null, true, composer2, 25008, 9);

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }

            // Default branch, reached here by the kind 1 instance that kind 0 creates.
            default: {
                if (composer2.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(934383758, changed, -1, "com.eltevio.android.feature.account.register.RegisterScreen.<anonymous>.<anonymous> (RegisterScreen.kt:67)");
                    }
                    SettingsActionInvoker viewModel = this.viewModel;
                    long color = AppColors.iconTint;
                    HeaderComponentKt2.backButton(viewModel, color, null, composer2, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
