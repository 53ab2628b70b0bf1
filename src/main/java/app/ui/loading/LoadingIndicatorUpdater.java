/*
 * Restart callback registered by BeaconLoadingIndicator. It holds the arguments of one call and,
 * when Compose invokes it with a Composer, runs the function again with them.
 */
package app.ui.loading;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

/* compiled from: BeaconLoadingIndicator.kt */
public final class LoadingIndicatorUpdater implements Function2 {
    public final long color;
    public final float size;
    public final int changed;
    public final Modifier.Companion modifier;

    public LoadingIndicatorUpdater(Modifier.Companion modifier, long color, float size, int changed) {
        this.modifier = modifier;
        this.color = color;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        Modifier.Companion companion = this.modifier;
        // Adding 1 sets bit 0, which BeaconLoadingIndicator passes to shouldExecute as dirty & 1,
        // so the restarted call is forced to run even if nothing changed.
        BeaconLoadingIndicatorKt.BeaconLoadingIndicator(this.size, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.color, composer, companion);
        return Unit.INSTANCE;
    }
}
