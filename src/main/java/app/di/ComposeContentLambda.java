/*
 * Holds two nested parts of the main activity's Compose content, chosen by mode: the constructor
 * that takes the activity first sets mode 0, and the one that takes the app state first sets mode
 * 1. Mode 0 wires notification changes to the deep-link view model and sets the status bar icon
 * colors. It then draws a Background whose content is a new mode-1 instance. Mode 1 renders the
 * app from the app state and the deep-link view model. Both modes take the Composer and an int of
 * changed-flags as their two arguments.
 */
package app.di;

import app.ui3.OnboardingViewModel;
import app.ui3.EltevioAppKt;
import app.ui3.EltevioAppState;
import app.ui.header2.HeaderComponentKt2;
import designsystem.icons.BackgroundKt;
import osslicenses.NotificationChangeEffectKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.eltevio.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
    public final int mode;
    public final EltevioAppState viewModelHolder;
    public final MainActivity activity;

    public ComposeContentLambda(EltevioAppState viewModelHolder, MainActivity activity) {
        this.mode = 1;
        this.viewModelHolder = viewModelHolder;
        this.activity = activity;
    }

    public ComposeContentLambda(MainActivity activity, EltevioAppState viewModelHolder) {
        this.mode = 0;
        this.activity = activity;
        this.viewModelHolder = viewModelHolder;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Unit unit = Unit.INSTANCE;
        EltevioAppState viewModelHolder = this.viewModelHolder;
        MainActivity activity = this.activity;

        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                // When the low two bits of the flags equal 2, the inputs are unchanged, so the
                // composer may decline to run the body and the else branch skips to the group end.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(113996335, intValue, -1, "com.eltevio.android.MainActivity.setupUI.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:141)");
                    }
                    // The view model is read afresh on each run. The remembered callback below
                    // keeps whichever instance was current when it was built.
                    OnboardingViewModel viewModel = activity.getDeepLinkViewModel();
                    // The callback is rebuilt only when the view-model instance changes or nothing
                    // has been stored yet, so NotificationChangeEffect receives the same function
                    // object across recompositions.
                    boolean changedInstance = composer.changedInstance(viewModel);
                    Object cached = composer.rememberedValue();
                    if (changedInstance || cached == Composer.Companion.getEmpty()) {
                        Function1 callback = enabled -> { viewModel.onNotificationChange((Boolean) enabled); return Unit.INSTANCE; };
                        composer.updateRememberedValue(callback);
                        cached = callback;
                    }
                    NotificationChangeEffectKt.NotificationChangeEffect((Function1) cached, composer, 0);
                    HeaderComponentKt2.setStatusBarIconsColor(composer, 0);
                    // A mode-1 instance is wrapped as a remembered composable lambda, so the whole
                    // app UI is drawn as the Background's content.
                    BackgroundKt.Background(null, 0L, (Function2) ComposableLambdaKt.rememberComposableLambda(1702392217, true, new ComposeContentLambda(viewModelHolder, activity), composer, 54), composer, 384, 3);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) arg1;
                int intValue = ((Integer) arg2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, 1 & intValue)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1702392217, intValue, -1, "com.eltevio.android.MainActivity.setupUI.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:144)");
                    }
                    // This runs only as the Background content that mode 0 sets up, and it
                    // forwards the same app state the outer lambda received.
                    EltevioAppKt.eltevioApp(viewModelHolder, activity.getDeepLinkViewModel(), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
