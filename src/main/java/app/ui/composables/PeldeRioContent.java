/*
 * Callback that takes a Composer and an int and calls ShortsCarousel again with the list, texts,
 * modifier, handlers and change flags captured at construction.
 */
package app.ui.composables;

import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class PeldeRioContent implements Function2 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final List items;
    public final String title;
    public final Modifier modifier;
    public final String subtitle;
    public final String labelText;
    public final Function1 onItemClick;
    public final Function0 onAction;
    /**
     * Captured once and never updated, so every invocation starts from the same flags.
     */
    public final int changed;

    public PeldeRioContent(List list, String title, Modifier modifier, String subtitle, String labelText, Function1 onItemClick, Function0 onAction, int changed, int classId) {
        this.classId = classId;
        this.items = list;
        this.title = title;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.labelText = labelText;
        this.onItemClick = onItemClick;
        this.onAction = onAction;
        this.changed = changed;
    }

    /**
     * obj must be a Composer and obj2 a non-null Integer, or the cast or unboxing throws. The int
     * is otherwise ignored. The flags passed on are the captured changed value with bit 0 set, run
     * through updateChangedFlags. Both classId branches are identical, so classId does not alter
     * the call.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShortsCarouselKt.ShortsCarousel(this.items, this.title, this.modifier, this.subtitle, this.labelText, this.onItemClick, this.onAction, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ShortsCarouselKt.ShortsCarousel(this.items, this.title, this.modifier, this.subtitle, this.labelText, this.onItemClick, this.onAction, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
