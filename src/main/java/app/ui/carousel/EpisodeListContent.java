/*
 * A recomposition callback that re-invokes a list composable with a captured modifier, item list,
 * item-click handler and retry handler. Kind 0 calls ShowsCarousel, and kind 1 or any other kind
 * calls EpisodeList. The Composer arrives as the first argument. The stored $$changed mask is
 * handed on with its low bit set, after passing through updateChangedFlags. Both targets take
 * their arguments in the order flags, retry, composer, modifier, items, click.
 */
package app.ui.carousel;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.common.Unit;

import episodes.EpisodeListKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class EpisodeListContent implements Function2 {
    public final int kind;
    public final int $$changed;
    public final List $items;
    public final Modifier $modifier;
    public final Function1 $onItemClick;
    public final Function0 $onRetry;

    /**
     * This constructor always yields kind 0, the carousel. The other constructor takes the list
     * first and an explicit kind.
     */
    public EpisodeListContent(Modifier modifier, List items, Function1 onItemClick, Function0 onRetry, int changed) {
        this.kind = 0;
        this.$modifier = modifier;
        this.$items = items;
        this.$onItemClick = onItemClick;
        this.$onRetry = onRetry;
        this.$$changed = changed;
    }

    public EpisodeListContent(List items, Modifier modifier, Function1 onItemClick, Function0 onRetry, int changed, int kind) {
        this.kind = kind;
        this.$items = items;
        this.$modifier = modifier;
        this.$onItemClick = onItemClick;
        this.$onRetry = onRetry;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                // ShowsCarousel receives the same argument order as EpisodeList, so the two
                // branches differ only in the target called.
                ShowsCarouselKt.ShowsCarousel(changedFlags, this.$onRetry, composer, this.$modifier, this.$items, this.$onItemClick);
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EpisodeListKt.EpisodeList(changedFlags, this.$onRetry, composer, this.$modifier, this.$items, this.$onItemClick);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                EpisodeListKt.EpisodeList(changedFlags, this.$onRetry, composer, this.$modifier, this.$items, this.$onItemClick);
                return Unit.INSTANCE;
            }
        }
    }
}
