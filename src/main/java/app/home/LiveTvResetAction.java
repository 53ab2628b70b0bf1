/*
 * Callback for HomeViewModel selected by kind: kind 0 handles a player transition and a deferred
 * live TV resume, while any other kind just calls reload(false).
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.player.MediaType2;
import app.player.PlayerManager;

public final class LiveTvResetAction implements Function0<Unit> {
    public final int kind;
    public final HomeViewModel owner;

    public LiveTvResetAction(HomeViewModel owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Unit invoke() {
        // Kind 0 also resumes a live TV player that was paused; other kinds only reload
        switch (kind) {
            case 0: {
                HomeViewModel owner = this.owner;
                PlayerManager manager = owner.getPlayerManager();
                // transitioning is read before it is cleared: the reload is skipped if a
                // transition was in progress or reloads are suppressed, and the next call with no
                // transition does reload.
                boolean transitioning = manager.getTransitioning();
                manager.setTransitioning(false);
                if (!owner.getSuppressReload() && !transitioning) {
                    owner.reload(false);
                }
                PlayerManager playerManager = owner.getPlayerManager();
                MediaType2 liveTv = MediaType2.LIVE_TV;
                // active works as a one-shot flag: when set it is cleared and live TV is played
                // again, so a second call does not replay.
                if (playerManager.getActive()) {
                    playerManager.setActive(false);
                    playerManager.playPlayer(liveTv);
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                this.owner.reload(false);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
