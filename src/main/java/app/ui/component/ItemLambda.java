/*
 * Captures one SettingsButton.settingsButtonSwitch call, with text, a color, an enabled flag, a
 * Function1 callback and a background color, and reruns it with the Composer passed to invoke,
 * ignoring the Integer argument.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 */
public final class ItemLambda implements Function2 {
    public final int changed;
    public final int changedAlt;
    public final Modifier modifier;
    public final String text;
    public final long color;
    public final boolean enabled;
    public final Function1 onClick;
    public final long background;

    public ItemLambda(Modifier modifier, String text, long color, boolean enabled, Function1 onClick, long background, int changed, int changedAlt) {
        this.modifier = modifier;
        this.text = text;
        this.color = color;
        this.enabled = enabled;
        this.onClick = onClick;
        this.background = background;
        this.changed = changed;
        this.changedAlt = changedAlt;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed goes through updateChangedFlags with bit 0 set, while changedAlt keeps its
        // captured value; both long colors are passed as stored.
        SettingsButton.settingsButtonSwitch(this.modifier, this.text, this.color, this.enabled, this.onClick, this.background, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedAlt);
        return Unit.INSTANCE;
    }
}
