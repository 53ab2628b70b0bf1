/*
 * Makes a coroutine scope from an Executor fetched from the dependency container, with the kind
 * choosing the qualifier. Kinds 0, 1 and 2 ask for the background, lightweight and blocking
 * executors; any other kind, 3 included, falls back to the UI executor. The companion holds one
 * shared factory for each of these four kinds.
 */
package app.executor

import app.di.BackgroundQualifier
import app.di.BlockingQualifier
import app.di.ComponentContainer
import app.di.ComponentFactory
import app.di.Dependency
import app.di.LightweightQualifier
import app.di.UiQualifier
import app.coroutines.CoroutineScopes
import java.util.concurrent.Executor

class ExecutorFactory(val kind: Int) : ComponentFactory {

    /**
     * Each call looks the executor up again; a dependency that isn't an Executor fails the cast
     * with ClassCastException.
     */
    override fun create(container: ComponentContainer): Any {
        when (kind) {
            0 -> return CoroutineScopes.fromExecutor(
                container.get(Dependency(BackgroundQualifier::class.java, Executor::class.java)) as Executor,
            )
            1 -> return CoroutineScopes.fromExecutor(
                container.get(Dependency(LightweightQualifier::class.java, Executor::class.java)) as Executor,
            )
            2 -> return CoroutineScopes.fromExecutor(
                container.get(Dependency(BlockingQualifier::class.java, Executor::class.java)) as Executor,
            )
        }
        return CoroutineScopes.fromExecutor(
            container.get(Dependency(UiQualifier::class.java, Executor::class.java)) as Executor,
        )
    }

    companion object {
        val backgroundExecutors = ExecutorFactory(0)
        val lightweightExecutors = ExecutorFactory(1)
        val blockingExecutors = ExecutorFactory(2)
        val uiExecutors = ExecutorFactory(3)
    }
}
