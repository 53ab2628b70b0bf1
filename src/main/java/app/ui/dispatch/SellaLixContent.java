/*
 * Supplies two composable bodies chosen by kind. Kind 0 draws a secondary header, passing a nested
 * SellaLixContent of kind 1 and the shared lambda from SellaLixComposables as its content
 * arguments. Any other kind draws a back button bound to state with the close action. Both bodies
 * skip their work when Compose reports nothing changed and record trace events only while tracing
 * is active.
 */
package app.ui.dispatch;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.navigation4.SettingsActionInvoker;
import app.ui.header2.HeaderComponentKt2;
import app.ui.header2.SheetAction;

import designsystem.icons.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SellaLixContent implements Function2 {

    /**
     * 0 selects the header body; any other value selects the back button.
     */
    public final int kind;
    /**
     * Passed from the kind 0 instance to the nested kind 1 instance and from there to backButton.
     */
    public final SettingsActionInvoker state;

    public SellaLixContent(SettingsActionInvoker state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {

        // Switch on the constructor argument 'kind'
        switch (kind) {

            // Screen header
            case 0: {
                Composer composer = (Composer) composerObj;
                Integer changed = (Integer) changedObj;
                int changedInt = changed.intValue();

                // Bits 0–1 equal to 2 mean the inputs are unchanged. For example, changed = 2
                // gives false and the body may be skipped, while changed = 3 gives true; bit 0 is
                // passed as the force flag.
                if (composer.shouldExecute((changedInt & 3) != 2, changedInt & 1)) {

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-604757075,
                                changedInt,
                                -1,
                                "com.eltevio.android.feature.sellalix.SellaLixScreen.<anonymous> (SellaLixScreen.kt:77)");
                    }

                    // rememberComposableLambda keeps the nested lambda across recompositions. Its
                    // key matches the trace key used by the default branch that this lambda runs.
                    ComposableLambda headerContent = ComposableLambdaKt.rememberComposableLambda(
                            -169791304,
                            true,
                            new SellaLixContent(state, 1),
                            composer,
                            54
                    );

                    ComposableLambda contentComposable = SellaLixComposables.composableContent;

                    // The two nulls and the last two int arguments go to secondaryHeader as they
                    // are; only the two lambdas and true carry content.
                    HeaderComponentKt2.secondaryHeader(
                            null,
                            headerContent,
                            contentComposable,
                            null,
                            true,
                            composer,
                            25008,
                            9
                    );

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // On a skip, skipToGroupEnd moves past the content this group recorded
                    // earlier, so the header keeps what it last showed.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }

            // Back button inside the header
            default: {
                Composer composer = (Composer) composerObj;
                Integer changed = (Integer) changedObj;
                int changedInt = changed.intValue();

                if (composer.shouldExecute((changedInt & 3) != 2, changedInt & 1)) {

                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-169791304,
                                changedInt,
                                -1,
                                "com.eltevio.android.feature.sellalix.SellaLixScreen.<anonymous>.<anonymous> (SellaLixScreen.kt:78)");
                    }

                    long iconColor = AppColors.iconTint;

                    // Receives the same state object that the kind 0 instance was built with,
                    // together with SheetAction.CLOSE and the tint from AppColors.iconTint.
                    HeaderComponentKt2.backButton(
                            state,
                            iconColor,
                            SheetAction.CLOSE,
                            composer,
                            384,
                            0
                    );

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
