/*
 * Runs once against the stateFlow value: a non-null ContentItem is handed to header, a playing
 * live TV player is paused unless the pending item is the live TV entry, and then the owner's
 * pendingItem is cleared. The pause sets the player manager's active flag, which LiveTvResetAction
 * kind 0 later reads to play live TV again.
 */
package app.home;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.content2.ContentItem;
import app.content2.LiveTvItem;

import androidx.compose.runtime.State;

import java.util.Collections;

import app.player.MediaType2;
import app.player.PlayerManager;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State stateFlow;
    public final Function1 header;
    public final HomeViewModel owner;

    public StateCollector(State stateFlow, Function1 header, HomeViewModel owner, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.header = header;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        StateCollector c = new StateCollector(stateFlow, header, owner, continuation);
        return c;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The body never suspends, so it runs straight through and the result is always Unit.
        StateCollector c = (StateCollector) create((CoroutineScope) value, (Continuation) continuation);
        Unit u = Unit.INSTANCE;
        c.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // A failed result is rethrown before any state is read.
        ResultKt.throwOnFailure(result);
        ContentItem contentItem = (ContentItem) stateFlow.getValue();
        // A null item skips everything, including clearing pendingItem.
        if (contentItem != null) {
            Function1 header = this.header;
            HomeViewModel owner = this.owner;
            header.invoke(contentItem);
            ContentItem value = (ContentItem) owner.getPendingItem().getValue();
            // Pause a playing live TV player unless the pending item is the live TV entry
            if (!Collections.singletonList(LiveTvItem.INSTANCE).contains(value)) {
                PlayerManager playerManager = owner.getPlayerManager();
                MediaType2 liveTv = MediaType2.LIVE_TV;
                Boolean bool = playerManager.getOrCreateHolder(liveTv).getPlayingState().getValue();
                // Example: the pending item is some other ContentItem, live TV is playing,
                // getInPip is false and getFullscreen is false; then active becomes true and live
                // TV pauses. If either getInPip or getFullscreen is true, playback is left alone.
                if (bool.booleanValue() && !playerManager.getInPip() && !playerManager.getFullscreen()) {
                    playerManager.setActive(true);
                    playerManager.pausePlayer(liveTv);
                }
            }
            // Clear the pending item once it has been handled
            MutableStateFlow mutableStateFlow = owner.getPendingItem();
            Object current;
            // The compare-and-set loop retries until null is written over whatever value is
            // current, so a value written between the read and the set is still replaced by null.
            do {
                current = mutableStateFlow.getValue();
            } while (!mutableStateFlow.compareAndSet(current, null));
        }
        return Unit.INSTANCE;
    }
}
