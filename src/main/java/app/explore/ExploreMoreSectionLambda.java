/*
 * Restart callback for one topic row. When the composer calls it, it forwards the stored Topic,
 * height, click handler and modifier to ExploreMoreComponentKt.TopicItem and returns Unit.
 */
package app.explore;

import app.common.Unit;

import app.compose.function.BinaryFunction;

import app.topic.Topic;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;

public final class ExploreMoreSectionLambda implements BinaryFunction {
    public final int changed;
    public final Topic item;
    public final float h;
    public final Function1 onClick;
    public final Modifier modifier;

    public ExploreMoreSectionLambda(Topic item, float h, Function1 onClick, Modifier modifier, int n) {
        this.item = item;
        this.h = h;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = n;
    }

    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        ((Number)object2).intValue();
        // Sets bit 0 of the flags captured at construction and passes them through
        // updateChangedFlags before the row call. The int the composer passes in is read and then
        // ignored.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        Topic tmp = this.item;
        Function1 function1 = this.onClick;
        object = this.modifier;
        ExploreMoreComponentKt.TopicItem(tmp, this.h, function1, (Modifier)object, composer, n);
        return Unit.INSTANCE;
    }
}
