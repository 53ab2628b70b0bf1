/*
 * Replays one settings content block inside composition: it reads the current MinoTroState from
 * the stored MutableState, remembers a state-setting function in the composer, and passes both,
 * with the NavController and the SettingsActionInvoker, to MinoTroContent. When the incoming flags
 * allow skipping, the composer jumps to the group end instead, and trace events bracket the work
 * only while tracing is on.
 */
package app.minotro;

import app.common.Unit;
import app.navigation4.SettingsActionInvoker;
import app.settings.minotro.MinoTroState;
import app.ui.util2.AppUiUtils;
import feature.onboarding.beacon.StateSettingLambda;

import navigation.NavController;

import functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/**
 * Both kinds render MinoTroContent and differ only in trace key, trace label and the setter
 * kind, 7 versus 6.
 */
public final class MinoTroContentLambda implements Function2 {
    /**
     * 0 takes the first branch; every other value, negative included, takes the second.
     */
    public final int kind;
    public final SettingsActionInvoker content;
    public final NavController navController;
    /**
     * Holds the MinoTroState shown; the same MutableState object is also the key checked before
     * reusing the remembered setter.
     */
    public final MutableState screenState;

    public MinoTroContentLambda(NavController navController, MutableState screenState, SettingsActionInvoker content, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.screenState = screenState;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Object stateSetter;
        NavController navController = this.navController;
        SettingsActionInvoker settingsActionInvoker = this.content;
        MutableState mutableState = this.screenState;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // Unboxing throws ClassCastException if the second argument is not an Integer.
                int changed = (Integer) changedObject;
                // The first argument is false only when the low two bits equal 2, and bit 0
                // doubles as the force flag. For changed = 2 it passes false and 0, letting the
                // composer skip; changed = 0 passes true and 0, and changed = 3 passes true and 1.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // Start and end are each gated on isTraceInProgress, so nothing is
                        // recorded when tracing is off.
                        ComposerKt.traceEventStart(1577927853, changed, -1, "com.eltevio.android.feature.settings.section.minotro.MainContent.<anonymous> (MinoTroScreen.kt:44)");
                    }
                    // Reading the state value during composition ties this block to that state, so
                    // a new value triggers recomposition.
                    MinoTroState minoTroState = (MinoTroState) mutableState.getValue();
                    // The setter is rebuilt only when the state object changes or nothing was
                    // remembered yet, so MinoTroContent gets the same function instance
                    // across recompositions.
                    boolean stateChanged = composer.changed(mutableState);
                    stateSetter = composer.rememberedValue();
                    if (stateChanged || stateSetter == Composer.Companion.getEmpty()) {
                        stateSetter = new StateSettingLambda(mutableState, 7);
                        composer.updateRememberedValue(stateSetter);
                    }
                    // Changed flags of 0 leave every argument to be compared by
                    // MinoTroContent itself.
                    AppUiUtils.MinoTroContent(navController, minoTroState, (Function1) stateSetter, settingsActionInvoker, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps what this group emitted last time instead of calling
                    // MinoTroContent.
                    composer.skipToGroupEnd();
                }
                // Returns Unit.INSTANCE whether the body ran or was skipped.
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int changed = (Integer) changedObject;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-317987231, changed, -1, "com.eltevio.android.feature.settings.section.minotro.MainContent.<anonymous> (MinoTroScreen.kt:53)");
                    }
                    MinoTroState minoTroState = (MinoTroState) mutableState.getValue();
                    boolean stateChanged = composer.changed(mutableState);
                    stateSetter = composer.rememberedValue();
                    if (stateChanged || stateSetter == Composer.Companion.getEmpty()) {
                        stateSetter = new StateSettingLambda(mutableState, 6);
                        composer.updateRememberedValue(stateSetter);
                    }
                    AppUiUtils.MinoTroContent(navController, minoTroState, (Function1) stateSetter, settingsActionInvoker, composer, 0);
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
}
