/*
 * Replays ComposableSection.group with a stored modifier, four flags, a title, three Function0
 * values and a ComposableLambda content: invoke casts the Composer, ignores the Integer argument,
 * and forwards the fields in constructor order with bit 0 added to changed. No defaults mask is
 * kept, so only the changed flags travel with the call.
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
public final class GroupLambda implements Function2 {
    public final int changed;
    /**
     * Typed Modifier.Companion, so only the companion, not a chained modifier, can be replayed.
     */
    public final Modifier.Companion modifier;
    public final boolean showTop;
    public final boolean showBottom;
    public final boolean showStart;
    public final boolean showEnd;
    public final String title;
    public final Function0 leading;
    public final Function0 trailing;
    public final Function0 footer;
    public final ComposableLambda content;

    /**
     * Fields are filled by position, not by name: insightsFactory becomes leading, style trailing,
     * modifier footer, showCardTitle content and factory changed.
     */
    public GroupLambda(Modifier.Companion modifier2, boolean showTop2, boolean showBottom2, boolean showStart2, boolean showEnd2, String str, Function0 insightsFactory, Function0 style, Function0 modifier, ComposableLambda showCardTitle, int factory) {
        this.modifier = modifier2;
        this.showTop = showTop2;
        this.showBottom = showBottom2;
        this.showStart = showStart2;
        this.showEnd = showEnd2;
        this.title = str;
        this.leading = insightsFactory;
        this.trailing = style;
        this.footer = modifier;
        this.content = showCardTitle;
        this.changed = factory;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        ComposableSection.group(
            this.modifier,
            this.showTop,
                this.showBottom,
                this.showStart,
                this.showEnd,
                this.title,
                this.leading,
                this.trailing,
                this.footer,
                this.content,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
