/*
 * Replays one of several Composables that take two strings and a general Modifier, picked by kind,
 * with the Composer supplied at call time. The single constructor takes kind explicitly, so
 * nothing ties a kind to its target until invoke runs. Each branch ignores the value of the second
 * argument and derives the callee's flags from the stored changedFlags.
 */
package app.ui.compose2;

import kotlin.Unit;

import form.FieldTooltips;
import app.ui.article.ArticleSummaryKt;
import ama.player.ui.VideoPlayerComposables;
import ui.component.podcast.PodcastMetadataKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/**
 * Restart lambda around a Composable call; the kind selects which
 * Composable is called with the stored texts and modifier.
 */
public final class ComposableThunkWithModifier implements Function2 {

    /**
     * Values 0 to 3 select distinct targets. Kind 4 and every value outside 0 to 4 both end in
     * ArticleSummary.
     */
    public final int kind;
    public final String firstText;
    public final String secondText;
    /**
     * Typed as Modifier rather than Modifier.Companion, so a chained modifier can be stored here,
     * unlike ComposableThunk.
     */
    public final Modifier modifier;
    public final int changedFlags;

    public ComposableThunkWithModifier(String firstText, String secondText, Modifier modifier, int changedFlags, int kind) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Every target here takes firstText, secondText and modifier first, with the Composer and
        // flags last. This is the reverse of the ComposableThunk targets, which take them first.
        switch (kind) {
            case 0: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                // With a stored changedFlags of 4, the callee receives updateChangedFlags(5),
                // since 4 | 1 = 5.
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VerticalVideoTitleKt.VerticalVideoTitle(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 1: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                FieldTooltips.tooltipCallout(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 2: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                VideoPlayerComposables.VideoPlayerOverlay(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 3: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                PodcastMetadataKt.PodcastMetadata(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            case 4: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ArticleSummaryKt.ArticleSummary(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
            // Any kind outside 0 to 4, such as 7 or -1, lands here and calls ArticleSummary with
            // the same arguments as kind 4.
            default: {
                Composer $composer = (Composer) first;
                ((Number) second).intValue();
                int $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                ArticleSummaryKt.ArticleSummary(
                    firstText,
                    secondText,
                    modifier,
                    $composer,
                    $changed
                );
                return Unit.INSTANCE;
            }
        }
    }
}
