/*
 * Captures the arguments of one VideoButtonContainer call so that Compose can rerun it on
 * recomposition. invoke sets the lowest bit of the first changed mask, runs it through
 * updateChangedFlags, and passes the second mask as stored.
 */
package app.ui.playercontrols;

import app.common.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;

public final class ButtonRecomposeLambda implements Function2 {
    public final Modifier modifier;
    public final boolean enabled;
    public final Function0 onClick;
    public final float size;
    public final float iconSize;
    public final Color tint;
    /**
     * The icon content is already wrapped as a ComposableLambda and is handed on unchanged on
     * every rerun.
     */
    public final ComposableLambda content;
    public final int changedFlags;
    /**
     * Only the first mask goes through updateChangedFlags before reuse. This one is passed back
     * exactly as captured.
     */
    public final int changedFlags1;

    public ButtonRecomposeLambda(Modifier modifier, boolean enabled, Function0 onClick, float size, float iconSize, Color tint, ComposableLambda content, int changedFlags, int changedFlags1) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.size = size;
        this.iconSize = iconSize;
        this.tint = tint;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
    }

    @Override
    public final Object invoke(Object composerArg, Object i) {
        Composer composer = (Composer) composerArg;
        ((Integer) i).getClass();
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ComposableLambda content = this.content;
        int changedFlags1 = this.changedFlags1;
        // The composer comes after the seven stored values, followed by the updated first mask and
        // the untouched second mask.
        VideoButtonContainerKt.VideoButtonContainer(this.modifier, this.enabled, this.onClick, this.size, this.iconSize, this.tint, content, composer, updateChangedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
