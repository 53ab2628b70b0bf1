/*
 * Captures fifteen arguments of one ComposableSection.section call (a modifier, an enabled flag, a
 * title, seven more flags, four Function0 values and a ComposableLambda) plus two flag words, and
 * replays them in that order when invoke gets a Composer; the Integer second argument is ignored.
 */
package app.ui.component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda that re-invokes a composable with its captured arguments.
 */
public final class SectionLambda implements Function2 {
    public final int changed;
    public final int changedAlt;
    public final Modifier modifier;
    public final boolean enabled;
    public final String title;
    public final boolean showTitle;
    public final boolean showSubtitle;
    public final boolean showIcon;
    public final boolean showBadge;
    public final boolean showDivider;
    public final boolean showArrow;
    public final boolean showBorder;
    public final Function0 leadingContent;
    public final Function0 trailingContent;
    public final Function0 headerContent;
    public final Function0 bodyContent;
    public final ComposableLambda content;

    /**
     * Fields take values by position, whatever the names: textStyle fills showTitle,
     * crossAxisAlignment showSubtitle, gestureEventsEnabled showIcon, sandboxEnabled showBadge,
     * avoidSystemInsets showDivider, showBadge showArrow, showDivider showBorder, modifier
     * leadingContent, and the last two ints changed and changedAlt.
     */
    public SectionLambda(Modifier modifier2, boolean enabled2, String str, boolean textStyle, boolean crossAxisAlignment, boolean gestureEventsEnabled, boolean sandboxEnabled, boolean avoidSystemInsets, boolean showBadge, boolean showDivider, Function0 modifier, Function0 text, Function0 color, Function0 textColor, ComposableLambda textAlign, int textDecoration, int fontWeight) {
        this.modifier = modifier2;
        this.enabled = enabled2;
        this.title = str;
        this.showTitle = textStyle;
        this.showSubtitle = crossAxisAlignment;
        this.showIcon = gestureEventsEnabled;
        this.showBadge = sandboxEnabled;
        this.showDivider = avoidSystemInsets;
        this.showArrow = showBadge;
        this.showBorder = showDivider;
        this.leadingContent = modifier;
        this.trailingContent = text;
        this.headerContent = color;
        this.bodyContent = textColor;
        this.content = textAlign;
        this.changed = textDecoration;
        this.changedAlt = fontWeight;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both flag words pass through updateChangedFlags, but only changed gains bit 0; section
        // takes two flag words and no separate defaults mask.
        ComposableSection.section(
            this.modifier,
            this.enabled,
                this.title,
                this.showTitle,
                this.showSubtitle,
                this.showIcon,
                this.showBadge,
                this.showDivider,
                this.showArrow,
                this.showBorder,
                this.leadingContent,
                this.trailingContent,
                this.headerContent,
                this.bodyContent,
                this.content,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1),
                RecomposeScopeImplKt.updateChangedFlags(this.changedAlt));
        return Unit.INSTANCE;
    }
}
