/*
 * Restart lambda that replays HeaderComponentKt.Logo whenever Compose invalidates that scope. It
 * uses the stored title resource id, change flags and default mask.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class TopBarContentUpdater implements Function2 {
    public final int titleRes;
    public final int changedBits;
    public final int changedDefault;

    public TopBarContentUpdater(int titleRes, int changedBits, int changedDefault) {
        this.titleRes = titleRes;
        this.changedBits = changedBits;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // OR-ing in 1 forces the replayed logo to run.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        HeaderComponentKt.Logo(titleRes, composer, $changed0, changedDefault);
        return Unit.INSTANCE;
    }
}
