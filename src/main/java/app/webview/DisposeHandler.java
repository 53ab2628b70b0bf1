/*
 * Dispose hook for a Compose disposable effect, chosen by kind. Kinds 0 and 1 do nothing; any
 * other kind releases the player held in the static FlowState.player and clears that field, so a
 * later dispose finds null and skips the release.
 */
package app.webview;

import androidx.compose.runtime.DisposableEffectResult;

import app.flow.FlowState;
import app.wrapper.ExoPlayerImpl;

public final class DisposeHandler implements DisposableEffectResult {
    public final int kind;

    public DisposeHandler(int kind) {
        this.kind = kind;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public void dispose() {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                ExoPlayerImpl player = FlowState.player;
                if (player != null) {
                    player.release();
                }
                FlowState.player = null;
                return;
            }
        }
    }

    private final void resetState() {
    }

    private final void releaseState() {
    }
}
