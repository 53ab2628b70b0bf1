package app.shorts.pager;

import app.common.Unit;

import app.player.PlayerManager;

import kotlin.jvm.functions.Function0;

/**
 * kind 0 pauses. Any other kind calls interruptPip on the shared PlayerManager, if one exists,
 * then asks for audio focus.
 */
public final class AudioPlayToggle implements Function0 {

    public final AudioFocusController controller;
    public final int kind;

    public AudioPlayToggle(AudioFocusController audioFocusController, int kind) {
        this.kind = kind;
        this.controller = audioFocusController;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.controller.player.pause();
                return Unit.INSTANCE;
            default:
                AudioFocusController audioFocusController = this.controller;
                PlayerManager playerManager = PlayerManager.instance;
                if (playerManager != null) {
                    audioFocusController.getClass();
                    playerManager.interruptPip();
                }
                // Play starts only when the request returns 1. Any other result leaves the player
                // untouched.
                if (audioFocusController.audioManager.requestAudioFocus(audioFocusController.focusRequest) == 1) {
                    audioFocusController.player.play();
                }
                return Unit.INSTANCE;
        }
    }
}
