/*
 * Supplies the content of each row in a lazy indexed list whose elements are themselves lists. For
 * each row it records whether the scope and the index changed and lets the composer skip the row
 * when neither did. Otherwise it draws a single item when the inner list has exactly one entry and
 * a multiple item in every other case, giving both the same content lambda and click callback.
 */
package app.ui.dispatch;

import kotlin.Unit;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;

import animation.transitions.AppUtils;
import app.common.util.CommonHelpers;
import kotlin.jvm.functions.Function4;

public final class ItemsIndexedContent implements Function4 {
    /**
     * Each element must be a List; an index past the end throws when the row reads it.
     */
    public final List items;
    /**
     * Passed only to the single-item branch, because the multiple-item call takes no such
     * argument.
     */
    public final boolean enabled;
    public final ContentUpdateLambda itemContent;
    public final Function1 onItemClick;

    public ItemsIndexedContent(final List items, final boolean enabled, final ContentUpdateLambda itemContent, final Function1 onItemClick) {
        this.items = items;
        this.enabled = enabled;
        this.itemContent = itemContent;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(final Object scopeArg, final Object indexArg, final Object composerArg, final Object changedArg) {
        final LazyItemScope lazyItemScope = (LazyItemScope)scopeArg;
        final int index = ((Number)indexArg).intValue();
        final Composer composer = (Composer)composerArg;
        final int changedFlags = ((Number)changedArg).intValue();
        int n = changedFlags;
        // The scope bits 0x6 are still unknown, so the composer is asked and the result is
        // recorded as 4 for changed or 2 for unchanged.
        if ((changedFlags & 0x6) == 0x0) {
            n = (changedFlags | (composer.changed((Object)lazyItemScope) ? 4 : 2));
        }
        int n2;
        // The index bits 0x30 are handled the same way: 32 for changed, 16 for unchanged.
        if ((changedFlags & 0x30) == 0x0) {
            n2 = (n | ((composer.changed(index) ? 32 : 16) | n));
        }
        else {
            n2 = n;
        }
        // Skipping is allowed only when the masked bits equal 0x92: scope unchanged (2), index
        // unchanged (16), the caller's 0x80 bit set and bit 0 clear. A changed index gives 0x82
        // instead, so the row runs.
        if (composer.shouldExecute((n2 & 0x93) != 0x92, n2 & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2039820996, n2, -1, "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:214)");
            }
            final List list = (List)this.items.get(index);
            composer.startReplaceGroup(-1371623862);
            // An empty inner list is not single, so it takes the multiple-item branch.
            final boolean single = list.size() == 1;
            if (single) {
                composer.startReplaceGroup(94304505);
                final ContentUpdateLambda content = this.itemContent;
                // Masking with 0x70 forwards only the index bits, which fits index being the
                // second parameter of both item calls.
                TvProviderItemsKt.TvProviderSingleItem(AppUtils.withSemanticsDefaults(Modifier.Companion, index, 0, 14), index, this.enabled, list, content, this.onItemClick, composer, 0x70 & n2);
                composer.endReplaceGroup();
            }
            else if (!single) {
                composer.startReplaceGroup(94322126);
                final ContentUpdateLambda content = this.itemContent;
                TvProviderItemsKt.TvProviderMultipleItem(AppUtils.withSemanticsDefaults(Modifier.Companion, index, 0, 14), index, list, content, this.onItemClick, composer, 0x70 & n2);
                composer.endReplaceGroup();
            }
            else {
                throw CommonHelpers.replaceGroupEmpty(composer, 94302982);
            }
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
