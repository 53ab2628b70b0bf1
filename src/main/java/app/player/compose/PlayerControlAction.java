/*
 * Wraps a play or pause command on a stored player as a no-argument function that returns Unit.
 */
package app.player.compose;

import app.common.Unit;

import kotlin.jvm.functions.Function0;

import androidx.media3.exoplayer.ExoPlayer;

import media.PlayerWrapper;

public final class PlayerControlAction implements Function0 {
    public final int variant;
    public final ExoPlayer player;

    public PlayerControlAction(ExoPlayer exoPlayer, int i) {
        this.variant = i;
        this.player = exoPlayer;
    }

    @Override
    public final Object invoke() {
        // Variant 0 plays and every other value pauses; the player is cast to PlayerWrapper, so
        // any other ExoPlayer throws ClassCastException.
        switch (this.variant) {
            case 0:
                ((PlayerWrapper) this.player).play();
                return Unit.INSTANCE;
            default:
                ((PlayerWrapper) this.player).pause();
                return Unit.INSTANCE;
        }
    }
}
