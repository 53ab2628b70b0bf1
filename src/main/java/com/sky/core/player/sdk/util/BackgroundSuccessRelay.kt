/*
 * Wraps each value with onSuccess in a BackgroundSuccessTask and hands it to
 * threadScope.runInBackground; set both fields first.
 */
package com.sky.core.player.sdk.util

internal class BackgroundSuccessRelay : (Any) -> Unit {
    lateinit var threadScope: ThreadScope
    lateinit var onSuccess: (Any) -> Unit

    override fun invoke(it: Any) {
        threadScope.runInBackground(BackgroundSuccessTask(onSuccess, it))
    }
}
