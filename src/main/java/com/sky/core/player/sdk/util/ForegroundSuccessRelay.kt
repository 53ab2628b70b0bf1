/*
 * Wraps each value with onSuccess in a ForegroundSuccessTask and hands it to
 * threadScope.runInForeground; set both fields first.
 */
package com.sky.core.player.sdk.util

internal class ForegroundSuccessRelay : (Any) -> Unit {
    lateinit var threadScope: ThreadScope
    lateinit var onSuccess: (Any) -> Unit

    override fun invoke(it: Any) {
        threadScope.runInForeground(ForegroundSuccessTask(onSuccess, it))
    }
}
