/*
 * Composable content of the live TV fullscreen activity, split by kind. Kind 0 is the outer
 * lambda: it wraps kind 1 of this class in Theme. Kind 1 draws LiveTvFullscreenContent from the
 * activity's view model and its PiP and resume values, then an alert dialog driven by
 * pendingPipEntry. Four callbacks passed down are LiveTvFullscreenCallback instances, using kinds
 * 4, 5, 6 and 0. Each is kept in the composition and rebuilt only when the activity instance
 * changes. Both kinds skip their body when shouldExecute says so.
 */
package app.livetv.player;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity;

import app.common.Unit;
import app.ui.components.AlertDialogKt;
import designsystem.icons.ThemeKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class LiveTvContentLambda implements Function2 {

    /**
     * 0 selects the themed outer wrapper. Every other value draws the screen content.
     */
    public final int kind;

    public final LiveTvFullscreenActivity activity;

    public LiveTvContentLambda(LiveTvFullscreenActivity liveTvFullscreenActivity, int i) {
        this.kind = i;
        this.activity = liveTvFullscreenActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The first argument is false only when the low two bits are exactly 2. For
                // example, 6 gives 6 & 3 = 2, so it is false, while 3 gives true. Bit 0 goes in as
                // the second argument. When shouldExecute returns false, skipToGroupEnd keeps the
                // earlier output.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1658785901, intValue, -1, "com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity.setupUI.<anonymous> (LiveTvFullscreenActivity.kt:162)");
                    }
                    LiveTvFullscreenActivity liveTvFullscreenActivity = this.activity;
                    // The inner content is kept by rememberComposableLambda under key -1791427131,
                    // the same key kind 1 passes to traceEventStart.
                    ThemeKt.Theme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(-1791427131, true, new LiveTvContentLambda(liveTvFullscreenActivity, 1), composer, 54), composer, 48, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, 1 & intValue2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1791427131, intValue2, -1, "com.eltevio.android.feature.videoplayer.livetv.LiveTvFullscreenActivity.setupUI.<anonymous>.<anonymous> (LiveTvFullscreenActivity.kt:163)");
                    }
                    LiveTvFullscreenActivity liveTvFullscreenActivity2 = this.activity;
                    // The same check repeats for each callback: a new one is built and stored when
                    // the activity instance changed or the slot is still empty, and otherwise the
                    // stored one is reused. rememberedValue reads slots by position, so reordering
                    // these blocks or making one conditional would hand each callback another's
                    // slot.
                    boolean zChangedInstance = composer2.changedInstance(liveTvFullscreenActivity2);
                    Object objRememberedValue = composer2.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (zChangedInstance || objRememberedValue == companion.getEmpty()) {
                        // Kind 4 becomes the first function argument of LiveTvFullscreenContent
                        // and kind 5 the second.
                        objRememberedValue = new LiveTvFullscreenCallback(liveTvFullscreenActivity2, 4);
                        composer2.updateRememberedValue(objRememberedValue);
                    }
                    Function0 nodeFactory = (Function0) objRememberedValue;
                    boolean zChangedInstance2 = composer2.changedInstance(liveTvFullscreenActivity2);
                    Object objRememberedValue2 = composer2.rememberedValue();
                    if (zChangedInstance2 || objRememberedValue2 == companion.getEmpty()) {
                        objRememberedValue2 = new LiveTvFullscreenCallback(liveTvFullscreenActivity2, 5);
                        composer2.updateRememberedValue(objRememberedValue2);
                    }
                    Function0 nodeFactory2 = (Function0) objRememberedValue2;
                    LiveTvFullscreenScreen.LiveTvFullscreenContent(nodeFactory, nodeFactory2, liveTvFullscreenActivity2.getViewModel(), (Boolean) liveTvFullscreenActivity2.inPipState.getValue(), (Boolean) liveTvFullscreenActivity2.pendingResume.getValue(), composer2, 0);
                    // The current pendingPipEntry value is the dialog's first argument. It is
                    // unboxed here, so a null value throws NullPointerException.
                    boolean zBooleanValue = ((Boolean) liveTvFullscreenActivity2.pendingPipEntry.getValue()).booleanValue();
                    // Four string resources are looked up by id and passed in this order as the
                    // dialog's third to sixth arguments.
                    String strStringResource = StringResources_androidKt.stringResource(2131952769, composer2, 0);
                    String strStringResource2 = StringResources_androidKt.stringResource(2131952768, composer2, 0);
                    String strStringResource3 = StringResources_androidKt.stringResource(2131952766, composer2, 0);
                    String strStringResource4 = StringResources_androidKt.stringResource(2131952767, composer2, 0);
                    boolean zChangedInstance3 = composer2.changedInstance(liveTvFullscreenActivity2);
                    Object objRememberedValue3 = composer2.rememberedValue();
                    if (zChangedInstance3 || objRememberedValue3 == companion.getEmpty()) {
                        // Kind 6 and kind 0 callbacks become the dialog's two Function0 arguments,
                        // in that order.
                        objRememberedValue3 = new LiveTvFullscreenCallback(liveTvFullscreenActivity2, 6);
                        composer2.updateRememberedValue(objRememberedValue3);
                    }
                    Function0 nodeFactory3 = (Function0) objRememberedValue3;
                    boolean zChangedInstance4 = composer2.changedInstance(liveTvFullscreenActivity2);
                    Object objRememberedValue4 = composer2.rememberedValue();
                    if (zChangedInstance4 || objRememberedValue4 == companion.getEmpty()) {
                        objRememberedValue4 = new LiveTvFullscreenCallback(liveTvFullscreenActivity2, 0);
                        composer2.updateRememberedValue(objRememberedValue4);
                    }
                    AlertDialogKt.alertDialog(zBooleanValue, true, strStringResource, strStringResource2, strStringResource3, strStringResource4, nodeFactory3, (Function0) objRememberedValue4, 0L, 0L, null, composer2, 48, 0, 1792);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
