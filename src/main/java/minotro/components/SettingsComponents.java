/*
 * Composes sixteen fixed feed items inside the theme provider. It reads the spacing values from
 * the theme's composition local, remembers the item list, and hands both to a TopStoriesLambda
 * that serves as the provider's content. The list is created once per slot and reused on later
 * passes, while spacing is read again each time the body runs. The restart scope is a
 * PreviewDispatcher with selector 0, which calls this function again.
 */
package minotro.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.designsystem.theme.BeaconSpacing;
import app.designsystem.theme.BeaconTheme;
import app.feed.ArticlePreviews;
import app.feed.AmaPreviews;
import app.feed.SelriTiaPreviews;
import app.feed.OpinionPreviews;
import feed.FeedItem;

import java.util.List;

public abstract class SettingsComponents {
    public static final void TopStoriesComponents(Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(-1934559114);
        // Here the test is i != 0: flags of 0 pass false and may skip, while any nonzero value,
        // such as 1, passes true.
        if (startRestartGroup.shouldExecute(i != 0, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1934559114, i, -1, "com.eltevio.android.feature.settings.section.minotro.components.TopStoriesComponents (TopStoriesComponents.kt:27)");
            }
            // Inlined spacing getter of the theme
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1375972680, 0, -1, "com.eltevio.android.core.designsystem.theme.beacon.BeaconTheme.<get-spacing> (Theme.kt:45)");
            }
            // consume reads the nearest provided spacing, so this composable recomposes when that
            // local changes.
            BeaconSpacing spacing = (BeaconSpacing) startRestartGroup.consume(BeaconTheme.LocalSpacing);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Filled only while the slot is empty, so the sixteen items are built on first
            // composition and the same list instance is used on every later pass.
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = Kj.q_2.y0(new FeedItem[]{SelriTiaPreviews.iranSelriTia, ArticlePreviews.topStoryCard,
                        ArticlePreviews.videoCard, ArticlePreviews.ousterCard, ArticlePreviews.opinionCard,
                        OpinionPreviews.opinionEpisodeOne, OpinionPreviews.opinionEpisodeThree,
                        OpinionPreviews.opinionEpisodeFour, AmaPreviews.amaReplay, AmaPreviews.amaReplayTwo,
                        AmaPreviews.amaReplayThree, SelriTiaPreviews.emergencySelriTia,
                        SelriTiaPreviews.selriTiaWithTeam, ArticlePreviews.topStoryTimed,
                        SelriTiaPreviews.breakingSelriTia, ArticlePreviews.topStoryCopy});
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            List list = (List) rememberedValue;
            // rememberComposableLambda keeps one lambda instance for this call site and swaps in
            // the TopStoriesLambda built on each pass, so the theme content sees the current
            // spacing and list.
            BeaconTheme.ProvideBeaconTheme(false, ComposableLambdaKt.rememberComposableLambda(-2144385841, true, new TopStoriesLambda(spacing, list, 0), startRestartGroup, 54), startRestartGroup, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PreviewDispatcher(i, 0));
        }
    }
}
