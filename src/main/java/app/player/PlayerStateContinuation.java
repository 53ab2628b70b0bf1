/*
 * Keeps resume state for PlayerManager.loadLiveTvVideo, with public fields for the player, holder,
 * strings and the fullscreen, autoPlay and muted flags; the class itself writes only result and
 * label. invokeSuspend records the result, sets label's top bit, and calls loadLiveTvVideo again
 * with null for every reference, false for both booleans, and itself.
 */
package app.player;

import com.vl.talrebex.playersdk.views.VLPlayer;

public final class PlayerStateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String contentId;
    public boolean fullscreen;
    public DurationFlagUpdater handler;
    public Object result;
    public final PlayerManager this$0;
    public String url;
    public PlayerHolder state;
    public String title;
    public VLPlayer videoPlayer;
    public int label;
    public boolean autoPlay;
    public boolean muted;

    public PlayerStateContinuation(PlayerManager playerManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadLiveTvVideo(null, null, null, null, null, false, null, false, this);
    }
}
