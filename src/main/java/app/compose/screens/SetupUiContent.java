/*
 * Builds the activity's Compose UI on two nested levels of this one class, chosen by index. Index
 * 0 is the outer level, which wraps a new index-1 instance in the Theme. Any other index is the
 * inner level, which draws the fullscreen player and the exit-picture-in-picture dialog. Both
 * levels let the Composer skip them based on the changed bits. The inner level remembers four
 * VodPlayerAction callbacks, indexes 0 to 3, and recreates them only when the activity instance
 * changes.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.ui.components.AlertDialogKt;

import com.eltevio.android.R;
import com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity;

import designsystem.icons.ThemeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SetupUiContent implements Function2 {
    public final int index;
    public final VODPlayerActivity activity;

    public SetupUiContent(VODPlayerActivity activity, int index) { this.index = index; this.activity = activity; }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj_2, Object obj_3) {
        Unit unit_instance = Unit.INSTANCE;
        VODPlayerActivity vODPlayerActivity = this.activity;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj_2;
                int iIntValue = ((Integer) obj_3).intValue();
                // The test is true unless the low two bits are exactly 2. For example, 2 gives
                // false while 0, 1 or 3 give true. The Composer decides from this and bit 0
                // whether to run or skip.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-636181022, iIntValue, -1, "com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity.setupUI.<anonymous> (VODPlayerActivity.kt:160)");
                    }
                    // The inner level is remembered under key 1991107952, the same number its own
                    // trace start uses.
                    ThemeKt.Theme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(1991107952, true, new SetupUiContent(vODPlayerActivity, 1), composer, 54), composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit_instance;
                    }
                    return unit_instance;
                }
                // Taken when the Composer says no work is needed; the current group is skipped.
                composer.skipToGroupEnd();
                return unit_instance;
            default:
                Composer composer2 = (Composer) obj_2;
                int iIntValue2 = ((Integer) obj_3).intValue();
                if (composer2.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1991107952, iIntValue2, -1, "com.eltevio.android.feature.videoplayer.vod.VODPlayerActivity.setupUI.<anonymous>.<anonymous> (VODPlayerActivity.kt:161)");
                    }
                    // A new VodPlayerAction is built only when the activity instance differs from
                    // the last run or the slot is still empty. Otherwise the stored callback is
                    // reused.
                    boolean zChangedInstance = composer2.changedInstance(vODPlayerActivity);
                    Object objRememberedValue = composer2.rememberedValue();
                    if (zChangedInstance || objRememberedValue == Composer.Companion.getEmpty()) {
                        VodPlayerAction v_lambdaArg = new VodPlayerAction(vODPlayerActivity, 0);
                        objRememberedValue = v_lambdaArg;
                        composer2.updateRememberedValue(objRememberedValue);
                    }
                    Function0 v_onClose = (Function0) objRememberedValue;
                    VodPlayerViewModel viewModel = vODPlayerActivity.getViewModel();
                    // The four remember blocks read slots in order, so reordering or inserting one
                    // shifts which stored callback each receives.
                    boolean zChangedInstance2 = composer2.changedInstance(vODPlayerActivity);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChangedInstance2 || objRememberedValue2 == Composer.Companion.getEmpty()) {
                        VodPlayerAction v_lambdaArg2 = new VodPlayerAction(vODPlayerActivity, 1);
                        objRememberedValue2 = v_lambdaArg2;
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    Function0 v_onRequestRefresh = (Function0) objRememberedValue2;
                    // Both flags are read fresh on each run and passed boxed to FullscreenContent.
                    boolean zBooleanValue = ((Boolean) vODPlayerActivity.inPipState.getValue()).booleanValue();
                    boolean zBooleanValue2 = ((Boolean) vODPlayerActivity.pendingResume.getValue()).booleanValue();
                    VodFullscreenContentKt.FullscreenContent(v_onClose, viewModel, v_onRequestRefresh, Boolean.valueOf(zBooleanValue), Boolean.valueOf(zBooleanValue2), composer2, 0);
                    // This flag drives whether the dialog shows; its four strings are looked up
                    // from resources on each run.
                    boolean z_3 = ((Boolean) vODPlayerActivity.pendingPipEntry.getValue()).booleanValue();
                    String stringResource = StringResources_androidKt.stringResource(R.string.exit_picture_in_picture_to_view, composer2, 0);
                    String stringResource2 = StringResources_androidKt.stringResource(R.string.exit_picture_in_picture_question, composer2, 0);
                    String stringResource3 = StringResources_androidKt.stringResource(R.string.cancel, composer2, 0);
                    String stringResource4 = StringResources_androidKt.stringResource(R.string.exit, composer2, 0);
                    boolean zChangedInstance3 = composer2.changedInstance(vODPlayerActivity);
                    Object objRememberedValue3 = composer2.rememberedValue();
                    if (zChangedInstance3 || objRememberedValue3 == Composer.Companion.getEmpty()) {
                        // Indexes 2 and 3 become the dialog's last two Function0 arguments, in
                        // that order.
                        VodPlayerAction v_lambdaArg3 = new VodPlayerAction(vODPlayerActivity, 2);
                        objRememberedValue3 = v_lambdaArg3;
                        composer2.updateRememberedValue(objRememberedValue3);
                    }
                    Function0 function0 = (Function0) objRememberedValue3;
                    boolean zChangedInstance4 = composer2.changedInstance(vODPlayerActivity);
                    Object objRememberedValue4 = composer2.rememberedValue();
                    if (zChangedInstance4 || objRememberedValue4 == Composer.Companion.getEmpty()) {
                        VodPlayerAction v_lambdaArg4 = new VodPlayerAction(vODPlayerActivity, 3);
                        objRememberedValue4 = v_lambdaArg4;
                        composer2.updateRememberedValue(objRememberedValue4);
                    }
                    AlertDialogKt.alertDialog(z_3, true, stringResource, stringResource2, stringResource3, stringResource4, function0, (Function0) objRememberedValue4, 0L, 0L, null, composer2, 48, 0, 1792);
                    // With tracing on, this closes the event opened above. Both return paths give
                    // Unit.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit_instance;
                    }
                    return unit_instance;
                }
                composer2.skipToGroupEnd();
                return unit_instance;
        }
    }
}
