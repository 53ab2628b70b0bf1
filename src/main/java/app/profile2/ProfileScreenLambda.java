/*
 * Composable content for the profile screen header. Kind 0 draws a secondary header whose first
 * content slot is a remembered copy of this class with kind 1, and that copy draws a back button
 * bound to the stored SettingsActionInvoker. Both branches skip to the group end when the composer
 * reports nothing to do. Each wraps its body in trace start and end calls only while tracing is
 * on.
 */
package app.profile2;

import app.common.Unit;

import app.compose.function.BinaryFunction;

import app.navigation4.SettingsActionInvoker;

import app.ui.header2.HeaderComponentKt;

import designsystem.icons.AppColors;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ProfileScreenLambda implements BinaryFunction {
    public final SettingsActionInvoker profile;
    // 0 renders the header, any other value renders its back button.
    public final int kind;

    public ProfileScreenLambda(SettingsActionInvoker profile, int n) {
        this.kind = n;
        this.profile = profile;
    }

    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int n = ((Number)object2).intValue();
        switch (this.kind) {
            case 0: {
                // Passes whether the low two bits of n differ from 2, plus bit 0. Example: n = 2
                // gives false and 0, so the branch takes skipToGroupEnd.
                if (composer.shouldExecute((n & 3) != 2, n & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1370800840, n, -1, "com.eltevio.android.feature.account.profile.ProfileScreen.<anonymous>.<anonymous> (ProfileScreen.kt:62)");
                    }
                    // The nested kind-1 lambda is remembered under its own key together with this
                    // profile, so recomposition can reuse it. ProfileScreenLambdas.headerLambda
                    // fills the next slot.
                    HeaderComponentKt.secondaryHeader(null, ComposableLambdaKt.rememberComposableLambda(-423721075, true, new ProfileScreenLambda(this.profile, 1), composer, 54), ProfileScreenLambdas.headerLambda, null, true, composer, 25008, 9);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: 
        }
        // Every kind other than 0 reaches this back-button branch.
        if (composer.shouldExecute((n & 3) != 2, n & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-423721075, n, -1, "com.eltevio.android.feature.account.profile.ProfileScreen.<anonymous>.<anonymous>.<anonymous> (ProfileScreen.kt:63)");
            }
            // The back button's tint comes from the shared AppColors.iconTint value.
            long l = AppColors.iconTint;
            HeaderComponentKt.backButton(this.profile, l, null, composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
