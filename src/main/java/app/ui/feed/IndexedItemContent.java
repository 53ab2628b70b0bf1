/*
 * Item body for an indexed lazy list. For the index Compose passes, it fetches the VideoRail at
 * that position and draws it with railCarousel, handing it a click callback that is remembered
 * across recompositions. Change flags decide whether the body runs or the group is skipped.
 */
package app.ui.feed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import animation.transitions.AppUtils;
import app.analytics.AnalyticsTracker;
import app.common.Unit;
import kotlin.jvm.functions.Function4;
import app.compose.locals.LocalHolder;
import app.model.video.VideoRail;
import app.onboarding.NavigationEventHandler;
import rail.RailCarouselKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class IndexedItemContent implements Function4 {
    public final ArrayList $items;
    public final Modifier $modifier;
    public final float $posterWidth;
    public final NavigationEventHandler $onItemClick;

    public IndexedItemContent(ArrayList arrayList, Modifier modifier, float f, NavigationEventHandler navigationEventHandler) {
        this.$items = arrayList;
        this.$modifier = modifier;
        this.$posterWidth = f;
        this.$onItemClick = navigationEventHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        LazyItemScope lazyItemScope = (LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int intValue2 = ((Number) obj4).intValue();
        // Bits 2 and 4 describe the scope. When the caller left them unset, the composer is asked,
        // giving 4 if the scope changed and 2 if not. Bits 16 and 32 do the same for the index.
        if ((intValue2 & 6) == 0) {
            i = (composer.changed(lazyItemScope) ? 4 : 2) | intValue2;
        } else {
            i = intValue2;
        }
        if ((intValue2 & 48) == 0) {
            i |= composer.changed(intValue) ? 32 : 16;
        }
        // The body is skipped only when (i & 147) equals 146, that is, when force bit 1 is clear
        // and bits 2, 16 and 128 are set. For example, i = 146 skips, i = 147 runs because of the
        // force bit, and i = 148 runs because bit 4 reports a changed scope.
        if (composer.shouldExecute((i & 147) != 146, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, i, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            // Throws IndexOutOfBoundsException if the index is past the end of $items.
            VideoRail videoRail = (VideoRail) this.$items.get(intValue);
            composer.startReplaceGroup(1238016616);
            AnalyticsTracker analyticsTracker = (AnalyticsTracker) composer.consume(LocalHolder.sharedCompositionLocal);
            Modifier modifier = AppUtils.withSemanticsDefaults(this.$modifier, intValue, 0, 4);
            boolean changedInstance = composer.changedInstance(videoRail) | composer.changedInstance(analyticsTracker);
            NavigationEventHandler navigationEventHandler = this.$onItemClick;
            boolean changed = changedInstance | composer.changed(navigationEventHandler);
            Object rememberedValue = composer.rememberedValue();
            // A new AccountCreatedCollector is built on first composition, when the slot holds the
            // Empty sentinel, or when the rail, tracker or handler changed. Otherwise the stored
            // instance is reused, so railCarousel receives the same callback object.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                Object accountCreatedCollector = new AccountCreatedCollector(videoRail, analyticsTracker, navigationEventHandler, 0);
                composer.updateRememberedValue(accountCreatedCollector);
                rememberedValue = accountCreatedCollector;
            }
            RailCarouselKt.railCarousel(modifier, this.$posterWidth, videoRail, (Function1) rememberedValue, composer, 0, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
