/*
 * A two-argument function object that draws one metadata composable with the state, modifier and
 * change flags captured when it was built. classId chooses which composable is drawn.
 */
package app.shorts.player;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import seekbar.VideoSeekBarState;

import app.shorts.player2.ShortsMetadataKt;

public final class ContentLambda implements Function2 {
    /**
     * These are the caller's change flags. invoke sets their lowest bit and passes them through
     * updateChangedFlags before the composable sees them.
     */
    public final int changed;
    public final Modifier modifier;
    // Selects which metadata composable this lambda renders.
    public final int classId;
    public final VideoSeekBarState content;

    /**
     * The argument order differs from the field order: i is the change flags and i2 is classId.
     */
    public ContentLambda(VideoSeekBarState videoSeekBarState, Modifier modifier, int i, int i2) {
        this.classId = i2;
        this.content = videoSeekBarState;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // classId 0 draws PlayerMetadata. Every other value, not just 1, falls to ShortsMetadata
        // with the same arguments.
        switch (this.classId) {
            case 0:
                // obj must be a Composer and obj2 an Integer, or these casts throw
                // ClassCastException.
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerMetadataKt.PlayerMetadata(this.content, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ShortsMetadataKt.ShortsMetadata(this.content, this.modifier, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
