package app.common;

public abstract class CoroutineMarkers {
    /**
     * A shared sentinel, so test results against it with ==, not equals.
     */
    public static final intrinsics.CoroutineSingletons COROUTINE_SUSPENDED = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
}
