/*
 * A suspend lambda that turns inputs into UI results, with kind choosing the branch. invoke builds
 * a fresh instance for each call, stores the two arguments in value and flag, and runs
 * invokeSuspend with Unit. Kind 0 takes an ArticleUiState and a boolean, and puts an error into
 * the state when the boolean is true. Any other kind converts a DiffItem into UiEmpty, UiItem or
 * UiError. Neither branch suspends, so the mapped value is returned directly.
 */
package app.article;

import continuations.Continuation;

import intrinsics.CoroutineSingletons;

import functions.ComposableFunction3;

import app.audio.AudioStreams;

import app.common.Unit;

import app.coroutines2.SuspendLambda;

import exceptions.IllegalCastStateException;

import com.google.android.gms.internal.measurement.ResultChecks;

import error.ErrorState;

import loading.DiffItem;

import loading.Error;

import loading.IdentifiedItem;

import loading.LoadEmpty;

import uistate.UiEmpty;

import uistate.UiError;

import uistate.UiItem;

public final class ResultMapperLambda extends SuspendLambda implements ComposableFunction3 {
    /**
     * Boolean input; when it is true, both branches return an error result instead of the mapped
     * value.
     */
    public boolean flag;
    /**
     * Holds the ArticleUiState for kind 0 or the DiffItem otherwise; the argument position it
     * comes from differs between the two kinds.
     */
    public Object value;
    /**
     * Fixed at construction; 0 selects state mapping, and every other value selects item mapping.
     */
    public final int kind;

    public ResultMapperLambda(int parameterCount, int kind, Continuation completion) {
        super(parameterCount, completion);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object one, Object two, Object three) {
        switch (kind) {
            case 0:
                {
                    // A new instance per call keeps each call's inputs out of the receiver's
                    // fields; the third argument is the continuation.
                    ResultMapperLambda lambda = new ResultMapperLambda(3, 0, (Continuation) three);
                    lambda.value = (ArticleUiState) one;
                    lambda.flag = (Boolean) two;
                    return lambda.invokeSuspend(Unit.INSTANCE);
                }
            default:
                {
                    ResultMapperLambda lambda = new ResultMapperLambda(3, 1, (Continuation) three);
                    lambda.flag = (Boolean) one;
                    lambda.value = (DiffItem) two;
                    return lambda.invokeSuspend(Unit.INSTANCE);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ErrorState error;
        switch (kind) {
            case 0:
                {
                    ArticleUiState state = (ArticleUiState) this.value;
                    boolean flag = this.flag;
                    CoroutineSingletons local = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultChecks.throwOnFailure(result);
                    if (flag) {
                        error = new ErrorState(null);
                        // When flag is true, returns a copy of the state with a fresh ErrorState
                        // holding null; otherwise the state is returned unchanged.
                        return ArticleUiState.copy(state, null, 0, null, error, false, 7);
                    }
                    return state;
                }
            default:
                {
                    boolean flag = this.flag;
                    DiffItem item = (DiffItem) this.value;
                    CoroutineSingletons local = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ResultChecks.throwOnFailure(result);
                    if (flag) {
                        error = new ErrorState(null);
                        // The flag is checked before any type test, so a true flag yields an error
                        // whatever the item is.
                        return new UiError(error);
                    }
                    if (flag) {
                        throw new IllegalCastStateException(0);
                    }
                    // Example: a LoadEmpty item with flag false maps to the UiEmpty singleton, and
                    // an IdentifiedItem maps to a UiItem wrapping its value cast to AudioStreams.
                    if (item instanceof LoadEmpty) {
                        return UiEmpty.INSTANCE;
                    }
                    if (item instanceof IdentifiedItem) {
                        return new UiItem((AudioStreams) ((IdentifiedItem) item).value);
                    }
                    if (item instanceof Error) {
                        Throwable cause = ((Error) item).cause;
                        // A null cause is replaced by a new Throwable, so UiError is never built
                        // with a null cause from this path.
                        if (cause == null) {
                            cause = new Throwable();
                        }

                        return new UiError(cause);
                    }
                    // Any DiffItem that is not LoadEmpty, IdentifiedItem or Error ends here with
                    // an exception.
                    throw new IllegalCastStateException(0);
                }
        }
    }
}
