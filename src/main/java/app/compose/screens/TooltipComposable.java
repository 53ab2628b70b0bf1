/*
 * Restart callback for five composables that share one set of generic fields: the VOD player (kind
 * 0), a basic tooltip helper (kind 1), a video player container (kind 2), a thumbnail video icon
 * flag (kind 3) and a topic menu item (kind 4). Each constructor fixes kind and stores its
 * arguments in modifier, label, extra, content and enabled, and invoke casts them back by kind.
 * Every kind except 1 sets bit 0 of changed and returns Unit; kind 1 forwards the raw flags and
 * returns the helper's result.
 */
package app.compose.screens;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function1;

import app.common.Unit;

import app.model.video.Video2;

import ama.player.ui.VideoPlayerComposables;

import app.badge.ThumbnailKt;

import app.ui.content.TopicMenuItems;

import app.concurrent.CoroutineScope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

public final class TooltipComposable implements Function2 {
    /**
     * Set only by the constructors, to 0 through 4, so the default branch handles kind 4.
     */
    public final int kind;
    /**
     * Modifier for kinds 0, 3 and 4, PopupPositionProvider for kind 1, Modifier.Companion for kind
     * 2.
     */
    public final Object modifier;
    /**
     * Video2 for kind 0, BasicTooltipState for kind 1, String for kinds 2 and 3, Function0 for
     * kind 4.
     */
    public final Object label;
    /**
     * VodPlayerViewModel for kind 0, CoroutineScope for kind 1, String for kinds 2 and 3,
     * ComposableLambda for kind 4.
     */
    public final Object extra;
    /**
     * Function1 for kind 0, Function2 for kinds 1 and 3, String for kind 2, ComposableLambda for
     * kind 4.
     */
    public final Object content;
    /**
     * Receives the enabled, persistent, enabled, isTvQuickGuide or isAdPlaying argument, depending
     * on kind.
     */
    public final boolean enabled;
    public final int changed;

    public TooltipComposable(Modifier modifier, Video2 label, boolean enabled, VodPlayerViewModel viewModel, Function1 onAction, int changed) {
        this.kind = 0;
        this.modifier = modifier;
        this.label = label;
        this.enabled = enabled;
        this.extra = viewModel;
        this.content = onAction;
        this.changed = changed;
    }

    /**
     * Kind 1: the position provider is kept in modifier and the tooltip state in label.
     */
    public TooltipComposable(PopupPositionProvider positionProvider, BasicTooltipState state, CoroutineScope scope,
                      boolean persistent, Function2 content, int changed) {
        this.kind = 1;
        this.modifier = positionProvider;
        this.label = state;
        this.extra = scope;
        this.enabled = persistent;
        this.content = content;
        this.changed = changed;
    }

    /**
     * Kind 2: the third String is kept in content.
     */
    public TooltipComposable(Modifier.Companion modifier, String label, String extra,
                      String options, boolean enabled, int changed) {
        this.kind = 2;
        this.modifier = modifier;
        this.label = label;
        this.extra = extra;
        this.content = options;
        this.enabled = enabled;
        this.changed = changed;
    }

    /**
     * Kind 3: tag and channel id go into label and extra.
     */
    public TooltipComposable(String tag, String channelId, Modifier modifier, Function2 content,
                       boolean isTvQuickGuide, int changed) {
        this.kind = 3;
        this.label = tag;
        this.extra = channelId;
        this.modifier = modifier;
        this.content = content;
        this.enabled = isTvQuickGuide;
        this.changed = changed;
    }

    /**
     * Kind 4: the node factory goes into label, the overlay lambda into extra and the drawing
     * cache modifier into modifier.
     */
    public TooltipComposable(boolean isAdPlaying, Function0 nodeFactory, ComposableLambda showOverlayMessage,
                       Modifier drawingCache, ComposableLambda fromValue, int changed) {
        this.kind = 4;
        this.enabled = isAdPlaying;
        this.label = nodeFactory;
        this.extra = showOverlayMessage;
        this.modifier = drawingCache;
        this.content = fromValue;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object defaultFlags) {
        switch (kind) {
            case 0:
                Composer c = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VodPlayerViewModel viewModel = (VodPlayerViewModel) extra;
                Function1 function1 = (Function1) this.content;
                Modifier modifier = (Modifier) this.modifier;
                VodPlayerControls.VODPlayer(modifier, (Video2) label, enabled, viewModel, function1, c, flags);
                return Unit.INSTANCE;
            // Passes the Integer argument and the stored changed flags separately, with no bit
            // set.
            case 1:
                Composer composer2 = (Composer) composer;
                int changedFlags = (Integer) defaultFlags;
                Function2 content = (Function2) this.content;
                return BasicTooltipKt.f((PopupPositionProvider) this.modifier,
                        (BasicTooltipState)label, (CoroutineScope) extra, enabled, content, changed, composer2, changedFlags);
            case 2:
                Composer c2 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                String label2 = (String) label;
                String extra2 = (String) extra;
                String content2 = (String) this.content;
                Modifier.Companion companion = (Modifier.Companion) this.modifier;
                boolean isEnabled = enabled;
                VideoPlayerComposables.VideoPlayerContainer(companion, label2, extra2, content2, isEnabled, c2, flags2);
                return Unit.INSTANCE;
            case 3:
                Composer c3 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function2 content3 = (Function2) this.content;
                boolean isEnabled2 = enabled;
                ThumbnailKt.ThumbnailVideoIconFlag((String) label, (String) extra, (Modifier) this.modifier,
                        content3, isEnabled2, c3, flags3);
                return Unit.INSTANCE;
            // Reached only for kind 4.
            default:
                Composer c4 = (Composer) composer;
                ((Integer) defaultFlags).getClass();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Modifier modifier2 = (Modifier) this.modifier;
                ComposableLambda composableLambda = (ComposableLambda) this.content;
                TopicMenuItems.ShowMenuItemContent(enabled,
                        (Function0) label, (ComposableLambda) extra, modifier2, composableLambda, c4, flags4);
                return Unit.INSTANCE;
        }
    }
}
