/*
 * Renders one of two banners in a composable body, picked by bannerState.ordinal(): 0 shows a
 * breaking-news banner built from a fixed Announcement with cached do-nothing callbacks, 1 shows a
 * SelriTia banner, and any other value throws. The runtime calls invoke with a Composer and a
 * packed change-flag int. When shouldExecute declines, the previous output is kept by skipping to
 * the group end.
 */
package minotro.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.common.util.CommonHelpers;
import app.model.Announcement;
import app.ui.banner.BreakingNewsBannerKt;
import app.ui.banner.SelriTiaBannerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class BannerComponentsLambda implements Function2 {
    /**
     * Read on every invoke, so the banner shown follows whatever ordinal() returns at that
     * composition.
     */
    public final CreateAccountViewModel bannerState;

    public BannerComponentsLambda(CreateAccountViewModel createAccountViewModel) {
        this.bannerState = createAccountViewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Example: flags 2 give (2 & 3) == 2, so false is passed and the body may be skipped;
        // flags 3 give 3, so true is passed.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1227222806, intValue, -1, "com.eltevio.android.feature.settings.section.minotro.components.BannerComponents.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BannerComponents.kt:35)");
            }
            switch (this.bannerState.ordinal()) {
                case 0:
                    composer.startReplaceGroup(1754893745);
                    Announcement announcement = new Announcement("#e91717", "Breaking: New Announcement!", "https://news.example/show-page/", true);
                    // The two rememberedValue reads use consecutive slots, so their order must
                    // stay fixed. Each slot is filled only while empty, so later passes reuse the
                    // instances stored on the first pass.
                    Object rememberedValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = EmptyActionHolder.instance0;
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 onClick = (Function0) rememberedValue;
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = NoOpConsumer.gdInstance;
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    BreakingNewsBannerKt.BreakingNewsBanner(null, announcement, onClick, (Function1) rememberedValue2, composer, 3456);
                    composer.endReplaceGroup();
                    break;
                case 1:
                    composer.startReplaceGroup(1754903642);
                    SelriTiaBannerKt.SelriTiaBanner(432, null, composer, null);
                    composer.endReplaceGroup();
                    break;
                default:
                    // Any ordinal other than 0 or 1 ends here and throws what the helper returns,
                    // so no banner is drawn.
                    throw CommonHelpers.replaceGroupEmpty(composer, 1754891202);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
