/*
 * A coroutine body that, when run, takes the video at the current index, pauses the controller's
 * player, and passes that video and a ScrollToPageLauncher to the function held by playerState.
 * The launcher gets the same controller, autoAdvance flag, onAdvance callback, list and index
 * states, so its later actions work on the shared state. create builds a fresh copy with the same
 * captured values for each launch. invoke runs the body once.
 */
package app.shorts.pager;

import kotlin.Unit;

import app.model.video.Video2;

import app.shorts2.FunctionDelegateWrapper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;


import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistAdvanceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final boolean $autoAdvance;
    public final Function1 $onAdvance;
    /**
     * Visibility state handed on to the launcher. This body never reads or writes it.
     */
    public final MutableState<Integer> $visibleState;
    public final State<Integer> $currentIndex;
    /**
     * Index state handed on to the launcher only. The lookup below reads currentIndex, not this
     * state.
     */
    public final MutableIntState $indexState;
    public final List<Video2> $items;
    public final FunctionDelegateWrapper $playerState;
    public final AudioFocusController this$0;

    public PlaylistAdvanceCoroutine(List<Video2> list, AudioFocusController audioFocusController, FunctionDelegateWrapper functionDelegateWrapper, State<Integer> state, boolean autoAdvance, Function1 function1, MutableIntState mutableIntState, MutableState<Integer> mutableState, Continuation continuation) {
        super(2, continuation);
        this.$items = list;
        this.this$0 = audioFocusController;
        this.$playerState = functionDelegateWrapper;
        this.$currentIndex = state;
        this.$autoAdvance = autoAdvance;
        this.$onAdvance = function1;
        this.$indexState = mutableIntState;
        this.$visibleState = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        List<Video2> list = this.$items;
        AudioFocusController audioFocusController = this.this$0;
        FunctionDelegateWrapper functionDelegateWrapper = this.$playerState;
        State<Integer> state = this.$currentIndex;
        boolean autoAdvance = this.$autoAdvance;
        Function1 function1 = this.$onAdvance;
        MutableIntState mutableIntState = this.$indexState;
        MutableState<Integer> mutableState = this.$visibleState;
        return new PlaylistAdvanceCoroutine(list, audioFocusController, functionDelegateWrapper, state, autoAdvance, function1, mutableIntState, mutableState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create receives the scope and continuation. Arguments of any other type fail with
        // ClassCastException before any work is done.
        PlaylistAdvanceCoroutine coroutine = (PlaylistAdvanceCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The body has no suspension point, so it runs to the end here. Its return value is
        // dropped, and invoke always returns Unit.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown before the video lookup or the pause.
        kotlin.ResultKt.throwOnFailure(obj);
        // currentIndex must lie within items. An empty list or an index out of range throws
        // IndexOutOfBoundsException here, and the player is then left untouched.
        Video2 video2 = this.$items.get(this.$currentIndex.getValue().intValue());
        // The player is paused before the delegate runs, so it is already stopped when the
        // delegate receives the launcher.
        this.this$0.getPlayer().pause();
        // The launcher receives the same states and callbacks.
        ((Function2) this.$playerState.getFunctionDelegate()).invoke(video2, new ScrollToPageLauncher(this.this$0, this.$autoAdvance, this.$onAdvance, this.$items, this.$indexState, this.$currentIndex, this.$visibleState));
        return Unit.INSTANCE;
    }
}
