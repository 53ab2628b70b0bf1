package app.home;

import Hm.B;

import app.content2.ContentItem;
import app.content2.LiveTvItem;

import app.onboarding.NavigationEventHandler;

import androidx.compose.runtime.State;

import com.google.android.gms.internal.measurement.A1_2;

import app.player.MediaType2;
import app.player.PlayerManager;

import yo.x0_2;

/**
 * Runs once per invocation: it hands the current content item to header and then clears
 * pendingItem.
 */
public final class StateCollector extends Nm.j_2 implements Wm.m {
    public final State stateFlow;
    public final NavigationEventHandler header;
    public final HomeViewModel owner;

    public StateCollector(State stateFlow, NavigationEventHandler header, HomeViewModel owner, Lm.c_2 continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.header = header;
        this.owner = owner;
    }

    @Override
    public final Lm.c_2 create(Object value, Lm.c_2 continuation) {
        StateCollector c = new StateCollector(stateFlow, header, owner, continuation);
        return c;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // The body never suspends, so it runs straight through and the result is always B.a.
        StateCollector c = (StateCollector) create((vo.B) value, (Lm.c_2) continuation);
        B u = B.a;
        c.invokeSuspend(u);
        return u;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = Mm.a_2.COROUTINE_SUSPENDED;
        A1_2.D(result);
        // When there is no content item, nothing runs and pendingItem keeps its value.
        ContentItem contentItem = (ContentItem) stateFlow.getValue();
        if (contentItem != null) {
            NavigationEventHandler header = this.header;
            HomeViewModel owner = this.owner;
            header.invoke(contentItem);
            ContentItem value = (ContentItem) owner.pendingItem.getValue();
            // Pause a playing live TV player unless the pending item is the live TV entry
            if (!Im.u_2.p1(Kj.q_2.x0(LiveTvItem.INSTANCE), value)) {
                PlayerManager playerManager = owner.playerManager;
                MediaType2 liveTv = MediaType2.LIVE_TV;
                Boolean bool = (Boolean) ((x0_2) playerManager.getOrCreateHolder(liveTv).isPlaying).getValue();
                // Picture-in-picture and fullscreen playback are left running. Setting active lets
                // LiveTvResetAction resume the player later.
                if (bool.booleanValue() && !playerManager.inPip && !playerManager.fullscreen) {
                    playerManager.active = true;
                    playerManager.pausePlayer(liveTv);
                }
            }
            // Clear the pending item once it has been handled
            x0_2 mutableStateFlow = owner.pendingItem;
            Object current;
            // The loop repeats until i accepts the value just read. A concurrent write therefore
            // cannot survive the clear, and pendingItem always ends as null.
            do {
                current = mutableStateFlow.getValue();
            } while (!mutableStateFlow.i(current, null));
        }
        return B.a;
    }
}
