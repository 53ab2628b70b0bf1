/*
 * Stores the nine arguments of one SettingsButton.settingsButton call, from modifier to hint, and
 * replays them in the same order when invoke gets a Composer; the Integer second argument is
 * ignored.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 */
public final class HeaderLambda implements Function2 {
    public final int changed;
    public final int changedAlt;
    public final Modifier modifier;
    public final String text;
    public final String title;
    public final Integer iconRes;
    public final int index;
    public final PaddingValues padding;
    public final Function0 content;
    public final String label;
    public final String hint;

    /**
     * Arguments are stored in the order settingsButton takes them, followed by the two flag words.
     */
    public HeaderLambda(Modifier modifier, String text, String title, Integer iconRes, int index, PaddingValues padding, Function0 content, String label, String hint, int changed, int changedAlt) {
        this.modifier = modifier;
        this.text = text;
        this.title = title;
        this.iconRes = iconRes;
        this.index = index;
        this.padding = padding;
        this.content = content;
        this.label = label;
        this.hint = hint;
        this.changed = changed;
        this.changedAlt = changedAlt;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Only changed gains bit 0 and passes through updateChangedFlags; changedAlt is forwarded
        // exactly as captured.
        SettingsButton.settingsButton(this.modifier, this.text, this.title, this.iconRes, this.index, this.padding, this.content, this.label, this.hint, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.changedAlt);
        return Unit.INSTANCE;
    }
}
