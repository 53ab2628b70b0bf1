/*
 * Composable body for the OTP login header, with the branch chosen by id. Id 0 draws a secondary
 * header: one slot is a remembered instance of this class with id 1, and another slot is the
 * shared headerLambda. Any other id draws a back button in the app icon colour, wired to the
 * stored SettingsActionInvoker. Both branches skip their group when the flags allow it.
 */
package otp;

import app.common.Unit;

import app.navigation4.SettingsActionInvoker;

import app.ui.header2.HeaderComponentKt;

import designsystem.icons.AppColors;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class OtpLoginScreenLambda implements Function2 {
    public final SettingsActionInvoker state;
    public final int id;

    public OtpLoginScreenLambda(SettingsActionInvoker settingsActionInvoker, int i) {
        this.id = i;
        this.state = settingsActionInvoker;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int id = this.id;
        Composer composer = (Composer) p0;
        int intValue = ((Integer) p1).intValue();
        switch (id){
        	case 0:
        	// The body runs when the low two flag bits are not 2. When they are 2, skipToGroupEnd
        	// keeps the earlier output. Bit 0 is passed separately as the second argument.
        	if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing wraps the body only while a trace is in progress, and every
                // traceEventStart must be matched by the traceEventEnd below it.
                ComposerKt.traceEventStart(864091555, intValue, -1, "com.eltevio.android.feature.account.otplogin.OtpLoginScreen.<anonymous> (OtpLoginScreen.kt:69)");
            }
            HeaderComponentKt.secondaryHeader(null, ComposableLambdaKt.rememberComposableLambda(125681006, true, new OtpLoginScreenLambda(this.state, 1), composer, 54), OtpLoginComposables.headerLambda, null, true, composer, 25008, 9);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
        	default:
        	if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(125681006, intValue, -1, "com.eltevio.android.feature.account.otplogin.OtpLoginScreen.<anonymous>.<anonymous> (OtpLoginScreen.kt:70)");
            }
            long color = AppColors.iconColor;
            HeaderComponentKt.backButton(this.state,  color, null,  composer, 0, 4);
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
