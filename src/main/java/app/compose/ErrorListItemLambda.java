/*
 * Renders one piece of a BaseException's AppError as composable content, with the piece chosen by
 * the kind fixed at construction. Kinds 0, 1, 2 and 5 show the error's code, trace id, internal
 * message and message as text. Kind 3 shows a refresh icon and kind 4 a text button, each only
 * when retry is set. Any other kind shows the code again. Each branch asks the composer whether to
 * run, wraps its work in optional trace events, and returns Unit.INSTANCE.
 */
package app.compose;

import kotlin.Unit;

import app.error3.AppError;

import error.BaseException;

import kotlin.jvm.functions.Function2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.webview.ClickHandler;

/**
 * Implements Function2 so one instance can act as composable content, invoked with a Composer and
 * an Integer of changed flags; a single class serves several UI slots, told apart by kind.
 */
public final class ErrorListItemLambda implements Function2 {
    /**
     * Selects the switch branch in invoke; any value outside 0 to 5 falls to the default branch.
     */
    public final int kind;
    /**
     * Read again on every run of a branch; a null error, or a null field inside it, yields empty
     * text or no icon or button rather than an exception.
     */
    public final BaseException item;

    public ErrorListItemLambda(BaseException item, int kind) {
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final Object invoke(Object obj, Object changedValue) {
        String message;
        String internalMessage;
        String traceId;
        String code;
        int kind = this.kind;
        Composer composer = (Composer) obj;
        int changed = (Integer) changedValue;
        BaseException item = this.item;
        switch (kind) {
            case 0:
                // The first argument to shouldExecute is false when the low two bits of changed
                // equal 2. With changed = 6, 6 & 3 = 2, so the composer may skip and the else
                // branch calls skipToGroupEnd. With changed = 1, 1 & 3 = 1, so the body runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Start and end are guarded by the same check, so trace events are only
                    // emitted while tracing is active, and they are emitted as a pair.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(79627253, changed, -1, "com.eltevio.android.feature.account.error.ListItem.<anonymous> (ErrorMockScreen.kt:136)");
                    }
                    AppError error = item.error;
                    // The assignment inside the condition takes code from the error only when both
                    // the error and its code are non-null. Otherwise an empty string is used, so a
                    // missing error renders an empty Text instead of failing.
                    if (error == null || (code = error.code) == null) {
                        code = "";
                    }
                    TextKt.Text__4IGK_g(code, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previously emitted content in place without reading item
                    // again.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1026665139, changed, -1, "com.eltevio.android.feature.account.error.ListItem.<anonymous> (ErrorMockScreen.kt:131)");
                    }
                    AppError traceError = item.error;
                    if (traceError == null || (traceId = traceError.traceId) == null) {
                        traceId = "";
                    }
                    TextKt.Text__4IGK_g(traceId, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1500184082, changed, -1, "com.eltevio.android.feature.account.error.ListItem.<anonymous> (ErrorMockScreen.kt:141)");
                    }
                    AppError internalError = item.error;
                    if (internalError == null || (internalMessage = internalError.internalMessage) == null) {
                        internalMessage = "";
                    }
                    TextKt.Text__4IGK_g(internalMessage, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1847745328, changed, -1, "com.eltevio.android.feature.account.error.ListItem.<anonymous> (ErrorMockScreen.kt:146)");
                    }
                    AppError retryError = item.error;
                    // A null error counts as retry false, so the icon is drawn only for a non-null
                    // error that has retry set.
                    if (retryError != null ? retryError.retry : false) {
                        // Each branch opens a replace group with its own key, so the composer
                        // treats the icon case and the empty case as different content.
                        // endReplaceGroup below closes whichever group was opened; without it the
                        // group structure would be unbalanced.
                        composer.startReplaceGroup(-1880151341);
                        // Draws the default refresh icon with a null content description.
                        IconKt.Icon_ww6aTOc(RefreshKt.getRefresh(Icons.INSTANCE.getDefault()), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.startReplaceGroup(-1884849422);
                    }
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1112155124, changed, -1, "com.eltevio.android.feature.account.error.ErrorMockScreen.<anonymous>.<anonymous> (ErrorMockScreen.kt:84)");
                    }
                    AppError buttonError = item.error;
                    if (buttonError != null ? buttonError.retry : false) {
                        composer.startReplaceGroup(835636611);
                        // The click handler is created once and kept in the composition. On the
                        // first composition rememberedValue returns the Empty sentinel, so a new
                        // ClickHandler(8) is built and stored. Later recompositions get the same
                        // instance back.
                        Object rememberedValue = composer.rememberedValue();
                        if (rememberedValue == Composer.Companion_2.getEmpty()) {
                            rememberedValue = new ClickHandler(8);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The cast relies on the remembered value being the ClickHandler stored
                        // above; the button's content comes from the shared errorIconLambda.
                        ButtonKt.TextButton((kotlin.jvm.functions.Function0) rememberedValue, null, false, null, null, null, null, null, null, ErrorScreenLambdas.errorIconLambda, composer, 805306374, 510);
                    } else {
                        composer.startReplaceGroup(832608686);
                    }
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(165683824, changed, -1, "com.eltevio.android.feature.account.error.ErrorMockScreen.<anonymous>.<anonymous> (ErrorMockScreen.kt:79)");
                    }
                    AppError messageError = item.error;
                    if (messageError == null || (message = messageError.message) == null) {
                        message = "";
                    }
                    TextKt.Text__4IGK_g(message, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any kind other than 0 to 5 lands here and shows the code, the same as kind 0 but
            // under a different trace key.
            default:
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-70934001, changed, -1, "com.eltevio.android.feature.account.error.ErrorMockScreen.<anonymous>.<anonymous> (ErrorMockScreen.kt:111)");
                    }
                    AppError headerError = item.error;
                    if (headerError == null || (code = headerError.code) == null) {
                        code = "";
                    }
                    TextKt.Text__4IGK_g(code, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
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
