/*
 * Lifecycle observer with two behaviours chosen by its constructor. Mode 0 ties the live TV player
 * to lifecycle events: on ON_RESUME it resumes LIVE_TV through the view model's PlayerManager, and
 * on ON_PAUSE it stops LIVE_TV unless the flag is set. Both actions happen only when
 * LiveTvPlayerScreen.isPlayerInactive returns true for the captured PlayerManager. Mode 1 keeps a
 * snapshot list of NavBackStackEntry objects in step with events, adding the entry on ON_START and
 * removing it on ON_STOP.
 */
package app.livetv.player;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import java.util.List;

import app.player.MediaType2;
import app.player.PlayerManager;

public final class LifecycleObserver implements LifecycleEventObserver {
    public final int mode;
    /**
     * Holds the captured PlayerManager in mode 0 and the SnapshotStateList in mode 1;
     * onStateChanged casts it by mode.
     */
    public final Object source;
    /**
     * Holds the LiveTvPlayerViewModel in mode 0 and the NavBackStackEntry in mode 1.
     */
    public final Object target;
    /**
     * In mode 0, true stops the pause branch from ever stopping the player. In mode 1, true makes
     * any event add the entry if it is absent.
     */
    public final boolean flag;

    public LifecycleObserver(LiveTvPlayerViewModel liveTvPlayerViewModel, PlayerManager playerManager, boolean flag) {
        this.mode = 0;
        this.source = playerManager;
        this.target = liveTvPlayerViewModel;
        this.flag = flag;
    }

    public LifecycleObserver(boolean flag, SnapshotStateList snapshotStateList, NavBackStackEntry navBackStackEntry) {
        this.mode = 1;
        this.flag = flag;
        this.source = snapshotStateList;
        this.target = navBackStackEntry;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int currentMode = this.mode;
        Lifecycle.Event stopEvent = Lifecycle.Event.ON_STOP;
        Lifecycle.Event startEvent = Lifecycle.Event.ON_START;
        switch (currentMode) {
            case 0:
                int ordinal = event.ordinal();
                LiveTvPlayerViewModel liveTvPlayerViewModel = (LiveTvPlayerViewModel) this.target;
                PlayerManager playerManager = liveTvPlayerViewModel.getPlayerManager();
                PlayerManager playerManager2 = (PlayerManager) this.source;
                // Ordinals follow the declaration order of Lifecycle.Event, so 2 is ON_RESUME and
                // 3 is ON_PAUSE; every other event returns with no action.
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        // The inactive check reads the captured PlayerManager, but the stop call
                        // goes to the view model's PlayerManager. For example, with flag=false and
                        // an inactive captured manager, ON_PAUSE stops LIVE_TV.
                        if (!this.flag && LiveTvPlayerScreen.isPlayerInactive(playerManager2)) {
                            playerManager.stopPlayer(MediaType2.LIVE_TV);
                            return;
                        }
                        return;
                    }
                    return;
                }
                if (LiveTvPlayerScreen.isPlayerInactive(playerManager2)) {
                    playerManager.resumeFromNavigation(MediaType2.LIVE_TV);
                    return;
                }
                return;
            default:
                NavBackStackEntry navBackStackEntry = (NavBackStackEntry) this.target;
                boolean inspecting = this.flag;
                List list = (SnapshotStateList) this.source;
                // The contains guards keep the entry from being listed twice, for example on
                // ON_START after the flag has already added it.
                if (inspecting && !list.contains(navBackStackEntry)) {
                    list.add(navBackStackEntry);
                }
                if (event == startEvent && !list.contains(navBackStackEntry)) {
                    list.add(navBackStackEntry);
                }
                // Removal runs even when the flag is set, so with flag=true an ON_STOP event adds
                // the entry and then removes it in the same call.
                if (event == stopEvent) {
                    list.remove(navBackStackEntry);
                    return;
                }
                return;
        }
    }
}
