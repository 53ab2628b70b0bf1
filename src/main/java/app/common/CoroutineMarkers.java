/*
 * Re-exports Kotlin's COROUTINE_SUSPENDED sentinel, which a suspending call returns when it has
 * not finished yet.
 */
package app.common;

public abstract class CoroutineMarkers {
    public static final kotlin.coroutines.intrinsics.CoroutineSingletons COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
}
