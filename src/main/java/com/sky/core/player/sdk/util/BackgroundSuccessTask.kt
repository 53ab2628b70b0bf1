/*
 * Holds onSuccess and a value, calling one with the other whenever the task is invoked.
 */
package com.sky.core.player.sdk.util

internal class BackgroundSuccessTask(private val onSuccess: (Any) -> Unit, private val value: Any) : () -> Unit {
    override fun invoke() {
        onSuccess.invoke(value)
    }

}
