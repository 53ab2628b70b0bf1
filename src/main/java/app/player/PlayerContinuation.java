/*
 * Keeps resume state for PlayerManager.loadVodVideo, with public fields for a context, player,
 * holder, handler, flags and strings. Apart from this$0, the class itself writes only result and
 * label; the other fields keep their defaults until they are assigned from outside. invokeSuspend
 * records the result, sets label's top bit, and re-enters loadVodVideo with nine nulls and itself.
 */
package app.player;

import android.content.Context;

import com.vl.talrebex.playersdk.views.VLPlayer;

public final class PlayerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String contentId;
    public Context context;
    public DurationFlagUpdater handler;
    public boolean isLive;
    public Object result;
    public PlayerHolder state;
    public final PlayerManager this$0;
    public String url;
    public VLPlayer videoPlayer;
    public int spilledInt;
    public int label;
    public String title;
    public String subtitle;
    public String thumbnail;
    public String token;

    public PlayerContinuation(PlayerManager playerManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playerManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // This is the same as label |= Integer.MIN_VALUE, so only the top bit is set.
        this.label = Integer.MIN_VALUE | this.label;
        return this.this$0.loadVodVideo(null, null, null, null, null, null, null, null, null, this);
    }
}
