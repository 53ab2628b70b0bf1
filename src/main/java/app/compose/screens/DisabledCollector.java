/*
 * Coroutine body that collects a Boolean for the view model. create puts each value on a fresh
 * instance in L$0. invokeSuspend acts only when that value is false, and then unmutes the player
 * for the view model's content type. A true value does nothing. invoke runs the body at once and
 * returns Unit whatever invokeSuspend yields.
 */
package app.compose.screens;

import app.player.MediaType2;
import app.player.PlayerManager;

import com.google.android.gms.internal.measurement.A1_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DisabledCollector extends SuspendLambda implements Function2 {
    public boolean L$0;
    public final VodPlayerViewModel viewModel;

    public DisabledCollector(VodPlayerViewModel vodPlayerViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = vodPlayerViewModel;
    }

    @Override
    public final Continuation create(Object p0, Continuation p1) {
        DisabledCollector freeCcEnabledCollector = new DisabledCollector(this.viewModel, p1);
        // Cast to Boolean and unboxed, so a null value would throw NullPointerException.
        freeCcEnabledCollector.L$0 = (Boolean) p0;
        return freeCcEnabledCollector;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p0, Object p1) {
        boolean value = (Boolean) p0;
        ((DisabledCollector) create(Boolean.valueOf(value), (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        // The flag is copied into a local before the body starts, and only that copy is tested.
        boolean z = this.L$0;
        A1_2.D(p0);
        if (!z) {
            VodPlayerViewModel vodPlayerViewModel = this.viewModel;
            PlayerManager playerManager = vodPlayerViewModel.playerManager;
            MediaType2 mediaType2 = vodPlayerViewModel.contentType;
            // contentType is read from the view model on each run, so a changed type is used by
            // the next false value.
            playerManager.setPlayerMuted(mediaType2, false);
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
