/*
 * Captures an error so that invoking the task later passes it to onFailure.
 */
package com.sky.core.player.sdk.util

internal class BackgroundFailureTask(private val onFailure: (Throwable) -> Unit, private val error: Throwable) : () -> Unit {
    override fun invoke() {
        onFailure.invoke(error)
    }
}
