/*
 * Forwards each error to onFailure through a ForegroundFailureTask handed to
 * threadScope.runInForeground; both lateinit fields must be set first.
 */
package com.sky.core.player.sdk.util

internal class ForegroundFailureRelay : (Throwable) -> Unit {
    lateinit var threadScope: ThreadScope
    lateinit var onFailure: (Throwable) -> Unit

    override fun invoke(it: Throwable) {
        threadScope.runInForeground(ForegroundFailureTask(onFailure, it))
    }

}
