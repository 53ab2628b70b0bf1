/*
 * Stores every argument of one AccountCreatedCollector.ScreenContent call so the call can be
 * repeated later with the same values. Each invoke passes the stored values back to ScreenContent,
 * together with the Composer it receives as its first argument.
 */
package app.listing3;

import Hm.B;

import Wm.m;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.model.ListingBlock;

public final class ScreenContentLambda implements m {
    public final int $changed;
    public final int $changed1;
    public final boolean $enabled;
    public final ListingBlock $layout;
    public final ListingStrategy $layoutRenderer;
    public final int $pool;
    public final Modifier $primaryColor;
    public final app.badge.ButtonEmphasis $strategy;

    public ScreenContentLambda(ListingBlock listingBlock, app.badge.ButtonEmphasis buttonEmphasis, ListingStrategy listingStrategy,
                               Modifier modifier, boolean enabled, int pool, int changed, int changed1) {
        this.$layout = listingBlock;
        this.$strategy = buttonEmphasis;
        this.$layoutRenderer = listingStrategy;
        this.$primaryColor = modifier;
        this.$enabled = enabled;
        this.$pool = pool;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Sets the lowest bit of $changed before updateChangedFlags normalises it. $changed1 is
        // passed through unchanged, and the second invoke argument is ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        ListingBlock listingBlock = this.$layout;
        ListingStrategy listingStrategy = this.$layoutRenderer;
        int pool = this.$pool;
        int changed1 = this.$changed1;
        AccountCreatedCollector.ScreenContent(listingBlock, this.$strategy, listingStrategy, this.$primaryColor, this.$enabled, pool, (Composer) composerArg, updateChangedFlags, changed1);
        return B.a;
    }
}
