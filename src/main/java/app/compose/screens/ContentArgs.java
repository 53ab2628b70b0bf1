/*
 * Holds every argument of one vodPlayerContent call so the call can be replayed against a Composer
 * supplied later. invoke ignores the value of the incoming Integer. It forces the lowest bit of
 * the stored $$changed on, passes the result through updateChangedFlags, and replays the modifier,
 * view model, mode, video, both callbacks and both booleans.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.model.video.Video2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentArgs implements Function2 {
    public final Modifier modifier;
    public final VodPlayerViewModel viewModel;
    public final PlayerMode uiState;
    public final Video2 config;
    public final Function0 onClick;
    public final Function0 onDismiss;
    public final boolean $isVisible;
    public final boolean $isLoading;
    /**
     * The caller's changed bits. For example, a stored 4 becomes 1 | 4 = 5 before
     * updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Passed to vodPlayerContent unchanged as its last argument.
     */
    public final int $$default;

    public ContentArgs(Modifier modifier, VodPlayerViewModel vodPlayerViewModel, PlayerMode playerMode, Video2 video2, Function0 function0, Function0 function02, boolean z, boolean z2, int i, int i2) {
        this.modifier = modifier;
        this.viewModel = vodPlayerViewModel;
        this.uiState = playerMode;
        this.config = video2;
        this.onClick = function0;
        this.onDismiss = function02;
        this.$isVisible = z;
        this.$isLoading = z2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object nodeOps, Object obj) {
        Composer $composer = (Composer) nodeOps;
        ((Integer) obj).intValue();
        // The flags are recomputed on every invoke from the stored field, so repeated replays all
        // start from the same value.
        int i_updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1 | this.$$changed);
        PlayerMode playerMode = this.uiState;
        boolean z = this.$isVisible;
        boolean z_2 = this.$isLoading;
        int i2 = this.$$default;
        VodPlayerContentKt.vodPlayerContent(this.modifier, this.viewModel, playerMode, this.config, this.onClick, this.onDismiss, z, z_2, $composer, i_updateChangedFlags, i2);
        return Unit.INSTANCE;
    }
}
