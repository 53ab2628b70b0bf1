/*
 * Called by Compose with a Composer and a boxed Integer to run a composable again. It reuses the
 * values captured at construction, so each rerun draws the same hero with the same window info.
 * The Integer argument is unboxed and then ignored.
 */
package app.consent.compose;

import app.common.Unit;
import kotlin.jvm.functions.Function2;
import app.designsystem.layout.WindowInfo;
import app.model.Hero;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

/**
 * Calls BlogThumbnail for kind 0 and BlogHeader for any other kind, passing the hero, windowInfo and
 * changed flags captured at construction.
 */
public final class RecomposeAction implements Function2 {
    public final int kind;
    public final Hero hero;
    public final WindowInfo windowInfo;
    public final int changed;

    public RecomposeAction(Hero hero, WindowInfo windowInfo, int changed, int kind) {
        this.kind = kind;
        this.hero = hero;
        this.windowInfo = windowInfo;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // The |1 sets the lowest bit before updateChangedFlags runs, so changed 6 becomes
                // 7 and changed 7 stays 7.
                SelriTiaPackageKt.BlogThumbnail(this.hero, this.windowInfo, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SelriTiaPackageKt.BlogHeader(this.hero, this.windowInfo, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
