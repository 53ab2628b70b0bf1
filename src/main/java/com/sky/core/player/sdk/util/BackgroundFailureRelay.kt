/*
 * Forwards each error to onFailure through a BackgroundFailureTask handed to
 * threadScope.runInBackground; both lateinit fields must be set before the first call.
 */
package com.sky.core.player.sdk.util

internal class BackgroundFailureRelay : (Throwable) -> Unit {
    lateinit var threadScope: ThreadScope
    lateinit var onFailure: (Throwable) -> Unit

    override fun invoke(it: Throwable) {
        threadScope.runInBackground(BackgroundFailureTask(onFailure, it))
    }

}
