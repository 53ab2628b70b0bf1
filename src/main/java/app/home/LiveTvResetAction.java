package app.home;

import Hm.B;

import app.player.MediaType2;
import app.player.PlayerManager;

/**
 * Callback whose behaviour depends on kind. Kind 0 also handles the live TV player that
 * StateCollector paused.
 */
public final class LiveTvResetAction implements Wm.a_2 {
    public final int kind;
    public final HomeViewModel owner;

    public LiveTvResetAction(HomeViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kind 0 also resumes a live TV player that was paused; other kinds only reload
        switch (kind) {
            case 0: {
                HomeViewModel owner = this.owner;
                PlayerManager manager = owner.playerManager;
                // The transitioning flag is read and then cleared, so one transition skips at most
                // one reload.
                boolean transitioning = manager.transitioning;
                manager.transitioning = false;
                if (!owner.suppressReload && !transitioning) {
                    owner.reload(false);
                }
                PlayerManager playerManager = owner.playerManager;
                MediaType2 liveTv = MediaType2.LIVE_TV;
                // active is set by StateCollector when it pauses live TV. It is cleared before
                // playing, so the player resumes only once.
                if (playerManager.active) {
                    playerManager.active = false;
                    playerManager.playPlayer(liveTv);
                }
                B unit = B.a;
                return unit;
            }
            default: {
                this.owner.reload(false);
                B unit = B.a;
                return unit;
            }
        }
    }
}
