/*
 * Restart lambda for BaseTopAppBar. It stores the arguments of one call, including the original
 * change and default masks. On invoke it calls BaseTopAppBar again with those arguments and the
 * given Composer.
 */
package app.ui.header2;

import app.common.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import app.ui.util.ComposableFunction3;

public final class BaseTopAppBarUpdater implements Function2 {
    public final long color;
    public final Modifier modifier;
    public final Function2 navigationIcon;
    public final Function2 title;
    public final ComposableFunction3 actions;
    public final boolean enabled;
    public final int changedBits;
    /**
     * This is the original $default mask. Keeping it means the replayed call still treats enabled
     * as defaulted and resets it to false.
     */
    public final int changedDefault;

    public BaseTopAppBarUpdater(long j, Modifier modifier, Function2 function2, Function2 function22, ComposableFunction3 composableFunction3, boolean z, int i, int i2) {
        this.color = j;
        this.modifier = modifier;
        this.navigationIcon = function2;
        this.title = function22;
        this.actions = composableFunction3;
        this.enabled = z;
        this.changedBits = i;
        this.changedDefault = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // With bit 0 set, the masked dirty value inside BaseTopAppBar can never equal 74898, so
        // the replayed body runs.
        int $changed0 = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        long j = color;
        Modifier modifier = this.modifier;
        Function2 function2 = navigationIcon;
        Function2 function22 = title;
        ComposableFunction3 composableFunction3 = actions;
        boolean enabled = this.enabled;
        int i = changedDefault;
        BaseTopAppBarKt.BaseTopAppBar(j, modifier, function2, function22, composableFunction3, enabled, composer, $changed0, i);
        return Unit.INSTANCE;
    }
}
