/*
 * Composable content that draws the painter resource iconRes, tinted with style.iconTint. kind
 * only chooses the trace key and label: 0 uses the mute/unmute label, and any other value uses the
 * play/pause label. Drawing is the same in both branches.
 */
package app.ui.playercontrols;

import app.common.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.PainterResources_androidKt;

public final class ButtonIconLambda implements Function2 {
    /**
     * 0 selects the mute/unmute branch. Any other value selects play/pause, and PlayPauseButton
     * passes 1.
     */
    public final int kind;
    public final int iconRes;
    public final PlayerControlStyle style;

    public ButtonIconLambda(int iconRes, PlayerControlStyle style, int kind) {
        this.kind = kind;
        this.iconRes = iconRes;
        this.style = style;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                // The low two bits of changed equal 2 only when the input is unchanged and
                // skipping is allowed. In that case the group is skipped and no icon is drawn.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The trace start and end calls are guarded by the same check, so they always
                    // come in pairs.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1225418238, changed, -1, "com.eltevio.android.core.ui.component.playercontrols.MuteUnmuteButton.<anonymous> (MuteUnmuteButton.kt:52)");
                    }
                    // The content description is null. The changed value 48 marks that description
                    // parameter as static, and the default value 4 makes the modifier use its
                    // default.
                    IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(this.iconRes, composer, 0), null, null, this.style.iconTint, composer, 48, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the previously drawn icon in place, even if iconRes differs
                    // from the last call.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // This key matches the rememberComposableLambda key that PlayPauseButton
                        // uses for this content.
                        ComposerKt.traceEventStart(-536237169, changed2, -1, "com.eltevio.android.core.ui.component.playercontrols.PlayPauseButton.<anonymous> (PlayPauseButton.kt:47)");
                    }
                    // Same draw as the kind 0 branch: null description, static description flag
                    // and default modifier.
                    IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(this.iconRes, composer2, 0), null, null, this.style.iconTint, composer2, 48, 4);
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
