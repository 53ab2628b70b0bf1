/*
 * Coroutine body that collects a Boolean for the view model. create stores each value on a fresh
 * instance in L$0. invokeSuspend reacts only to false, and then asks the player manager to restore
 * playback for the view model's content type. invoke runs the body inline and returns Unit
 * regardless of what invokeSuspend returns.
 */
package app.compose.screens;

import app.player.MediaType2;
import app.player.PlayerManager;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnabledCollector extends SuspendLambda implements Function2 {
    public boolean L$0;
    public final VodPlayerViewModel viewModel;

    public EnabledCollector(VodPlayerViewModel vodPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = vodPlayerViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        EnabledCollector enabledCollector = new EnabledCollector(this.viewModel, completion);
        // Cast then unboxed, so a null value throws NullPointerException here.
        enabledCollector.L$0 = (Boolean) value;
        return enabledCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object obj) {
        boolean value2 = (Boolean) value;
        ((EnabledCollector) create(Boolean.valueOf(value2), (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean z = this.L$0;
        A1_2.D(obj);
        if (!z) {
            VodPlayerViewModel vodPlayerViewModel = this.viewModel;
            // Any Exception from restorePlayback is swallowed, so a failed restore does not reach
            // the caller and the run still returns Unit. Errors are not caught.
            try {
                PlayerManager playerManager = vodPlayerViewModel.playerManager;
                MediaType2 mediaType2 = vodPlayerViewModel.contentType;
                playerManager.restorePlayback(mediaType2);
            } catch (Exception e) {
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
