/*
 * Replays ComposableSection.styledText with a stored modifier, two strings, a Function0, an int, a
 * float, PaddingValues and a TextStyle: invoke casts the Composer, ignores the Integer argument,
 * and forwards the fields in constructor order.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 */
public final class TextStyleLambda implements Function2 {
    public final int changed;
    public final int changedAlt;
    public final Modifier modifier;
    public final String text;
    public final String subtitle;
    public final Function0 icon;
    public final int maxLines;
    public final float fontSize;
    public final PaddingValues padding;
    public final TextStyle textStyle;

    /**
     * insightsFactory is stored as icon; i2 is the changed word that gains bit 0 on replay, and i3
     * is forwarded untouched as the last argument.
     */
    public TextStyleLambda(Modifier modifier2, String str, String str2, Function0 insightsFactory, int i, float f, PaddingValues paddingValues, TextStyle textStyle2, int i2, int i3) {
        this.modifier = modifier2;
        this.text = str;
        this.subtitle = str2;
        this.icon = insightsFactory;
        this.maxLines = i;
        this.fontSize = f;
        this.padding = paddingValues;
        this.textStyle = textStyle2;
        this.changed = i2;
        this.changedAlt = i3;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ComposableSection.styledText(
                this.modifier,
                this.text,
                this.subtitle,
                this.icon,
                this.maxLines,
                this.fontSize,
                this.padding,
                this.textStyle,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                this.changedAlt);
        return Unit.INSTANCE;
    }
}
