/*
 * Records the arguments of one of four composable calls and replays that call when invoked with a
 * Composer and a changed-flags value, so the same content can be drawn again. The kind field,
 * fixed by the constructor, picks the target: 0 draws onboarding indicators, 1 a rail carousel, 2
 * a small rail carousel, and 3 (or any other value) a drawable image. The generic fields carry
 * different arguments per kind, and each branch casts them back to the types it needs and returns
 * B.a.
 */
package app.accessibility;

import Hm.B;

import Wm.m;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import app.model.SmallRailCarouselUiModel;

import kotlin.jvm.functions.Function1;

import rail.RailCarouselKt;
import rail.SmallRailCarouselKt;

import app.model.video.VideoRail;

import app.ui.component.DrawableImage;

public final class OnboardingComposableLambda implements m {
    /**
     * Selects the invoke branch; values other than 0, 1 and 2 all take the image branch.
     */
    public final int kind;
    /**
     * For kinds 0 and 3 this is a plain argument passed straight through; for kinds 1 and 2 it is
     * the changed-flags value given to updateChangedFlags.
     */
    public final int changedCount;
    public final Modifier modifier;
    public final Object callback;
    public final float amount;
    public final Object data;
    /**
     * Swaps roles with changedCount: the changed flags for kinds 0 and 3, and the trailing
     * defaults argument for kinds 1 and 2.
     */
    public final int flags;

    /**
     * Builds a kind 3 instance; label is kept in callback and the ContentScale in data, the fields
     * the image branch casts them back from.
     */
    public OnboardingComposableLambda(int changedCount, Modifier modifier, String label, float amount, ContentScale contentScale, int flags) {
        kind = 3;
        this.changedCount = changedCount;
        this.modifier = modifier;
        this.callback = label;
        this.amount = amount;
        this.data = contentScale;
        this.flags = flags;
    }

    /**
     * Builds a kind 0 instance; the dimensions go in data and the label in callback.
     */
    public OnboardingComposableLambda(OnboardingDimensions onboardingDimensions, Modifier modifier, int changedCount, float amount, String label, int flags) {
        kind = 0;
        this.data = onboardingDimensions;
        this.modifier = modifier;
        this.changedCount = changedCount;
        this.amount = amount;
        this.callback = label;
        this.flags = flags;
    }

    /**
     * The caller picks the kind; data must be a VideoRail for kind 1 or a SmallRailCarouselUiModel
     * for kind 2, or the cast in invoke throws ClassCastException.
     */
    public OnboardingComposableLambda(Modifier modifier, float amount, Object data, Function1 callback, int changedCount, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.amount = amount;
        this.data = data;
        this.callback = callback;
        this.changedCount = changedCount;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (kind) {
            case 0: {
                // The changed argument is only cast and checked with getClass, which throws if it
                // is null or not an Integer.
                Composer composer = (Composer) composerObject;
                ((Integer) changed).getClass();
                // Sets the lowest bit of the saved flags before passing them to Compose's
                // updateChangedFlags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                OnboardingDimensions dims = (OnboardingDimensions) this.data;
                Modifier modifier = this.modifier;
                int i = this.changedCount;
                float minWidth = this.amount;
                String label = (String) this.callback;
                OnboardingComponentsKt.OnboardingIndicators(dims, modifier, i, minWidth, label, composer, updateChangedFlags);
                return B.a;
            }
            case 1: {
                Composer composer = (Composer) composerObject;
                ((Integer) changed).getClass();
                // The rail branches take their changed flags from changedCount, not from flags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedCount | 1);
                Function1 callback = (Function1) this.callback;
                int defaults = this.flags;
                RailCarouselKt.railCarousel(this.modifier, this.amount, (VideoRail) this.data, callback, composer, updateChangedFlags, defaults);
                return B.a;
            }
            case 2: {
                Composer composer = (Composer) composerObject;
                ((Integer) changed).getClass();
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedCount | 1);
                Function1 callback = (Function1) this.callback;
                int defaults = this.flags;
                SmallRailCarouselKt.SmallRailCarousel(this.modifier, this.amount, (SmallRailCarouselUiModel) this.data, callback, composer, updateChangedFlags, defaults);
                return B.a;
            }
            default: { // 3
                Composer composer = (Composer) composerObject;
                ((Integer) changed).getClass();
                // Like kind 0, the image branch takes its changed flags from flags.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                float aspectRatio = this.amount;
                ContentScale scale = (ContentScale) this.data;
                DrawableImage.show(this.changedCount, this.modifier, (String) this.callback, aspectRatio, scale, composer, updateChangedFlags);
                return B.a;
            }
        }
    }
}
