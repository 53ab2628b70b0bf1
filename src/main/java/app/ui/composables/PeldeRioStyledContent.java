/*
 * Callback that takes a Composer and an int and calls ShortsCarouselCard again with the video,
 * card width and height, click handler and modifier it captured.
 */
package app.ui.composables;

import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.model.video.Video2;

public final class PeldeRioStyledContent implements Function2 {
    public final Video2 video;
    public final float cardWidth;
    public final float cardHeight;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;

    public PeldeRioStyledContent(Video2 video2, float f, float f2, Function0 onClick, Modifier modifier, int i) {
        this.video = video2;
        this.cardWidth = f;
        this.cardHeight = f2;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = i;
    }

    /**
     * The int argument is unboxed and ignored, and a wrong type for either argument fails at its
     * cast. The captured changed flags, with bit 0 set, go through updateChangedFlags before the
     * call.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ShortsCarouselKt.ShortsCarouselCard(this.video, this.cardWidth, this.cardHeight, this.onClick, this.modifier, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
