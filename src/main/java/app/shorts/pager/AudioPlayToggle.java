/*
 * A no-argument callback whose action depends on kind. Kind 0 pauses the controller's player. Any
 * other kind interrupts the shared PlayerManager when one exists, asks for audio focus, and starts
 * the player only if focus is granted.
 */
package app.shorts.pager;

import kotlin.Unit;

import app.player.PlayerManager;

import kotlin.jvm.functions.Function0;

public final class AudioPlayToggle implements Function0<Unit> {

    public final AudioFocusController controller;
    public final int kind;

    public AudioPlayToggle(AudioFocusController audioFocusController, int kind) {
        this.kind = kind;
        this.controller = audioFocusController;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            case 0:
                this.controller.getPlayer().pause();
                return Unit.INSTANCE;
            default:
                AudioFocusController audioFocusController = this.controller;
                PlayerManager playerManager = PlayerManager.instance;
                // PlayerManager.instance can be null. The interrupt is then skipped, but focus is
                // still requested.
                if (playerManager != null) {
                    audioFocusController.getClass();
                    playerManager.interruptPip();
                }
                // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED. On a failed or delayed request,
                // play is not called.
                if (audioFocusController.getAudioManager().requestAudioFocus(audioFocusController.getAudioFocusRequest()) == 1) {
                    audioFocusController.getPlayer().play();
                }
                return Unit.INSTANCE;
        }
    }
}
