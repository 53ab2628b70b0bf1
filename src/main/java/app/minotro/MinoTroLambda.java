/*
 * Repeats a stored MinoTro composable call through Function2: the Composer comes from the caller,
 * the caller's changed value is unboxed but not used, and the stored content goes back with the
 * stored flags after bit 0 is set and updateChangedFlags is applied.
 */
package app.minotro;

import app.common.Unit;
import app.navigation4.SettingsActionInvoker;
import app.ui.util2.AppUiUtils;

import functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Kind 0 draws MinoTroScreen; any other kind draws MinoTroMainContent with the same
 * content and flags.
 */
public final class MinoTroLambda implements Function2 {
    public final int kind;
    /**
     * Flags from the original call; for example, stored 4 is passed as 5 to updateChangedFlags,
     * and an odd value such as 5 stays 5.
     */
    public final int changedFlags;
    public final SettingsActionInvoker content;

    public MinoTroLambda(SettingsActionInvoker content, int changedFlags, int kind) {
        this.kind = kind;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int changedFlags = this.changedFlags;
        SettingsActionInvoker settingsActionInvoker = this.content;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                AppUiUtils.MinoTroScreen(settingsActionInvoker, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            }
            default: {
                Composer composer = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                AppUiUtils.MinoTroMainContent(settingsActionInvoker, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                break;
            }
        }
        // Unit.INSTANCE is returned after either call.
        return Unit.INSTANCE;
    }
}
