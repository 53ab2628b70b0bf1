/*
 * Coroutine body that sets up or clears the player held in FlowState.player, depending on
 * shouldPlay. When shouldPlay is true and a player exists, it builds a media item for a fixed
 * stream URI, sets 5000L on a builder's a field for one of its parts, and hands the item to
 * player.a0 before calling a() and o(true). When shouldPlay is false and the player's K() returns
 * true, it calls G0() and sets the shared field to null. The body has no suspension point, so one
 * invoke runs it to completion.
 */
package sle.component;

import android.net.Uri;

import com.google.android.gms.internal.measurement.A1_2;

import a1.A_2;
import a1.C;
import a1.D_2;
import a1.E_2;
import a1.F_2;
import a1.I_2;
import a1.L_2;
import a1.y;

import app.wrapper.G;

import playback.FlowState;

import vo.B;

import x9.e0_2;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class StreamPlayerSetup extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Chosen at construction and copied into each new instance made by create.
     */
    public final boolean shouldPlay;

    public StreamPlayerSetup(boolean shouldPlay, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);

        this.shouldPlay = shouldPlay;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // create ignores value and starts a fresh instance with the same flag, so each run begins
        // from the top.
        return new StreamPlayerSetup(this.shouldPlay, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 is cast to B even though it is not used afterwards; a value of another type throws
        // ClassCastException here.
        StreamPlayerSetup streamPlayerSetup = (StreamPlayerSetup) create((B) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The result of invokeSuspend is discarded and Unit is returned, which works only because
        // the body never suspends.
        streamPlayerSetup.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        A1_2.D(result);
        boolean play = this.shouldPlay;
        // Used as the DRM argument when savedStateAttacher.d is null; it stays null throughout.
        a1.B drmConfiguration = null;
        if (play) {
            G player = FlowState.player;
            // If no player is stored yet, nothing is built and nothing is started.
            if (player != null) {
                y cardFaceContent = new y();
                W2.a_2 savedStateAttacher = new W2.a_2();
                List list = Collections.EMPTY_LIST;
                e0_2 appViewModel = e0_2.e;
                F_2 benefitItemUpdater = F_2.d;
                Uri uri = Uri.parse("https://test-streams.mux.dev/x36xhzz/x36xhzz.m3u8");

                C builder = new C();
                builder.a = 5000L;
                // The builder configured with 5000L is wrapped and converted here, and the result
                // is wrapped again in the D_2 passed to I_2 below.
                C loadControl = new D_2(builder).a();

                // g receives true when the attacher's e is null or its d is non-null.
                d1.c_2.g((savedStateAttacher.e == null || (UUID) savedStateAttacher.d != null));

                E_2 mediaSourceSpec = null;
                if (uri != null) {
                    // An a1.B built from the attacher is passed only when its d is non-null;
                    // otherwise the null drmConfiguration is passed.
                    mediaSourceSpec = new E_2(uri, null, ((UUID) savedStateAttacher.d != null) ? new a1.B(savedStateAttacher) : drmConfiguration, null, list, null, appViewModel, -9223372036854775807L);
                }
                I_2 playbackPosition = new I_2("", new A_2(cardFaceContent), mediaSourceSpec, new D_2(loadControl), L_2.K, benefitItemUpdater);

                // The media item is set before a() and o(true) are called on the same player, so
                // the order of these three calls is kept.
                player.a0(x9.L_2.L(playbackPosition));
                player.a();
                player.o(true);
            }
        } else {
            a1.h_2 exoPlayer = FlowState.player;
            // The player is read again here and tested with K(); if K() is false the player is
            // left in place.
            if (exoPlayer != null && exoPlayer.K()) {
                G player = FlowState.player;
                if (player != null) {
                    player.G0();
                }
                // The field is cleared only when K() was true, so a stored player whose K()
                // returns false stays in FlowState.player.
                FlowState.player = null;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
